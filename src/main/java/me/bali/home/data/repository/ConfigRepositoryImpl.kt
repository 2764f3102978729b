/*
 * Fetches remote configuration through API and moves each call onto the injected IO dispatcher, so
 * callers can suspend without blocking their own thread. Each method wraps a single request and
 * returns its result, and any exception from the API reaches the caller unchanged.
 */
package me.bali.home.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.responses.CheckAppVersionResponse
import me.bali.home.data.network.chat.dto.responses.Concepts
import me.bali.home.domain.repository.ConfigRepository

@Singleton
class ConfigRepositoryImpl @Inject constructor(
    private val api: API,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ConfigRepository {

    override suspend fun getConcepts(lang: String): Concepts {
        return withContext(ioDispatcher) {
            // Only the concepts field of the response is returned; the rest of the response is
            // dropped here.
            api.getConcepts(lang).concepts
        }
    }

    override suspend fun checkAppVersion(appVersion: String): CheckAppVersionResponse {
        return withContext(ioDispatcher) {
            // The platform is sent as a fixed string, so only the app version changes between
            // calls.
            api.checkAppVersion("android", appVersion)
        }
    }
}
