/*
 * Immutable state of a paged list load: the items so far, flags, error and paging offset.
 */
package me.bali.home.common

data class PaginatedResponse<Item>(
    val isLoading: Boolean = false,
    val data: List<Item> = listOf(),
    val error: Throwable? = null,
    val errorCode: Int? = null,
    val isEndReached: Boolean = false,
    val offset: Int = 0,
    val isRefreshing: Boolean = false
)
