/*
 * Favorite-ads reply; both fields default to null, so either may be missing.
 */
package me.bali.home.data.network.api.dto.responses

data class GetFavoriteAdsResponse(
	val code: Int? = null,
	val ads: List<Advertisement>? = null
)
