/*
 * Declares suspend calls that check the app version string and load concepts for a language.
 */
package me.bali.home.domain.repository

import me.bali.home.data.network.api.dto.responses.CheckAppVersionResponse
import me.bali.home.data.network.chat.dto.responses.Concepts

interface ConfigRepository {
    suspend fun checkAppVersion(appVersion: String): CheckAppVersionResponse
    suspend fun getConcepts(lang: String): Concepts
}
