/*
 * Draws one tappable category row: a title and description on the left, and on the right a check
 * icon tinted by completion and a forward arrow, with a divider below. The caller passes the outer
 * modifier, the text, the completion flag and the click handler. The component holds no state of
 * its own, so the check color changes only when the caller passes a new isCompleted. A preview
 * renders it with string resources and an empty click handler.
 */
package me.bali.home.presentation.ui.main.add_advertisement.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.green39
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.grayE9
import me.bali.home.presentation.theme.medium12GrayAE

@Composable
fun CategoryItem(
    modifier: Modifier,
    title: String,
    description: String,
    isCompleted: Boolean,
    onClick: () -> Unit
) {
    Column(modifier = modifier) {
        // A zero-width transparent border and square corners make the card look flat, so the
        // divider below is what visually separates rows.
        OutlinedCard(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            border = BorderStroke(0.dp, Color.Transparent),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) gives the text column the width left after the icons are measured,
                // and the 50 dp end padding keeps long text away from the check icon.
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(end = 50.dp)
                ) {
                    Text(
                        title,
                        style = bold15Black
                    )

                    Text(
                        description,
                        style = medium12GrayAE
                    )

                }

                Row {
                    // The check is green when isCompleted is true and gray otherwise;
                    // contentDescription is null, so screen readers do not announce the status.
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 25.dp),
                        tint = if (isCompleted) green39 else grayAE
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        tint = black
                    )
                }
            }
        }

        // The divider sits outside the card, so it is not part of the clickable area; its 16 dp
        // top padding separates it from the row.
        Divider(
            modifier = Modifier
                .padding(top = 16.dp),
            thickness = 1.dp,
            color = grayE9
        )
    }


}

@Preview(showBackground = true)
@Composable
fun CategoryItemPreview() {
    // The trailing lambda fills onClick with an empty handler.
    CategoryItem(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.choose_a_category),
        description = stringResource(id = R.string.select_the_object_s_parameters_specify_the_type_and_period_of_lease),
        isCompleted = false
    ) { }
}
