/*
 * One chat participant decoded by Gson; isMe has no default, unlike the nullable fields, so this
 * class has no no-argument constructor.
 */
package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

data class ChatUser(
    val avatar: String? = null,
    val name: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("is_me")
    val isMe: Boolean
)
