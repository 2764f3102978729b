/*
 * Draws one property-type option at index as a rounded outlined button. The button compares its
 * entry's state with the shared selectedPropertyType and writes that state on click. Any entry
 * whose state matches shows as selected.
 */
package me.bali.home.presentation.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.white

@Composable
internal fun LazyItemScope.PropertyTypeItemContent(
    items: List<PropertyTypeButtonsEnum>,
    selectedPropertyType: MutableState<PropertyType>,
    index: Int
) {
    val item = items[index]
    // Selection compares the entry's PropertyType rather than the entry itself, so entries that
    // share a state are highlighted together.
    val isSelected: Boolean = item.state == selectedPropertyType.value
    // Tapping a selected option leaves it selected; nothing here clears the choice. The zero-width
    // transparent border hides the outline. Selection shows only through the container colour,
    // blue2B versus grayF0, and the text colour, white versus black.
    OutlinedButton(
        modifier = Modifier.padding(end = 4.dp),
        onClick = { selectedPropertyType.value = item.state },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (isSelected) blue2B else grayF0
        ),
        border = BorderStroke(0.dp, Color.Transparent),
        content = {
            Text(
                text = stringResource(id = item.titleRes),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.CenterVertically),
                color = if (isSelected) white else black,
                style = medium14Black
            )
        }
    )
}
