package me.bali.home.data.network.api.dto.requests

/**
 * Body of POST /v2/ad/{ad_id}/report; the property name is the JSON key.
 */
data class ReportAdvertisementRequest(
    val report: String?
)
