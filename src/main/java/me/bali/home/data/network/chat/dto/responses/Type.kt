package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

/**
 * A property type from the concepts, shaped like Location.
 */
data class Type(
    @SerializedName("type_id")
    val typeId: String? = null,
    val title: String? = null
)
