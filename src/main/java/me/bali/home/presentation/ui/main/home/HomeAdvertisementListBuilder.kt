/*
 * Adds a single header item showing the all_ads string to a lazy list; as a LazyListScope
 * extension it must be called from inside a lazy list's content block.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.R
import me.bali.home.presentation.theme.semiBold24B9100

internal fun LazyListScope.HomeAdvertisementListBuilder() {
    item {
        Text(
            text = stringResource(id = R.string.all_ads),
            style = semiBold24B9100,
            modifier = Modifier.padding(10.dp)
        )
    }
}
