/*
 * Media record read from JSON keys such as CreatedAt, ID and is_main, with a realtyId linking it
 * to a realty item.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class Media(

	@field:SerializedName("CreatedAt")
	val createdAt: String?,

	@field:SerializedName("DeletedAt")
	val deletedAt: String?,

	@field:SerializedName("ID")
	val id: Int?,

	@field:SerializedName("UpdatedAt")
	val updatedAt: String?,

	val filename: String?,

	val index: Int?,

	@field:SerializedName("is_main")
	val isMain: Boolean?,

	@field:SerializedName("realty_id")
	val realtyId: Int?,

	val status: Int?,

	val type: String?
)
