package me.bali.home.presentation.ui.main.payments.transactions

/**
 * Ignores its Int argument; fits an (Int) -> Unit callback like onCategoryChanged.
 */
private object TransactionsScreenContentPreview4: Function1<Int, Unit> {
  override operator fun invoke(p1: Int) {
  }
}
