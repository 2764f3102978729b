/*
 * Bundles the name, phone and message of one feedback submission as required strings.
 */
package me.bali.home.domain.entities

data class FeedbackEntity(
    val name: String,
    val phone: String,
    val message: String
)
