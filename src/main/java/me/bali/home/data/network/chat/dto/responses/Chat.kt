/*
 * Chat summary decoded by Gson, with snake_case keys such as last_message and unread_amount mapped
 * by SerializedName; every field defaults to null, so missing JSON keys leave fields null.
 */
package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

data class Chat(
    val id: Int? = null,
    @SerializedName("last_message")
    val lastMessage: Message? = null,
    val avatar: String? = null,
    val title: String? = null,
    val users: List<ChatUser>? = null,
    @SerializedName("realty_id")
    val realtyId: Int? = null,
    @SerializedName("unread_amount")
    val unreadCount: Int? = null,
    @SerializedName("realty_owner_id")
    val realtyOwnerId: Int? = null,
    val status: Int? = null
)
