/*
 * Gson request body carrying the user's id as user_id, plus name and avatar.
 */
package me.bali.home.data.network.chat.dto.requests

import com.google.gson.annotations.SerializedName

data class ChatLoginRequest(
    @SerializedName("user_id")
    val userId: Int,
    val name: String,
    val avatar: String
)
