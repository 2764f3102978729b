/*
 * One promotion option with cost, label, title and type, all nullable.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class PromotionPlan(
    val id: Int? = null,
    val cost: Int? = null,
    val label: String? = null,
    @SerializedName("label_color")
    val labelColor: String? = null,
    val title: String? = null,
    val type: Int? = null
)
