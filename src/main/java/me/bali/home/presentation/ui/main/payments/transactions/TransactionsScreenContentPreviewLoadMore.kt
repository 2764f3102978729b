/*
 * An object whose invoke does nothing, usable as a no-argument load-more callback.
 */
package me.bali.home.presentation.ui.main.payments.transactions

private object TransactionsScreenContentPreviewLoadMore: Function0<Unit> {
  override operator fun invoke() {
  }
}
