/*
 * Reply wrapping a status code, a message and a non-null Concepts.
 */
package me.bali.home.data.network.chat.dto.responses

data class ConceptResponse(
    val code: Int,
    val concepts: Concepts,
    val message: String
)
