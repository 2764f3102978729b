/*
 * Describes each ad category by four resource ids: a title, a banner image, an icon and a
 * description. The annotations let lint check that each argument is the right kind of resource.
 * The companion exposes two lists over the same eight entries, each in its own order. Neither
 * order follows the declaration order.
 */
package me.bali.home.presentation.constans

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import me.bali.home.R

enum class CategoriesEnum(
    @StringRes val titleRes: Int,
    @DrawableRes val bannerRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val descriptionRes: Int
) {
    /**
     * Arguments are positional, so each entry must keep the order title, banner, icon, description
     * to match the constructor.
     */
    REAL_ESTATE(
        R.string.real_estate,
        R.drawable.real_estate_banner,
        R.drawable.ic_real_estate_filter,
        R.string.real_estate_desc
    ),
    TRANSPORT(
        R.string.transport,
        R.drawable.transport_banner,
        R.drawable.ic_transport,
        R.string.transport_desc
    ),
    MARKET(
        R.string.market,
        R.drawable.marker_banner,
        R.drawable.ic_market,
        R.string.market_desc
    ),
    EVENTS(
        R.string.events,
        R.drawable.events_banner,
        R.drawable.ic_events,
        R.string.events_desc
    ),
    FINANCE(
        R.string.finance,
        R.drawable.finance_banner,
        R.drawable.ic_finance,
        R.string.finance_desc
    ),
    EXCURSIONS(
        R.string.excursions,
        R.drawable.excursions_banner,
        R.drawable.ic_excursions,
        R.string.excursions_desc
    ),
    BEAUTY(
        R.string.beauty,
        R.drawable.beauty_banner,
        R.drawable.ic_beauty,
        R.string.beauty_desc
    ),
    SERVICES(
        R.string.services,
        R.drawable.services_banner,
        R.drawable.ic_services,
        R.string.services_desc
    );

    companion object {
        /**
         * Creates a new list on each read. It puts all eight categories in this order, starting
         * with REAL_ESTATE, FINANCE and EXCURSIONS.
         */
        val listOfCategories: List<CategoriesEnum>
            get() = listOf(
                REAL_ESTATE,
                FINANCE,
                EXCURSIONS,
                TRANSPORT,
                MARKET,
                BEAUTY,
                SERVICES,
                EVENTS
            )

        /**
         * Holds the same eight categories in another order, ending with EXCURSIONS and FINANCE.
         * Reordering one list does not affect the other.
         */
        val listOfCategoriesForFilters: List<CategoriesEnum>
            get() = listOf(
                REAL_ESTATE,
                TRANSPORT,
                MARKET,
                BEAUTY,
                SERVICES,
                EVENTS,
                EXCURSIONS,
                FINANCE
            )
    }
}
