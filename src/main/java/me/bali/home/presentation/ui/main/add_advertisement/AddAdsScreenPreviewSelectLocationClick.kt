package me.bali.home.presentation.ui.main.add_advertisement

// Empty callback passed in AddAdsScreenPreview.
internal val AddAdsScreenPreviewSelectLocationClick: () -> Unit = {}
