/*
 * Location and Type lists from the server; either may be null.
 */
package me.bali.home.data.network.chat.dto.responses

data class Concepts(
    val locations: List<Location>? = null,
    val types: List<Type>? = null
)
