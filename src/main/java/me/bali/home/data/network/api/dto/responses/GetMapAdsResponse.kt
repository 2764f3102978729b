/*
 * Map-points reply; the JSON key map_points is read into points through SerializedName.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class GetMapAdsResponse(
	val code: Int? = null,
	val message: String? = null,
	@SerializedName("map_points")
	val points: List<Point>? = null
)
