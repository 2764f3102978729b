/*
 * Three Compose buttons for auth screens. Each one swaps its label for a three-dot DotLoader while
 * the caller passes isLoading as true. Round25Button and Round8Button wrap a Material3 Button with
 * 25dp or 8dp corners. SignInWithButton draws an outlined, transparent card with a leading image.
 * No state is held here: text, loading flag, colours and the click callback all come from the
 * caller on every recomposition.
 */
package me.bali.home.presentation.ui.auth.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.black01
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold14WithoutColor
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white

/**
 * The fill is fixed to blue4A. The label is painted white through an explicit color, because
 * bold14WithoutColor supplies no colour of its own.
 */
@Composable
fun Round25Button(
    modifier: Modifier,
    text: String,
    isLoading: Boolean,
    onButtonClick: () -> Unit
) {
    Button(
        onClick = onButtonClick,
        modifier = modifier,
        shape = RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = blue4A
        )
    ) {
        // Button sizes to its content unless the modifier fixes a size, so swapping text for dots
        // can change the width when isLoading flips.
        when (isLoading) {
            false -> {
                Text(
                    text = text,
                    style = bold14WithoutColor,
                    color = white
                )
            }

            true -> {
                DotLoader(dotsCount = 3, color = white)
            }
        }
    }
}

/**
 * Only the container colour comes from backgroundColor. The label colour is baked into
 * medium14White, and the loader stays white whatever background is chosen.
 */
@Composable
fun Round8Button(
    modifier: Modifier,
    text: String,
    isLoading: Boolean,
    onButtonClick: () -> Unit,
    backgroundColor: Color
) {
    Button(
        onClick = onButtonClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        )
    ) {
        when (isLoading) {
            false -> {
                Text(
                    text = text,
                    style = medium14White
                )
            }

            true -> {
                DotLoader(dotsCount = 3, color = white)
            }
        }
    }
}

/**
 * Unlike the other two buttons, the text and loader colours are separate parameters here, so a
 * light card can use dark text and dark dots.
 */
@Composable
fun SignInWithButton(
    modifier: Modifier,
    text: String,
    painter: Painter,
    textColor: Color,
    isLoading: Boolean,
    dotColor: Color,
    onButtonClick: () -> Unit
) {
    // The card gets a 1dp black01 border over a transparent container, so the screen background
    // shows through.
    OutlinedCard(
        onClick = { onButtonClick() },
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        border = BorderStroke(1.dp, black01)
    ) {
        // The padding of 15dp horizontal and 9dp vertical is applied inside the full-width Box, so
        // the image sits 15dp in from the card's left edge.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 9.dp), contentAlignment = Alignment.TopStart) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription leaves the icon unannounced by accessibility services,
                // so only the text describes the button.
                Image(
                    painter = painter,
                    contentDescription = null
                )
                when (isLoading) {
                    false -> {
                        // Inside a Row, fillMaxWidth takes only the width left after the image, so
                        // the text is centred in that remaining space rather than across the whole
                        // card.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = text,
                            textAlign = TextAlign.Center,
                            style = TextStyle(color = textColor)
                        )
                    }

                    true -> {
                        // The loader fills the same remaining width, so the dots stay centred
                        // where the text was.
                        DotLoader(
                            modifier = Modifier.fillMaxWidth(),
                            dotsCount = 3,
                            color = dotColor
                        )
                    }
                }
            }
        }
    }
}
