/*
 * Draws a looping loading indicator: a row of round dots in which one dot at a time is fully
 * opaque and the rest are dimmed to 0.3, the bright dot stepping from first to last and then
 * starting over. One infinite transition drives a single float phase, and each dot compares the
 * whole-number part of that phase with its own index to pick its alpha.
 */
package me.bali.home.presentation.components.loaders

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.blue4A

/**
 * A row of dots that fade in turn, centred in the space the modifier gives; every parameter is
 * optional.
 */
@Composable
fun DotLoader(
    modifier: Modifier = Modifier,
    dotsCount: Int = 3,
    dotSize: Dp = 8.dp,
    color: Color = blue4A,
    spaceBetween: Dp = 4.dp,
) {
    val transition = rememberInfiniteTransition(label = "dots")
    // phase rises linearly from 0 to dotsCount and restarts, giving each dot 300 ms; with 3 dots a
    // cycle lasts 900 ms, and at 450 ms phase is 1.5, so dot 1 is lit.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = dotsCount.toFloat(),
        animationSpec = infiniteRepeatable(tween(durationMillis = 300 * dotsCount, easing = LinearEasing), RepeatMode.Restart),
        label = "phase"
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.spacedBy(spaceBetween), verticalAlignment = Alignment.CenterVertically) {
            // With dotsCount 0 no dots are drawn, and the Box still takes the space the modifier
            // gives.
            repeat(dotsCount) { index ->
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .alpha(if (phase.toInt() == index) 1f else 0.3f)
                        .background(color, CircleShape)
                )
            }
        }
    }
}
