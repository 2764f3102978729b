/*
 * Holds the nullable id, name, email and avatar of an advertisement's author.
 */
package me.bali.home.data.network.api.dto.responses

data class AdvertisementAuthor(
    val id: Int?,
    val name: String?,
    val email: String?,
    val avatar: String?
)
