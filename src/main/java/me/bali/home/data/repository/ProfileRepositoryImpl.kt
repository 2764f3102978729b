/*
 * Implements the profile repository by making each network API call on the injected IO dispatcher,
 * so callers suspend while the request runs off their thread. Requests are built from domain
 * entities or plain arguments on the way out, and responses are mapped to entities or returned as
 * they are. The class keeps no state beyond the API and dispatcher, so calls need no particular
 * order.
 */
package me.bali.home.data.repository

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.requests.ProfileRequest
import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.domain.mappers.toProfileEntity
import me.bali.home.domain.mappers.toSendFeedbackRequest
import me.bali.home.domain.repository.ProfileRepository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val api: API,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ProfileRepository {

    override suspend fun getProfile(): ProfileEntity = withContext(ioDispatcher) {
        return@withContext api.getProfile().toProfileEntity()
    }

    override suspend fun sendFeedback(entity: FeedbackEntity): FeedbackResponse =
        withContext(ioDispatcher) {
            return@withContext api.sendFeedback(entity.toSendFeedbackRequest())
        }

    override suspend fun deleteProfile(): DefaultResultResponse = withContext(ioDispatcher) {
        return@withContext api.deleteProfile()
    }

    override suspend fun uploadPhoto(image: File): String? {
        return withContext(ioDispatcher) {
            val files = mutableListOf<MultipartBody.Part>()
            val filename: String = image.name
            // The extension is the text after the last dot, so "me.photo.png" gives "png" and the
            // media type "image/png". A name with no dot yields the whole name. If the resulting
            // string does not parse, toMediaTypeOrNull gives null and the body has no content
            // type.
            val type = filename.split(".").last()
            val fileReqBody: RequestBody = image
                .asRequestBody("image/$type".toMediaTypeOrNull())

            // The single part is sent under the form field "image" with the file's own name.
            files.add(
                MultipartBody.Part.createFormData(
                    "image",
                    image.name,
                    fileReqBody
                )
            )
            // Only the first returned filename is used; an empty list gives null.
            return@withContext api.uploadImages(files).filenames.firstOrNull()
        }
    }

    override suspend fun updateProfile(
        name: String?,
        surname: String?,
        birthday: Long?,
        phone: String?,
        avatar: String?
    ): DefaultResultResponse = withContext(ioDispatcher) {
        // Null arguments are passed through unchanged, and the birthday goes into birthdayUnix.
        val request = ProfileRequest(
            name = name,
            surname = surname,
            phone = phone,
            avatar = avatar,
            birthdayUnix = birthday
        )
        api.updateProfile(request)
    }

    override suspend fun getBalance(): Int = withContext(ioDispatcher) {
        // A missing balance in the response is reported as 0.
        return@withContext api.getBalance().balance ?: 0
    }
}
