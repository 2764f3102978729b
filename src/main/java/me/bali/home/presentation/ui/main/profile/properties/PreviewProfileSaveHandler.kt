/*
 * Profile save handler that discards the profile, used in previews.
 */
package me.bali.home.presentation.ui.main.profile.properties

import me.bali.home.domain.entities.ProfileEntity

internal object PreviewProfileSaveHandler : (ProfileEntity) -> Unit {
    override fun invoke(profile: ProfileEntity) {}
}
