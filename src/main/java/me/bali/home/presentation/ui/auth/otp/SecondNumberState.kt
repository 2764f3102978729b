/*
 * Each call returns a new MutableState holding an empty string.
 */
package me.bali.home.presentation.ui.auth.otp

import androidx.compose.runtime.mutableStateOf

internal val SecondNumberState = { mutableStateOf("") }
