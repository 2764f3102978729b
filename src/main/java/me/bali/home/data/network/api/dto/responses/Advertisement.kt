/*
 * Holds one listing as Gson parses it from a JSON response. Every property is nullable, so a key
 * that is missing or null in the JSON leaves that property null instead of failing the parse.
 * Where a @SerializedName annotation is present, Gson reads the snake_case key instead of the
 * Kotlin name, so deal_type fills dealType and whatsapp fills whatsAppNumber.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName
import me.bali.home.data.network.chat.dto.responses.Location

/**
 * Gson fills author, promotionPlan, locationData and each media item with their own types by the
 * same rules. locationData uses the Location type from the chat package.
 */
data class Advertisement(
    val id: Int?,
    @SerializedName("deal_type")
    val dealType: String?,
    val description: String?,
    @SerializedName("is_favourite")
    val isFavourite: Boolean?,
    val location: String?,
    val media: List<Media>?,
    val phone: String?,
    val price: Long?,
    val timestamp: Long?,
    @SerializedName("rent_type")
    val rentType: String?,
    val title: String?,
    val type: String?,
    @SerializedName("user_id")
    val userId: Int?,
    val author: AdvertisementAuthor?,
    val status: Int?,
    val views: Int?,
    @SerializedName("expiration_timestamp")
    val expirationTimestamp: Long?,
    @SerializedName("google_location")
    val googleLocation: String?,
    @SerializedName("location_data")
    val locationData: Location?,
    val bedrooms: Int?,
    @SerializedName("whatsapp")
    val whatsAppNumber: String?,
    @SerializedName("favourite_count")
    val favCounter: Int?,
    @SerializedName("promotion_plan")
    val promotionPlan: PromotionPlan?,
    @SerializedName("auto_renewal")
    val autoRenewal: Boolean?,
    @SerializedName("adv_type")
    val advType: String?,
)
