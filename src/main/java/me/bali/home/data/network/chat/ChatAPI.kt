/*
 * Declares the chat back end's HTTP endpoints as a Retrofit interface, where each suspend method
 * makes one request and maps the JSON reply to a response type from the dto package. Chat lists
 * and message lists are paged with offset and limit. getNewMessages asks for messages relative to
 * a known message id. Writes go through createChat, sendMessage, markChatAsRead, deleteChat and
 * sendPushToken.
 */
package me.bali.home.data.network.chat

import me.bali.home.data.network.chat.dto.requests.CreateConversationRequest
import me.bali.home.data.network.chat.dto.requests.SendMessageRequest
import me.bali.home.data.network.chat.dto.requests.SendPushTokenRequest
import me.bali.home.data.network.chat.dto.responses.CreateChatResponse
import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.data.network.chat.dto.responses.GetChatMessagesResponse
import me.bali.home.data.network.chat.dto.responses.GetChatsResponse
import me.bali.home.data.network.chat.dto.responses.GetNewMessagesResponse
import me.bali.home.data.network.chat.dto.responses.GetSingleChatResponse
import me.bali.home.data.network.chat.dto.responses.GetUnreadResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatAPI {

    /**
     * Every path here starts with a slash, so Retrofit resolves it against the host root of the
     * base URL and drops any path segments the base URL carries.
     */
    @GET("/unread")
    suspend fun getUnreadCount(): GetUnreadResponse

    @GET("/chats")
    suspend fun getChats(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): GetChatsResponse

    @GET("/chat/{chat_id}")
    suspend fun getChatById(@Path("chat_id") chatId: Int): GetSingleChatResponse

    @GET("/chat/{chat_id}/messages")
    suspend fun getChatMessages(
        @Path("chat_id") chatId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): GetChatMessagesResponse

    /**
     * lastMessageId goes out under the query name message_id, not under its Kotlin name.
     */
    @GET("/chat/{chat_id}/messages/new")
    suspend fun getNewMessages(
        @Path("chat_id") chatId: Int,
        @Query("message_id") lastMessageId: Int
    ): GetNewMessagesResponse

    @POST("/chat")
    suspend fun createChat(@Body request: CreateConversationRequest): CreateChatResponse

    @PUT("/chat/{chatId}/viewed")
    suspend fun markChatAsRead(@Path("chatId") chatId: Int): DefaultChatResultResponse

    @POST("/chat/{conversation_id}/message")
    suspend fun sendMessage(
        @Path("conversation_id") conversationId: Int,
        @Body request: SendMessageRequest
    ): DefaultChatResultResponse

    /**
     * The device id is sent in the User-Agent header, so it takes the place of the HTTP client's
     * default User-Agent for this call.
     */
    @POST("/push-token")
    suspend fun sendPushToken(
        @Header("User-Agent") deviceId: String,
        @Body request: SendPushTokenRequest
    ): DefaultChatResultResponse

    @DELETE("/chat/{chat_id}")
    suspend fun deleteChat(@Path("chat_id") chatId: Int): DefaultChatResultResponse


}
