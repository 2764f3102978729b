package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.bold15Black

@Composable
internal fun LazyItemScope.ChoosePropertyType() {
  // Same padding and style as the deal type heading, so the two section titles line up at 25dp.
  Text(text = stringResource(R.string.object_type), modifier = Modifier.padding(start = 25.dp, top =
      25.dp, end = 25.dp, bottom = 0.dp), style = bold15Black)
}
