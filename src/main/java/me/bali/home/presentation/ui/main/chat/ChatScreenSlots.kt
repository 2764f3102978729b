package me.bali.home.presentation.ui.main.chat

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.medium14Gray91

/**
 * ChatScreenSlots holds shared single instances of composable lambdas.
 * */
internal object ChatScreenSlots {
    /**
     * MessageField is a nested object of ChatScreenSlots
     * and stores the composable lambdas used in the chat screen's message field.
     *
     * Properties of MessageField:
     *
     * 1. typeMessageHint - The "type message" hint text of the message field.
     * 2. sendIcon - The send message icon.
     * */
    object MessageField {

        /**
         * Created once when the object is first used, so every caller shares this same lambda
         * instance.
         */
        internal val typeMessageHint: @Composable (() -> Unit) = @Composable {
            // Height is set to the minimum intrinsic height, so the hint takes only its text's
            // height.
            Text(
                text = stringResource(R.string.type_message),
                modifier = Modifier.height(IntrinsicSize.Min),
                style = medium14Gray91
            )
        }

        internal val sendIcon: @Composable (() -> Unit) = @Composable {
            // contentDescription is null, so accessibility services announce no label for this
            // send icon.
            Icon(
                painter = painterResource(R.drawable.ic_send),
                contentDescription = null,
                tint = blue4A
            )
        }
    }
}
