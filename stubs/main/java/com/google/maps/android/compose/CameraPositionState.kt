// Stand-in for CameraPositionState, rememberCameraPositionState and CameraMoveStartedReason from
// android-maps-compose (com.google.maps.android.compose), whose map needs Google Play services and
// can't run here. The camera is plain Compose state; moves made through animate/move are reported
// as DEVELOPER_ANIMATION and drags on the stand-in GoogleMap as GESTURE.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow

/** Why the most recent camera move started. */
enum class CameraMoveStartedReason {
    UNKNOWN,
    NO_MOVEMENT_YET,
    GESTURE,
    API_ANIMATION,
    DEVELOPER_ANIMATION,
}

/** Camera of the stand-in GoogleMap. */
class CameraPositionState(
    position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f),
) {
    /** Current camera. Setting it moves the camera at once and reports no move. */
    var position: CameraPosition by mutableStateOf(position)

    /** True while a drag on the map is in progress. */
    var isMoving: Boolean by mutableStateOf(false)
        private set

    /** Why the last move started; NO_MOVEMENT_YET until the first one. */
    var cameraMoveStartedReason: CameraMoveStartedReason by mutableStateOf(CameraMoveStartedReason.NO_MOVEMENT_YET)
        private set

    /**
     * Applies [update] as a DEVELOPER_ANIMATION. The stand-in has no animation frames: the camera
     * reaches the new position at once and the call returns. [durationMs] must be positive
     * (Int.MAX_VALUE means the default duration).
     */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        require(durationMs > 0) { "durationMs must be positive, was $durationMs" }
        moveTo(update.nextPosition(position), CameraMoveStartedReason.DEVELOPER_ANIMATION)
    }

    /** Applies [update] at once, as a DEVELOPER_ANIMATION. */
    fun move(update: CameraUpdate) {
        moveTo(update.nextPosition(position), CameraMoveStartedReason.DEVELOPER_ANIMATION)
    }

    // ---- used by the stand-in GoogleMap and MarkerComposable only ----

    internal fun moveTo(next: CameraPosition, reason: CameraMoveStartedReason) {
        cameraMoveStartedReason = reason
        isMoving = true
        position = next
        isMoving = false
    }

    internal fun startGesture() {
        cameraMoveStartedReason = CameraMoveStartedReason.GESTURE
        isMoving = true
    }

    /** Pans so the map follows a drag of ([dx], [dy]) pixels. */
    internal fun panBy(dx: Float, dy: Float, density: Float) {
        val current = position
        val perDegree = pixelsPerDegree(current.zoom, density)
        position = CameraPosition(
            LatLng(current.target.latitude + dy / perDegree, current.target.longitude - dx / perDegree),
            current.zoom,
            current.tilt,
            current.bearing,
        )
    }

    internal fun endGesture() {
        isMoving = false
    }
}

/**
 * Simple equirectangular projection: 256 dp for the whole world at zoom 0, doubling with each zoom
 * level, in pixels at [density].
 */
internal fun pixelsPerDegree(zoom: Float, density: Float): Double =
    256.0 * 2.0.pow(zoom.toDouble()) / 360.0 * density

private val CameraPositionStateSaver = Saver<CameraPositionState, List<Double>>(
    save = {
        val p = it.position
        listOf(p.target.latitude, p.target.longitude, p.zoom.toDouble(), p.tilt.toDouble(), p.bearing.toDouble())
    },
    restore = {
        CameraPositionState(CameraPosition(LatLng(it[0], it[1]), it[2].toFloat(), it[3].toFloat(), it[4].toFloat()))
    },
)

/** A CameraPositionState kept across recomposition and saved state; [init] runs on creation only. */
@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    rememberSaveable(saver = CameraPositionStateSaver) { CameraPositionState().apply(init) }
