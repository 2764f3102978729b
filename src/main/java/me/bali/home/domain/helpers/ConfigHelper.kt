/*
 * Singleton cache of a location list; isEmpty is true only while it is null, not when the list is
 * empty.
 */
package me.bali.home.domain.helpers

import javax.inject.Inject
import javax.inject.Singleton
import me.bali.home.data.network.chat.dto.responses.Location

@Singleton
class ConfigHelper @Inject constructor(){
    var citiesTitleList: List<Location>? = null

    fun isEmpty() : Boolean = citiesTitleList == null
}
