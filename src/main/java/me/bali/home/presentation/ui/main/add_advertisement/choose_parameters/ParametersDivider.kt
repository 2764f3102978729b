package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.grayD9

@Composable
internal fun LazyItemScope.ParametersDivider() {
  // The outer 0.5dp height caps the line's thickness. The spacer below adds 10dp before the next
  // row.
  Divider(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color = grayD9))
  Spacer(modifier = Modifier.height(10.dp))
}
