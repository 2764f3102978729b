package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.bold22Black

@Composable
internal fun LazyItemScope.PropertyKind() {
  // The bottom padding is zero on purpose. The 25dp Spacer after the title makes the gap before
  // the next item instead.
  Text(text = stringResource(R.string.select_property), modifier = Modifier.padding(start = 25.dp,
      top = 25.dp, end = 25.dp, bottom = 0.dp), style = bold22Black)
  Spacer(modifier = Modifier.height(25.dp))
}
