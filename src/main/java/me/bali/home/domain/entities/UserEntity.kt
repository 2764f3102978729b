/*
 * Nullable user record with a derived first-letter initial and a fixed status text.
 */
package me.bali.home.domain.entities

data class UserEntity(
    var id: Int? = null,
    var name: String? = null,
    var avatar: PhotoEntity? = null,
    var onlineAt: Long? = null,
    var isMe: Boolean? = null,
){
    val initials: String?
        get() = try {
            // An empty name throws in get(0); the catch returns null.
            name?.get(0)?.toString()
        } catch (e: Throwable) { null }

    val onlineStatus: String
        get() = "online an hour ago"
}
