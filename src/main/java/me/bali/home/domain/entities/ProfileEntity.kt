/*
 * Plain mutable holder for a user's profile data, with a helper that derives a one-letter initial
 * from the name.
 */
package me.bali.home.domain.entities

data class ProfileEntity(
	var id: Int? = null,
	var email: String? = null,
	var loginVia: String? = null,
	var name: String? = null,
	var surname: String? = null,
	var phone: String? = null,
	var avatarUrl: PhotoEntity? = null,
	var birthday: Long? = null,
	val balance: Int? = null
) {
	/**
	 * Returns the first character of name as a string, or null when name is null; an empty name
	 * makes get(0) throw, and the catch turns that into null too.
	 */
	fun getInitials() = try {
		name?.get(0)?.toString()
	} catch (t: Throwable) {
		null
	}
}
