// Stand-in for GoogleMap, MarkerComposable and MarkerState from android-maps-compose
// (com.google.maps.android.compose), whose map renderer needs Google Play services and can't run
// here. GoogleMap draws a plain light-green placeholder filling its modifier; each MarkerComposable
// shows its content at the marker's LatLng, projected from the camera (equirectangular, see
// pixelsPerDegree), with the marker's bottom centre on the point. Dragging the placeholder pans the
// camera and is reported as a GESTURE move (isMoving true during the drag, false just after it).
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val MapPlaceholderGreen = Color(0xFFCDEBC5)

/** The camera of the enclosing stand-in GoogleMap, for MarkerComposable's default click. */
private val LocalMapCamera = staticCompositionLocalOf<CameraPositionState?> { null }

/** Position of a marker on the map. */
class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

/**
 * Plain map placeholder. [properties] and [uiSettings] are accepted and ignored. Children of
 * [content] that are not MarkerComposables are placed at the top-left corner.
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    content: @Composable () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val drags = remember(cameraPositionState, scope) { DragReporter(cameraPositionState, scope) }
    DisposableEffect(drags) { onDispose { drags.dispose() } }
    Layout(
        content = {
            CompositionLocalProvider(LocalMapCamera provides cameraPositionState) {
                content()
            }
        },
        modifier = modifier
            .clipToBounds()
            .background(MapPlaceholderGreen)
            .pointerInput(cameraPositionState, drags) {
                detectDragGestures(
                    onDragStart = { drags.start() },
                    onDragEnd = { drags.end() },
                    onDragCancel = { drags.end() },
                ) { change, dragAmount ->
                    change.consume()
                    cameraPositionState.panBy(dragAmount.x, dragAmount.y, density)
                }
            },
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val children = measurables.map { it.measure(loose) to (it.layoutId as? MarkerState) }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        layout(width, height) {
            // Read while placing, so a camera or marker move only re-places the markers.
            val camera = cameraPositionState.position
            val perDegree = pixelsPerDegree(camera.zoom, density)
            children.forEach { (placeable, marker) ->
                if (marker == null) {
                    placeable.place(0, 0)
                } else {
                    val point = marker.position
                    var dLng = point.longitude - camera.target.longitude
                    if (dLng >= 180.0) dLng -= 360.0 else if (dLng < -180.0) dLng += 360.0
                    val x = width / 2.0 + dLng * perDegree
                    val y = height / 2.0 - (point.latitude - camera.target.latitude) * perDegree
                    placeable.place(x.roundToInt() - placeable.width / 2, y.roundToInt() - placeable.height)
                }
            }
        }
    }
}

/**
 * Reports a drag as a GESTURE move: isMoving turns true when the drag starts and false two frames
 * after it ends, so the composition sees the move even when a test injects the whole swipe at once.
 */
private class DragReporter(
    private val camera: CameraPositionState,
    private val scope: CoroutineScope,
) {
    private var dragging = false
    private var pendingStop: Job? = null

    fun start() {
        dragging = true
        pendingStop?.cancel()
        pendingStop = null
        camera.startGesture()
    }

    fun end() {
        dragging = false
        pendingStop = scope.launch {
            try {
                withFrameNanos { }
                withFrameNanos { }
            } finally {
                if (!dragging) camera.endGesture()
            }
        }
    }

    fun dispose() {
        if (dragging || pendingStop != null) {
            dragging = false
            pendingStop?.cancel()
            pendingStop = null
            camera.endGesture()
        }
    }
}

/**
 * Shows [content] at [state]'s position on the enclosing GoogleMap, unless not [visible]. Markers
 * with a higher [zIndex] are drawn on top. A click calls [onClick]; when it returns false the
 * camera centres on the marker (reported as API_ANIMATION), as the map's default click does.
 */
@Composable
fun MarkerComposable(
    state: MarkerState,
    visible: Boolean = true,
    zIndex: Float = 0f,
    onClick: (Marker) -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    if (!visible) return
    val camera = LocalMapCamera.current
    val marker = remember { Marker() }
    Box(
        Modifier
            .layoutId(state)
            .zIndex(zIndex)
            .clickable {
                if (!onClick(marker) && camera != null) {
                    val current = camera.position
                    camera.moveTo(
                        CameraPosition(state.position, current.zoom, current.tilt, current.bearing),
                        CameraMoveStartedReason.API_ANIMATION,
                    )
                }
            },
    ) {
        content()
    }
}
