/*
 * Each sort option pairs a string resource for its label with the field it orders by and an ASC or
 * DESC direction.
 */
package me.bali.home.presentation.ui.main.home.constans

import me.bali.home.R

enum class SortTypes(val text: Int, val orderBy: String, val sortOrder: String) {
    PRICE_LOW(R.string.sort_by_price_low, "price", "ASC"),
    PRICE_HIGH(R.string.sort_by_price_high, "price", "DESC"),
    DATE_NEW(R.string.sort_by_date_new, "created_at", "DESC"),
    DATE_OLD(R.string.sort_by_date_old, "created_at", "ASC"),
}
