package me.bali.home.presentation.ui.main.add_advertisement

// No-op callback used by the preview.
object AddAdsScreenPreviewDescriptionClick : () -> Unit {
    /**
     * Stateless; repeated calls change nothing.
     */
    override fun invoke() {}
}
