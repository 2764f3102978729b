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
import me.bali.home.common.constants.Constants
import me.bali.home.domain.helpers.openUrl
import me.bali.home.presentation.components.dialogs.UpdateAppDialog

@Composable
fun SplashScreen(
    modifier: Modifier = Modifier,
    onRendered: () -> Unit,
    model: SplashViewModel = hiltViewModel(),
) {

    val updateState by model.updateState
    // Set once the version check has answered (or failed); until then the splash neither shows the
    // dialog nor moves on.
    val isVersionChecked = rememberSaveable { mutableStateOf(false) }
    // Computed again when the check has answered, so it follows the state the check set; kept
    // across recreation.
    val isDialogOpen = rememberSaveable(isVersionChecked.value) { mutableStateOf( updateState == AppUpdateState.REQUIRES_UPDATE || updateState == AppUpdateState.NEEDS_UPDATE) }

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
    LaunchedEffect(Unit) {
        model.checkAppVersion()
        isVersionChecked.value = true
    }

    val uriHandler = LocalUriHandler.current

    // REQUIRES_UPDATE shows a dialog that can't be dismissed, NEEDS_UPDATE one that can.
    UpdateAppDialog(
        isForceUpdate = updateState == AppUpdateState.REQUIRES_UPDATE,
        isVisible = isDialogOpen.value,
        onDismiss = remember(updateState, isDialogOpen) {{
            // A required update keeps the flag set, so the dialog stays open and onRendered never
            // runs.
            if (updateState == AppUpdateState.REQUIRES_UPDATE) {
                // constraint !!!
            } else {
                isDialogOpen.value = false
            }
        }},
        onConfirm = {
            openUrl(Constants.GOOGLE_PLAY_LINK, uriHandler)
        }
    )

    // Runs once the version check has answered and the flag is false, after the prompt is closed or
    // when it was never needed.
    if (isVersionChecked.value && !isDialogOpen.value) LaunchedEffect(Unit) { onRendered() }
}

@Composable
fun SplashScreenPreview() {
    SplashScreen(
        modifier = Modifier.fillMaxSize(),
        onRendered = {}
    )
}
