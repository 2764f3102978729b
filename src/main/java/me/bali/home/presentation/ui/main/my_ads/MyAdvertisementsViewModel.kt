/*
 * Holds the signed-in user's own advertisements as one paginated state flow and changes it in
 * response to UI actions. Pages come through the paginator, whose callbacks read and write the
 * same state: the request takes its offset from the state, and success stores the next offset back
 * into it. Publish, archive and delete call the use case first and then patch the loaded list from
 * the result. The updateUi and updateIdOnArchive methods patch the list locally without any
 * use-case call.
 */
package me.bali.home.presentation.ui.main.my_ads

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator
import me.bali.home.presentation.constans.AdvertisementStatuses

@HiltViewModel
class MyAdvertisementsViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {

    /**
     * Starts with isLoading true, so the first emitted state already shows loading before any page
     * is requested.
     */
    private val _adsState = MutableStateFlow<PaginatedResponse<AdvertisementEntity>>(
        PaginatedResponse(
            isLoading = true,
        ),
    )
    val adsState: StateFlow<PaginatedResponse<AdvertisementEntity>> = _adsState.asStateFlow()

    var lang = ""

    /**
     * onRequest ignores nextKey and reads the offset from the state; getNextKey gives offset plus
     * API_LIST_LIMIT, which onSuccess then stores. For example, with a limit of 20, a load at
     * offset 0 stores 20 and the next load requests offset 20.
     */
    private val paginator = DefaultPaginator(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _adsState.update { it.copy(isLoading = isLoading) }
        },
        onRequest = { nextKey ->
            advertisementsUseCase.getMyAdvertisements(
                offset = _adsState.value.offset,
                limit = Constants.API_LIST_LIMIT,
                lang = lang,
            )
        },
        getNextKey = {
            _adsState.value.offset + Constants.API_LIST_LIMIT
        },
        onError = { error ->
            _adsState.update { it.copy(error = error) }
        },
        onSuccess = { advertisements, newKey ->
            _adsState.update {
                it.run {
                    // A refresh replaces the list instead of appending to it. isEndReached turns
                    // true when a page is shorter than the limit, for example 7 items against a
                    // limit of 20.
                    if (isRefreshing) {
                        copy(
                            data = advertisements,
                            isEndReached = advertisements.size < Constants.API_LIST_LIMIT,
                            offset = newKey,
                            isRefreshing = false,
                        )
                    } else {
                        // A normal page is appended after the items already loaded, and
                        // isRefreshing is left as it was.
                        copy(
                            data = data + advertisements,
                            isEndReached = advertisements.size < Constants.API_LIST_LIMIT,
                            offset = newKey,
                        )
                    }
                }
            }
        },
    )

    /**
     * runBlocking holds the calling thread until the repository answers, so each read of this
     * property waits for isSignedIn.
     */
    val isSignedIn: Boolean
        get() = runBlocking {
            userDataRepository.isSignedIn()
        }

    init {
        // Only Russian keeps the device language. The legacy Java code "in" is sent as "id", and
        // every other language falls back to "en".
        lang = if (Locale.current.language == "ru") {
            Locale.current.language
        } else if (Locale.current.language == "in") { "id" } else {
            "en"
        }
    }

    fun loadAds(isRefreshing: Boolean) {
        viewModelScope.launch {
            // Offset 0 and isRefreshing must be in the state before loadNext. The request reads
            // its offset from the state, and onSuccess checks isRefreshing to choose between
            // replacing and appending.
            if (isRefreshing) {
                _adsState.update {
                    it.copy(
                        isRefreshing = true,
                        offset = 0,
                    )
                }
            }
            paginator.loadNext()
        }
    }

    /**
     * Only the offset is reset. The loaded data and the other flags stay as they are.
     */
    fun resetAds() {
        viewModelScope.launch {
            _adsState.update {
                it.copy(
                    offset = 0,
                )
            }
        }
    }

    fun clearState() {
        // Replaces the whole state with a default-constructed response, dropping data, offset and
        // error at once.
        _adsState.value = PaginatedResponse()
    }

    fun publishAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                advertisementsUseCase.publishAdvertisement(advertisementId)
            }.onSuccess { advertisement ->
                val ads = _adsState.value.data.map { it.copy() }.toMutableList()
                val index = ads.indexOfFirst { it.id == advertisementId }
                if (index != -1) {
                    ads[index].status = advertisement?.status
                }
                _adsState.emit(
                    _adsState.value.copy(
                        data = ads,
                    ),
                )
            }.onFailure {
                // A failure keeps the current list, records the throwable and clears isLoading.
                _adsState.emit(
                    _adsState.value.copy(
                        isLoading = false,
                        error = it,
                    ),
                )
            }
        }
    }

    fun archiveAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                advertisementsUseCase.archiveAdvertisement(advertisementId)
            }.onSuccess { advertisement ->
                val ads = _adsState.value.data.map { it.copy() }.toMutableList()
                val index = ads.indexOfFirst { it.id == advertisementId }
                if (index != -1) {
                    ads[index].status = advertisement?.status
                }
                _adsState.emit(
                    _adsState.value.copy(
                        data = ads,
                    ),
                )
            }.onFailure {
                _adsState.emit(
                    _adsState.value.copy(
                        isLoading = false,
                        error = it,
                    ),
                )
            }
        }
    }

    fun deleteAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                advertisementsUseCase.deleteMyAdvertisement(advertisementId)
            }.onSuccess {
                // The item is removed from the list only after the use case succeeds. If no item
                // has that id, the list stays the same.
                val ads = _adsState.value.data.filter { it.id != advertisementId }
                _adsState.emit(
                    _adsState.value.copy(
                        data = ads,
                    ),
                )
            }.onFailure {
                _adsState.emit(
                    _adsState.value.copy(
                        isLoading = false,
                        error = it,
                    ),
                )
            }
        }
    }

    /**
     * Removes the item locally with no use-case call, for screens where the change has already
     * been made elsewhere.
     */
    fun updateUiOnDelete(id: Int) {
        viewModelScope.launch {
            _adsState.emit(
                _adsState.value.copy(
                    data = _adsState.value.data.filter { it.id != id },
                ),
            )
        }
    }

    fun updateIdOnArchive(id: Int) {
        viewModelScope.launch {
            val ads = _adsState.value.data.map { it.copy() }.toMutableList()
            val item = ads.find { it.id == id }
            // If no item matches the id, the copied list is emitted unchanged.
            item?.status = AdvertisementStatuses.ARCHIVED
            _adsState.emit(
                _adsState.value.copy(
                    data = ads,
                ),
            )
        }
    }

    /**
     * Runs synchronously without a coroutine and assigns the state value directly, marking the
     * matching copy as under moderation.
     */
    fun updateUiOnPublish(id: Int) {
        val ads = _adsState.value.data.map { it.copy() }.toMutableList()
        val item = ads.find { it.id == id }
        item?.status = AdvertisementStatuses.MODERATION
        _adsState.value = _adsState.value.copy(data = ads)
    }
}
