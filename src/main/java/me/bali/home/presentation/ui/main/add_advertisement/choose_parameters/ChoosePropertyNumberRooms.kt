package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.bold15Black

@Composable
internal fun AnimatedVisibilityScope.ChoosePropertyNumberRooms() {
  // Because the receiver is AnimatedVisibilityScope, this heading appears and disappears with its
  // AnimatedVisibility block.
  Text(text = stringResource(R.string.bedrooms), modifier = Modifier.padding(start = 25.dp, top =
      25.dp, end = 25.dp, bottom = 0.dp), style = bold15Black)
}
