package me.bali.home.presentation.components.bottomSheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.components.buttons.BedroomsCountRow
import me.bali.home.presentation.components.buttons.PropertyTypeButtonRow
import me.bali.home.presentation.components.buttons.RentTypeButtons
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.bold15Black

/**
 * Caller owns all five states. Only bedroomsCount is written here, and the rows below may change
 * the states passed to them.
 */
@Composable
fun FilterToggleButtonsSection(
    modifier: Modifier,
    type: MutableState<PropertyType>,
    rentType: MutableState<RentTypes>,
    advertisementType: MutableState<AdsTypes>,
    bedroomsCount: MutableState<BedroomsCount>,
    dealType: MutableState<DealType>,
) {

    Column(modifier) {
        Text(
            text = stringResource(R.string.object_type),
            modifier = Modifier.padding(vertical = 16.dp),
            style = bold15Black
        )

        // This row and the next share the same type state and differ only in the boolean flag.
        // Exactly one is shown for any advertisementType, so a selection made in one carries over
        // when the ad type switches.
        AnimatedVisibility(
            visible = advertisementType.value == AdsTypes.REALTIES
        ) {
            PropertyTypeButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                type,
                false
            )
        }

        AnimatedVisibility(
            visible = advertisementType.value != AdsTypes.REALTIES
        ) {
            PropertyTypeButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                type,
                true
            )
        }

        // This condition is the exact opposite of the reset below, so a bedroom choice never
        // persists while its row is hidden.
        AnimatedVisibility(
            visible = (advertisementType.value == AdsTypes.REALTIES) && type.value != PropertyType.GUEST
        ) {
            Column {
                Text(
                    text = stringResource(R.string.bedrooms),
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    style = bold15Black
                )

                BedroomsCountRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    bedroomsCount,
                    true
                )
            }
        }

        // The bedrooms filter only applies to non-guest realty ads; clear it otherwise
        if (advertisementType.value != AdsTypes.REALTIES || type.value == PropertyType.GUEST) {
            // This runs during composition on every pass where the section is hidden. The
            // condition does not read bedroomsCount, so the write cannot keep re-triggering
            // itself.
            bedroomsCount.value = BedroomsCount.NONE
        }

        // Unlike bedroomsCount, rentType keeps its value while this section is hidden.
        AnimatedVisibility(
            visible = dealType.value == DealType.RENT
        ) {
            Column {
                Text(
                    text = stringResource(R.string.rental_period),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = bold15Black
                )

                RentTypeButtons(
                    modifier = Modifier
                        .fillMaxWidth(),
                    rentType
                )
            }
        }


    }
}
