/*
 * No-op payment-method click callback: the chosen method is accepted and ignored.
 */
package me.bali.home.presentation.components.bottomSheets

internal object BottomSheetPreviewPayClick : (PaymentMethods) -> Unit {
    override fun invoke(it: PaymentMethods){}
}
