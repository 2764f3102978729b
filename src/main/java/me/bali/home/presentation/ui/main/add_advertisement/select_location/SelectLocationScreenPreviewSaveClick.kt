package me.bali.home.presentation.ui.main.add_advertisement.select_location

// No-op callback used by the preview.
internal object SelectLocationScreenPreviewSaveClick : Function0<Unit> {
    /**
     * Left empty so preview clicks change no state.
     */
    override fun invoke() {
    }
}
