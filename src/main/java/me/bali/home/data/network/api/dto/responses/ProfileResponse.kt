/*
 * Reply wrapping a status code, message and a nullable user profile.
 */
package me.bali.home.data.network.api.dto.responses

data class ProfileResponse(val code : Int?, val message: String?, val profile : User?)
