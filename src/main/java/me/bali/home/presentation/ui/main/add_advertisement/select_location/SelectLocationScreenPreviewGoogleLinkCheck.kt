package me.bali.home.presentation.ui.main.add_advertisement.select_location

// No-op text change callback used by the preview.
internal object SelectLocationScreenPreviewGoogleLinkCheck : Function1<String, Unit> {
    /**
     * Ignores the typed text, so the preview field never updates.
     */
    override fun invoke(it: String) {
    }
}
