/*
 * A camera position callback that ignores the position it receives and returns Unit.
 */
package me.bali.home.presentation.ui.main.home

import com.google.android.gms.maps.model.CameraPosition

private object HomeScreenPreviewPositionChange : (CameraPosition) -> Unit {
    override fun invoke(cameraPosition: CameraPosition) = Unit
}
