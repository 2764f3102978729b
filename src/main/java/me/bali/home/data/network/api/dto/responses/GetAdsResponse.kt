/*
 * Ad list reply; the ads list may be null as well as empty.
 */
package me.bali.home.data.network.api.dto.responses

data class GetAdsResponse(
    val code: Int?,
    val message: String?,
    val ads: List<Advertisement>?
)
