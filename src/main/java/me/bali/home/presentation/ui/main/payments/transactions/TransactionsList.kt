/*
 * Builds a scrolling transaction history: a category button row, a history header slot, then each
 * date group as a spaced date label followed by one row per transaction. Transactions in
 * state.list are grouped by part of their formatted date, and onLoadMore is fired while the list
 * content is built if more pages exist and none is loading.
 */
package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.ui.main.payments.transactions.contsants.TransactionCategories
import me.bali.home.presentation.ui.main.payments.transactions.items.TransactionDateItem
import me.bali.home.presentation.ui.main.payments.transactions.items.TransactionItem

internal class TransactionsList(
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val state: CheckoutState,
    private val categoryState: MutableState<TransactionCategories>,
    private val onCategoryChanged: (Int) -> Unit,
    private val onLoadMore: () -> Unit,
) {
  @Composable
  operator fun invoke() {
      LazyColumn(
          modifier = modifier
              .padding(paddingValues = padding)
              .padding(horizontal = 25.dp, vertical = 5.dp)
      ) {
        item(
            key = null,
            contentType = null,
            content = { CategoryButtonsRowItem(categoryState, onCategoryChanged) }
        )
        // Groups by the second and third space-separated parts of the formatted date, so a string
        // shaped "A B C D" gets the key "B C"; fewer than three parts throws, and a null list
        // yields no groups. groupBy keeps first-seen order, so the groups follow the order of the
        // list.
        val groupedItems = state.list?.groupBy {
            val formattedDate = it.formattedDateFromUnixTimestamp
            val dateParts = formattedDate.split(" ")
            "${dateParts[1]} ${dateParts[2]}"
        }
        item(
            key = null,
            contentType = null,
            content = TransactionsScreenSlots.historyHeader
        )
        if(groupedItems != null) {
          for(entry in groupedItems) {
            item(
                key = null,
                contentType = null,
                content = {
                  Spacer(modifier = Modifier.height(height = 20.dp))
                  TransactionDateItem(Modifier.fillMaxWidth(),
                      entry.key.replace(',', ' '))
                }
            )
            for(entity in entry.value) {
              item(
                  key = null,
                  contentType = null,
                  content = {
                    TransactionItem(Modifier.fillMaxWidth(), entity)
                  }
              )
            }
            // Runs while the content is being built, once per date group whenever neither flag is
            // set, not when the last row scrolls into view.
            if(!state.isEndReached && !state.isLoading) {
              onLoadMore()
            }
          }
        }
      }
  }
}
