/*
 * Start-button handler that runs its callback only when not loading and all steps are done.
 */
package me.bali.home.presentation.ui.main.add_advertisement

class AddAdsScreenContentStartButton(
    private val isLoading: Boolean,
    private val isAllCompleted: Boolean,
    private val onStartButtonClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Both flags are fixed at construction.
        if (isLoading.not() && isAllCompleted) {
            onStartButtonClick()
        }
    }
}
