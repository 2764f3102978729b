package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium12Black

/**
 * The caller owns the range state; both text fields and the slider read and write the same
 * MutableState, so each edit updates the other two.
 */
@Composable
fun FilterByPriceSection(
    modifier: Modifier,
    sliderState: MutableState<ClosedFloatingPointRange<Float>>,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.price_rp),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            style = bold15Black,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PriceInputField(
                state = sliderState,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, end = 2.5.dp),
                isStartRange = true,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Divider(
                modifier = Modifier.width(21.dp),
                thickness = 1.dp,
                color = black,
            )

            Spacer(modifier = Modifier.width(10.dp))

            PriceInputField(
                state = sliderState,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, end = 2.5.dp),
                isStartRange = false,
            )
        }

        // Near the top of this range a Float is spaced 64 apart (between 2^29 and 2^30), so large
        // prices are not kept to the exact unit.
        RangeSlider(
            value = sliderState.value,
            onValueChange = { newRange ->
                sliderState.value = newRange
            },
            valueRange = 0f..1_000_000_000f,
            colors = SliderDefaults.colors(
                activeTrackColor = blue2B,
                thumbColor = blue2B,
                disabledActiveTrackColor = grayF0,
            )
        )
    }
}

@Composable
fun PriceInputField(
    state: MutableState<ClosedFloatingPointRange<Float>>,
    modifier: Modifier,
    isStartRange: Boolean,
) {
    // The text is always derived from the shared state, so input that fails to parse (an emptied
    // field, letters) is dropped and the field shows the current bound again.
    OutlinedTextField(
        value =
        if (isStartRange) formatNumber(state.value.start)
        else formatNumber(state.value.endInclusive),
        onValueChange = { newVal ->
            // change string to float
            newVal.replace(" ", "").toFloatOrNull()?.let {
                if (isStartRange) {
                    // A typed start above the current end is clamped to the end, so the range
                    // never inverts; with end 500, typing 800 gives 500..500.
                    state.value = it.coerceAtMost(state.value.endInclusive)..state.value.endInclusive
                } else {
                    // A typed end below the current start is raised to the start, for the same
                    // reason; with start 300, typing 100 gives 300..300.
                    state.value = state.value.start..it.coerceAtLeast(state.value.start)

                }
            }
        },
        textStyle = medium12Black,
        modifier = modifier,
        singleLine = true,

        shape = RoundedCornerShape(7.5.dp),
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedBorderColor = black,
            unfocusedBorderColor = black,
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
    )
}
