/*
 * Holds a search query and a paginated list of advertisements for the UI, both exposed as
 * read-only state flows. A search stores the query, resets the pager, marks the state as
 * refreshing and loads the first page, while later loadAds(false) calls append further pages. The
 * pager's request reads the query, language and offset straight from the current state, so those
 * must be set before each load.
 */
package me.bali.home.presentation.ui.main.search

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val useCase: AdvertisementUseCase
) : ViewModel() {

    // "in" is the legacy locale code for Indonesian
    val lang = Locale.current.language.let {
        // For example "ru" stays "ru", "in" becomes "id", and "de" falls back to "en".
        when (it) {
            "ru" -> Locale.current.language
            "in" -> "id"
            else -> "en"
        }
    }

    private val _advertisementsState = MutableStateFlow(PaginatedResponse<AdvertisementEntity>())
    val advertisementsState = _advertisementsState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * While refreshing, load-flag updates leave the state unchanged, so isLoading is only set for
     * appended pages; the next key is the current offset plus the number of items received, for
     * example offset 20 with 20 items gives 40.
     */
    private val pager: DefaultPaginator<Int, AdvertisementEntity> = DefaultPaginator(
        initialKey = 0,
        onLoadUpdated = { flag ->
            _advertisementsState.update { state ->
                if (state.isRefreshing) state.copy()
                else state.copy(isLoading = flag)
            }
        },
        onRequest = {
            useCase
                .searchAds(_searchQuery.value, lang, _advertisementsState.value.offset, Constants.API_LIST_LIMIT)
        },
        getNextKey = { _advertisementsState.value.offset + it.count() },
        onError = { throwable ->
            _advertisementsState.update { list ->
                list.copy(error = throwable)
            }
        },
        onSuccess = { items, offset ->
            _advertisementsState.update { state ->
                if (state.isRefreshing) {
                    // A refresh replaces the list instead of appending; a page shorter than
                    // API_LIST_LIMIT marks the end, and isRefreshing is cleared here once results
                    // arrive.
                    state.copy(
                        data = items,
                        isEndReached = items.count() < Constants.API_LIST_LIMIT,
                        offset = offset,
                        isRefreshing = false
                    )
                } else {
                    state.copy(
                        data = state.data + items,
                        isEndReached = items.count() < Constants.API_LIST_LIMIT,
                        offset = offset,
                        isRefreshing = false
                    )
                }

            }
        }

    )

    fun searchAds(query: String) {
        viewModelScope.launch {
            _searchQuery.emit(query)
            pager.reset()
            _advertisementsState.update { it.copy(isRefreshing = true) }
            loadAds(true)
        }
    }

    fun loadAds(isRefreshing: Boolean) {
        viewModelScope.launch {
            if (isRefreshing) {
                // The offset goes back to 0 because the request reads its offset from this state,
                // not from the pager key.
                _advertisementsState.update { it.copy(isRefreshing = true, offset = 0) }
            }
            pager.loadNext()
        }
    }
}
