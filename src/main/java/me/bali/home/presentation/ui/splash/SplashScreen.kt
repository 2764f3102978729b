package me.bali.home.presentation.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.R
import me.bali.home.domain.helpers.openUrl
import me.bali.home.presentation.components.dialogs.UpdateAppDialog

@Composable
fun SplashScreen(
    modifier: Modifier = Modifier,
    onRendered: () -> Unit,
    model: SplashViewModel = hiltViewModel(),
) {

    val updateState by model.updateState
    // Computed once at first composition and kept across recreation, so later updateState changes
    // never reset it.
    val isDialogOpen = rememberSaveable { mutableStateOf( updateState == AppUpdateState.REQUIRES_UPDATE || updateState == AppUpdateState.NEEDS_UPDATE) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.ic_app_logo),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }

    // With a Unit key, the version check runs once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) { model.checkAppVersion() }

    val uriHandler = LocalUriHandler.current

    UpdateAppDialog(
        isOpen =  isDialogOpen.value && updateState == AppUpdateState.REQUIRES_UPDATE,
        isCancel = isDialogOpen.value,
        onClose = remember(updateState, isDialogOpen) {{
            // A required update keeps the flag set, so the dialog stays open and onRendered never
            // runs.
            if (updateState == AppUpdateState.REQUIRES_UPDATE) {
                // constraint !!!
            } else {
                isDialogOpen.value = false
            }
        }},
        onUpdate = {
            openUrl("https://play.google.com/store/apps/details?id=me.bali.home", uriHandler)
        }
    )

    // Runs once when the flag turns false, after the prompt is closed or was never needed.
    if (!isDialogOpen.value) LaunchedEffect(Unit) { onRendered() }
}

@Composable
fun SplashScreenPreview() {
    SplashScreen(
        modifier = Modifier.fillMaxSize(),
        onRendered = {}
    )
}
