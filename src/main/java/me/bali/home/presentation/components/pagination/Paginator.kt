/*
 * Contract for loading paged data step by step and restarting.
 */
package me.bali.home.presentation.components.pagination

interface Paginator<Key, Item> {
    suspend fun loadNext()
    fun reset()
}
