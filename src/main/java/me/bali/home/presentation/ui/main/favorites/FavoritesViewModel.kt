/*
 * Keeps the signed-in user's favorite advertisements as a paged list in one state flow that the UI
 * observes. A paginator drives loading: each request reads the current offset from that state, and
 * on success the offset moves forward by the number of items returned. The new page is appended,
 * or during a refresh it replaces the list. Loading flags and errors are written into the same
 * state. Loading starts at construction, and only when the user is signed in.
 */
package me.bali.home.presentation.ui.main.favorites

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator
import javax.inject.Inject

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {

    /**
     * The list, offset, loading, refresh, end-of-list and error flags all live here. Pager
     * callbacks and deletion change it only through update or a full reset.
     */
    private val _advertisementsState = MutableStateFlow(PaginatedResponse<AdvertisementEntity>())
    val advertisementsState: StateFlow<PaginatedResponse<AdvertisementEntity>> = _advertisementsState.asStateFlow()

    /**
     * Maps the device language to the value passed to the API. "ru" is kept, the legacy Indonesian
     * code "in" becomes "id", and any other language falls back to "en".
     */
    val lang = when (Locale.current.language) {
        "ru" -> Locale.current.language
        "in" -> "id"
        else -> "en"
    }

    /**
     * The key the paginator passes in is ignored by onRequest, so the offset in state is the real
     * cursor. For example, with offset 0 and 20 items returned, the next key is 20.
     */
    val pager = DefaultPaginator(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _advertisementsState.update { it.copy(isLoading = isLoading) }
        },
        onRequest = { _ ->
            advertisementsUseCase.getFavoriteAdvertisements(
                filterEntity = FilterEntity(),
                lang = lang,
                offset = _advertisementsState.value.offset,
                limit = Constants.API_LIST_LIMIT
            )
        },
        getNextKey = { items -> _advertisementsState.value.offset + items.size },
        onError = { exception ->
            _advertisementsState.update { it.copy(error = exception) }
        },
        onSuccess = { items, newKey ->
            _advertisementsState.update {
                // A refresh replaces the list with the first page, while a normal load appends to
                // it. Fewer than 30 items means the last page was reached. Either clears an
                // earlier error.
                if (it.isRefreshing) {
                    it.copy(
                        isRefreshing = false,
                        error = null,
                        data = items,
                        offset = newKey,
                        isEndReached = items.size < Constants.API_LIST_LIMIT
                    )
                } else {
                    it.copy(
                        isRefreshing = false,
                        error = null,
                        data = it.data + items,
                        offset = newKey,
                        isEndReached = items.size < Constants.API_LIST_LIMIT
                    )
                }
            }
        }
    )

    init {
        getAdvertisements()
    }

    fun getAdvertisements(isRefreshing: Boolean = false) {
        if (isSignedIn()) {
            viewModelScope.launch {
                run {
                    if (isRefreshing) {
                        // Setting the offset back to 0 makes the request fetch the first page. The
                        // isRefreshing flag makes onSuccess replace the list instead of appending
                        // to it.
                        _advertisementsState.update { it.copy(offset = 0, isRefreshing = true) }
                    }
                    pager.loadNext()
                }
            }
        }
    }

    fun isSignedIn(): Boolean {
        // Waits on the calling thread for the repository answer, so callers such as init get a
        // plain Boolean.
        return runBlocking {
            userDataRepository.isSignedIn()
        }
    }

    fun deleteFromFav(id: Int) {
        viewModelScope.launch {
            runCatching {
                advertisementsUseCase.deleteAdvertisementFromFavorites(
                    advertisementId = id
                )
            }.onSuccess {
                // The item is dropped locally only after the server call succeeds. Every entry
                // with that id is removed, and the offset drops by as many, as the server's list
                // does.
                _advertisementsState.update {
                    it.copy(
                        data = it.data.filterNot { it.id == id },
                        offset = it.offset - it.data.count { ad -> ad.id == id }
                    )
                }
            }.onFailure { exception ->
                _advertisementsState.update { it.copy(error = exception) }
            }
        }
    }

    fun resetPager() {
        viewModelScope.launch {
            // Replaces the whole state with defaults before the pager is reset. Nothing is loaded
            // here, so a caller must call getAdvertisements afterwards.
            _advertisementsState.emit(PaginatedResponse())
            pager.reset()
        }
    }
}
