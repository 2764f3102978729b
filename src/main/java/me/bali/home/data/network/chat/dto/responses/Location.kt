package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

/**
 * A city from the concepts. The id is text holding a number, e.g. "1"; callers turn it into an Int
 * with toIntOrNull. Both fields default to null, so Location() is an empty choice.
 */
data class Location(
    @SerializedName("location_id")
    val locationId: String? = null,
    val title: String? = null
)
