/*
 * Describes one selectable promotion plan; isChecked is the only mutable field, and the helpers
 * format the cost for display and test the plan type.
 */
package me.bali.home.domain.entities

import java.text.NumberFormat
import java.util.Locale

data class PromotePlanEntity(
	val id: Int? = null,
	val color: String? = null,
	val title: String? = null,
	val label: String? = null,
	val cost: String? = null,
	val type: Int? = null,
	var isChecked: Boolean = false
) {
	fun getFormattedPlanPrice(): String? {
		// A numeric cost such as "1500000" is grouped by the default locale and its commas become
		// spaces, so an English locale yields "1 500 000"; a null or non-numeric cost is returned
		// unchanged.
		this.cost?.toLongOrNull()?.let {
			val format =
				NumberFormat.getNumberInstance(Locale.getDefault()).format(
					it
				)
			return format.replace(',', ' ')
		} ?: return cost
	}

	/**
	 * Only a type of exactly 1 gives true; null or any other value gives false.
	 */
	fun isPromoted() = type == 1
}
