package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.util.ArrayList
import me.bali.home.presentation.ui.main.home.constans.SortTypes

private class SortBySectionItem(
    private val sortOptions: ArrayList<SortTypes>,
    private val sortType: MutableState<SortTypes>,
) {

    @Composable
    fun LazyItemScope.invoke() {
        SortBySection(
            modifier = Modifier.fillMaxWidth(),
            sortWrapContent = sortOptions,
            sortType = sortType,
            onSortSelected = remember(sortType) {
                {
                    sortType.value = it
                }
            },
        )
    }
}
