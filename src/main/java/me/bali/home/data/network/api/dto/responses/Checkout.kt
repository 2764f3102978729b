/*
 * Holds a Gson-parsed checkout record; JSON key ad_id maps to adId, and plan nests a PromotionPlan
 * object.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class Checkout(
    val id: Int? = null,
    @SerializedName("ad_id")
    val adId: Int? = null,
    val plan: PromotionPlan? = null,
    val total: Int? = null,
    val status: Int? = null,
    val type: Int? = null,
    val method: Int? = null,
    val date: Long? = null
)
