/*
 * An object whose invoke ignores the category id and does nothing.
 */
package me.bali.home.presentation.ui.main.payments.transactions

private object TransactionsScreenContentPreviewCategoryChange: Function1<Int, Unit> {
  override operator fun invoke(categoryId: Int) {
  }
}
