/*
 * Builds sample messages, advertisements, conversations, users and profiles filled with fixed text
 * and the current time. Each builder returns a new entity per call, the list builders call a
 * single builder count times, and the fake* properties forward to the builders on every read.
 */
package me.bali.home.common.tests

import kotlin.random.Random
import me.bali.home.common.constants.MessageStatuses
import me.bali.home.common.constants.MessageTypes
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.domain.entities.UserEntity
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.constans.RentTypes

/**
 * Timestamps here are milliseconds from System.currentTimeMillis, unlike the second-based
 * timestamps the date converters expect.
 */
fun getFakeLeftMessage(): MessageEntity =
    MessageEntity(text = "We have a villa for you",
        timestamp = System.currentTimeMillis(),
        status = MessageStatuses.DELIVERED,
        type = MessageTypes.LEFT_TYPE)

fun getFakeRightMessage(): MessageEntity =
    MessageEntity(text = "I want to book a villa",
        timestamp = System.currentTimeMillis(),
        status = MessageStatuses.READ,
        type = MessageTypes.RIGHT_TYPE)

/**
 * A date-type message sets only a timestamp, leaving text and status to the constructor's
 * defaults.
 */
fun getFakeDateMessage(): MessageEntity =
    MessageEntity(timestamp = System.currentTimeMillis(),
        type = MessageTypes.DATE_TYPE)

/**
 * The id is always 0.
 */
fun getFakeAdvertisement() =
    AdvertisementEntity(
        id = 0,
        photos = listOf(PhotoEntity()),
        price = 390000L,
        timestamp = System.currentTimeMillis(),
        description = "1bd and 2bd villas off-plan",
        currency = "Rp",
        rentType = RentTypes.MONTHLY,
        title = "Some villa",
        expirationTimestamp = System.currentTimeMillis()+1000000L,
        status = AdvertisementStatuses.PUBLISHED,
        location = Location("1", "Canggu")
    )

/**
 * A count of zero or less leaves the loop unrun and gives an empty list.
 */
fun getFakeAdvertisementList(count: Int): List<AdvertisementEntity> {
    val adverts = mutableListOf<AdvertisementEntity>()
    // The list holds count items, all sharing id 0.
    for (i in 0 until count) {
        adverts.add(getFakeAdvertisement())
    }
    return adverts
}

fun getFakeConversationList(count: Int): List<ConversationEntity> {
    val convers = mutableListOf<ConversationEntity>()
    for (i in 0 until count) {
        convers.add(getFakeConversation())
    }
    return convers
}

/**
 * The fifth argument is drawn afresh from 0..2 inclusive on each call, so conversations in one
 * list can differ there while all share id 0.
 */
fun getFakeConversation() : ConversationEntity {
    return ConversationEntity(0, "Villa Canggu", getFakeRightMessage(),
        PhotoEntity("https://i.imgur.com/kpmOs77.jpeg"), (0..2).random(), System.currentTimeMillis(),
        users = listOf(UserEntity(name = "John Poroshenko")))
}

fun getFakeUser(): UserEntity {
    return UserEntity(0,"someone", PhotoEntity("https://i.imgur.com/kpmOs77.jpeg"), System.currentTimeMillis(), false)

}

/**
 * The id comes from Random.nextInt, so it can be any Int, zero or negative included, and changes
 * between calls.
 */
fun getFakeProfile(): ProfileEntity {
    return ProfileEntity(Random.nextInt(), "example@gmail.com", "google",
        "John Poroshenko", phone = "+380660000000")
}

// The fake* values return a fresh entity on each read, as the getFakeX() functions do.
@get:JvmName("fakeLeftMessage")
val fakeLeftMessage: MessageEntity get() = getFakeLeftMessage()
/**
 * Without these JvmName annotations each property's getter would compile to getFakeX(), the same
 * JVM signature as the function of that name, and the two would clash.
 */
@get:JvmName("fakeRightMessage")
val fakeRightMessage: MessageEntity get() = getFakeRightMessage()
@get:JvmName("fakeDateMessage")
val fakeDateMessage: MessageEntity get() = getFakeDateMessage()
@get:JvmName("fakeAdvertisement")
val fakeAdvertisement: AdvertisementEntity get() = getFakeAdvertisement()
@get:JvmName("fakeConversation")
val fakeConversation: ConversationEntity get() = getFakeConversation()
@get:JvmName("fakeProfile")
val fakeProfile: ProfileEntity get() = getFakeProfile()
