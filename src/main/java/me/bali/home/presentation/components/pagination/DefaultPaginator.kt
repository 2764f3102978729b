/*
 * Fetches pages in turn: each loadNext sends the stored key to onRequest, then either stores the
 * key derived from the new items and reports both, or reports the error.
 */
package me.bali.home.presentation.components.pagination

class DefaultPaginator<Key, Item>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextKey: Key) -> Result<List<Item>>,
    private val getNextKey: suspend (List<Item>) -> Key,
    private val onError: suspend (Throwable) -> Unit,
    private val onSuccess: suspend (newItems: List<Item>, nextKey: Key) -> Unit
): Paginator<Key, Item> {
    private var isMakingRequest = false
    private var currentKey = initialKey

    override suspend fun loadNext() {
        // A call made while a request is still pending returns at once, so requests never overlap.
        if(isMakingRequest) {
            return
        }
        isMakingRequest = true
        onLoadUpdated(true)
        val result = onRequest(currentKey)
        isMakingRequest = false
        result
            .onFailure {
                onError(it)
                onLoadUpdated(false)
            }
            .onSuccess {
                val keyResult = getNextKey(it)
                // The key advances only on success, so after a failure the same page is requested
                // again.
                currentKey = keyResult
                onSuccess(it, keyResult)
                onLoadUpdated(false)
            }
    }

    override fun reset() {
        currentKey = initialKey
    }
}
