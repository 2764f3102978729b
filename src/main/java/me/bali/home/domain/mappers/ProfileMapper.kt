/*
 * Converts the server's profile response into the domain profile entity, and the domain feedback
 * entity into the request body sent to the server; the two functions share no state.
 */
package me.bali.home.domain.mappers

import me.bali.home.data.network.api.dto.requests.SendFeedbackRequest
import me.bali.home.data.network.api.dto.responses.ProfileResponse
import me.bali.home.data.network.api.dto.responses.User
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.entities.ProfileEntity

/**
 * Each field is read through profile?, so a response with a null profile gives an entity whose
 * fields are all null. The avatar is wrapped in PhotoEntity only when it is neither null nor
 * empty; otherwise avatarUrl is null.
 */
fun ProfileResponse.toProfileEntity(): ProfileEntity {
    return ProfileEntity(
        id = profile?.id,
        email = profile?.email,
        loginVia = profile?.loginVia,
        name = profile?.name,
        phone = profile?.phone,
        avatarUrl = profile?.avatar.let { if (it.isNullOrEmpty()) null else PhotoEntity(profile?.avatar) },
        surname = profile?.surname,
        birthday = profile?.birthday,
        balance = profile?.balance
    )
}
/**
 * Copies name, phone and message one to one, with no checks or defaults.
 */
fun FeedbackEntity.toSendFeedbackRequest(): SendFeedbackRequest {
    return SendFeedbackRequest(
        name = this.name,
        phone = this.phone,
        message = this.message
    )
}
