/*
 * Wraps the back callback in a function object that forwards each call.
 */
package me.bali.home.presentation.ui.main.add_advertisement

class AddAdsScreenContentBackButton(
    private val onBackButtonClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackButtonClicked()
    }
}
