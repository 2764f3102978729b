/*
 * Defines three advertisement detail actions: publish, archive and delete.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

enum class MyAdvertisementDetailsActions {
    PUBLISH,
    ARCHIVE,
    DELETE
}
