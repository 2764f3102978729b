/*
 * Wraps content in a MaterialTheme whose colors depend on the Android version and the darkTheme
 * flag, pairing them with AppTypography and AppShapes.
 */
package me.bali.home.presentation.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Fixed default palettes, used only below Android 12.
 */
private val DarkColorPalette = darkColorScheme()

private val LightColorPalette = lightColorScheme()

@Composable
fun ComposeMaterial3Theme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Dynamic, wallpaper-based color needs API 31 (S) or later; for example, API 33 with darkTheme
    // true selects dynamicDarkColorScheme.
    val dynamicColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val colorScheme = when {
        dynamicColor && darkTheme -> dynamicDarkColorScheme(LocalContext.current)
        dynamicColor && !darkTheme -> dynamicLightColorScheme(LocalContext.current)
        darkTheme -> DarkColorPalette
        else -> LightColorPalette
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        shapes = AppShapes,
        content = content
    )
}
