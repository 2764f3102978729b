/*
 * WorkManager job that sends a push token to the chat API, together with the stored device id.
 * Hilt's assisted injection supplies the context and parameters at run time, while the API and
 * repository come from the graph. The token arrives through the work's input data.
 */
package me.bali.home.domain.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import me.bali.home.common.constants.Constants
import me.bali.home.data.network.chat.ChatAPI
import me.bali.home.data.network.chat.dto.requests.SendPushTokenRequest
import me.bali.home.domain.repository.UserDataRepository

class SendNewTokenWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val api: ChatAPI,
    private val userDataRepository: UserDataRepository
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // A missing token or device id is sent as an empty string rather than stopping the work.
        val token = inputData.getString(Constants.WORKER_MESSAGE)
        // runCatching turns any thrown exception from the repository or API call into a failed
        // result.
        val result = runCatching {
            api.sendPushToken(
                userDataRepository.getDeviceId() ?: "",
                SendPushTokenRequest(
                    pushToken = token ?: "",
                    device = "android"
                )
            )
        }
        // A failed send returns Result.failure(), not retry(), so WorkManager marks the work as
        // failed and does not rerun it.
        return if (result.isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }

}
