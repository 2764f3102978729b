/*
 * Priced map coordinate, Serializable so Java serialization can carry it.
 */
package me.bali.home.data.network.api.dto.responses

import java.io.Serializable

data class Point(
    val id: Int,
    val price: Int,
    val longitude: Float,
    val latitude: Float
):Serializable {}
