package me.bali.home.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import me.bali.home.domain.helpers.ConfigHelper
import me.bali.home.presentation.navigation.Navigation
import me.bali.home.presentation.theme.ComposeMaterial3Theme

/**
 * The only activity. It keeps the launch Intent in a state, so a deep link delivered later through
 * onNewIntent reaches Navigation too.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var configHelper: ConfigHelper

    private val intentState = mutableStateOf<Intent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentState.value = intent
        setContent {
            ComposeMaterial3Theme {
                Navigation(intentState)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentState.value = intent
    }
}
