/*
 * Gson-mapped reply pairing a status code and message with nullable ads.
 */
package me.bali.home.data.network.api.dto.responses

data class MyAdsResponse(val code : Int?, val message: String?, val ads : List<Advertisement>?)
