package me.bali.home.domain.helpers

import javax.inject.Inject
import javax.inject.Singleton

import me.bali.home.domain.entities.AdvertisementEntity

/**
 * Keeps the draft of the ad being added while the user moves between the add-ad screens. A single
 * shared instance, so the draft outlives each screen's view model; it lives in memory only.
 */
@Singleton
class SavingAdvertisementHelper @Inject constructor() {

    private var currentAdvertisement = AdvertisementEntity()

    /**
     * The saved draft, or an empty AdvertisementEntity when none has been saved since the start
     * or the last restoreEmptyAdvertisement.
     */
    fun getCurrentAdvertisement(): AdvertisementEntity = currentAdvertisement

    fun saveAdvertisement(entity: AdvertisementEntity) {
        currentAdvertisement = entity
    }

    /**
     * Drops the draft, e.g. once the ad has been published.
     */
    fun restoreEmptyAdvertisement() {
        currentAdvertisement = AdvertisementEntity()
    }
}
