/*
 * Profile screen state: the profile is null by default, alongside a loading flag and optional
 * failure details.
 */
package me.bali.home.presentation.ui.main.profile.states

import me.bali.home.domain.entities.ProfileEntity

data class ProfileStates(
    val isLoading: Boolean = false,
    val profile: ProfileEntity? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null,
)
