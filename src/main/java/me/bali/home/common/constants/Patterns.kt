/*
 * Regular-expression strings, where each .* matches any run of characters, slashes included.
 */
package me.bali.home.common.constants

object Patterns {
    const val adsDeepLink = "/realty/view/.*"
    const val incomingMessage = "chat/user/.*/chat/message/add"
    const val incomingStatus = "chat/user/.*/chat/viewed"
}
