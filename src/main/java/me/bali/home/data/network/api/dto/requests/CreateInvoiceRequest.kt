/*
 * Pairs an ad id with a plan id, sent as ad_id and plan_id.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class CreateInvoiceRequest(
    @SerializedName("ad_id") val adId: Int,
    @SerializedName("plan_id") val planId: Int
)
