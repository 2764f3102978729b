/*
 * Maps each ad type to a nullable string key.
 */
package me.bali.home.presentation.constans

enum class AdsTypes(
    val key: String?
) {
    REALTIES("realty"),
    TRANSPORT("transport"),
    MARKET("market"),
    EVENT("event"),
    EXCURSION("excursion"),
    BEAUTY("beauty"),
    SERVICE("service"),
    FINANCE("finance"),
    /**
     * NONE is the only entry without a key, so any use of key must handle null.
     */
    NONE(null)
}
