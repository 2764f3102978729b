/*
 * Holds the version check flags for whether an update is needed and whether it is forced; both
 * default to false.
 */
package me.bali.home.presentation.ui.main.main

data class CheckAppVersionState(
    val force: Boolean = false,
    val needsUpdate: Boolean = false,
)
