/*
 * Backs the home screen with a paged advert list, map points for a camera position, one advert's
 * details and favourite toggles. Public methods launch coroutines in viewModelScope, call
 * AdvertisementUseCase and write the results into private MutableStateFlows, which are exposed
 * read-only. The current filter flow is shared: the pager reads it for each list page, and the map
 * query both writes and reads it. The list offset lives in the list state, so the pager and the
 * refresh and reset paths all move through that one value. Construction starts the first list page
 * and the first map load.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.common.constants.Constants
import me.bali.home.data.network.api.dto.responses.GetAdsDetailsResponse
import me.bali.home.data.network.api.dto.responses.Point
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.helpers.ConfigHelper
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator
import retrofit2.HttpException

@HiltViewModel
class HomeAdsViewModel @Inject constructor (
    private val advertisementsUseCase: AdvertisementUseCase,
    private val configHelper: ConfigHelper,
    private val userDataRepository: UserDataRepository
): ViewModel() {

    /**
     * Computed once when the view model is built. The legacy code "in" becomes "id", and any
     * language other than Russian or Indonesian falls back to "en".
     */
    val lang = when (Locale.current.language) {
        "ru" -> { Locale.current.language }
        "in" -> { "id" }
        else -> { "en" }
    }

    private val _mapAdvertisementState = MutableStateFlow(PaginatedResponse<Point>())
    val mapAdvertisementState: StateFlow<PaginatedResponse<Point>> = _mapAdvertisementState.asStateFlow()

    /**
     * Written by setNewFilters and getMapAdvertisements. Read by the pager on every list request,
     * so a filter set for the map also shapes later list pages.
     */
    private val _currentHomeFilers = MutableStateFlow(FilterEntity())
    val currentHomeFilters: StateFlow<FilterEntity> = _currentHomeFilers.asStateFlow()

    private val _cameraPosition = MutableStateFlow(Constants.DEFAULT_CAMERA_POSITION)
    val cameraPosition: StateFlow<CameraPosition> = _cameraPosition.asStateFlow()

    private val _advertisementsState = MutableStateFlow(PaginatedResponse<AdvertisementEntity>())
    val advertisementsState: StateFlow<PaginatedResponse<AdvertisementEntity>> = _advertisementsState.asStateFlow()

    private val _advertisementDetailsState = MutableStateFlow<Response<AdvertisementEntity>>(Response.Loading())
    val advertisementDetailsState: StateFlow<Response<AdvertisementEntity>> = _advertisementDetailsState.asStateFlow()

    /**
     * onRequest ignores initialKey and reads the offset from the list state. getNextKey adds the
     * page size to that offset, so a page of 30 at offset 30 gives 60.
     */
    private val pager = DefaultPaginator(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _advertisementsState.update { it.copy(isLoading = isLoading) }
        },
        onRequest = {
            advertisementsUseCase.getAdvertisements(currentHomeFilters.value, lang, _advertisementsState.value.offset, Constants.API_LIST_LIMIT)
        },
        onError = { e ->
            _advertisementsState.update { it.copy(error = e) }
        },
        getNextKey = {
            _advertisementsState.value.offset + it.size
        },
        onSuccess = {newData, offset ->
            _advertisementsState.update {
                if (it.isRefreshing)  {
                    // A page shorter than the requested 30 marks the end. The refresh flag is
                    // cleared here, so later pages append. Either branch clears an earlier error.
                    it.copy(data = newData, isEndReached = newData.size < Constants.API_LIST_LIMIT, offset = offset, isRefreshing = false, error = null)
                } else {
                    // Pages are concatenated as they arrive, with no duplicate check.
                    it.copy(data = it.data + newData, isEndReached = newData.size < Constants.API_LIST_LIMIT, offset = offset, error = null)
                }
            }
        }
    )

    init {
        getAdvertisements()
        // The first map query uses the default camera position and an empty filter.
        getMapAdvertisements(cameraPosition.value, FilterEntity())
    }

    fun setCameraPosition(cameraPosition: CameraPosition) {
        viewModelScope.launch {
            // Because this is a StateFlow, a position equal to the current one is not re-emitted
            // to collectors.
            _cameraPosition.emit(cameraPosition)
        }
    }

    fun getAdvertisements(isRefreshing: Boolean = false) {
        viewModelScope.launch {
            if (isRefreshing) {
                // Resetting the offset to 0 makes onRequest fetch the first page, and the flag
                // makes onSuccess replace the list instead of appending. The old items stay
                // visible until that page arrives.
                _advertisementsState.update { it.copy(offset = 0, isRefreshing = true) }
            }
            pager.loadNext()
        }
    }

    fun deleteFromFav(id: Int) {
        viewModelScope.launch {
            val result = runCatching {
                advertisementsUseCase.deleteAdvertisementFromFavorites(id)
            }
            if (result.isSuccess) {
                // Only the local list changes. The item with the matching id is flipped and every
                // other item is copied unchanged.
                _advertisementsState.update { state ->
                    state.copy(data = state.data.map { if (it.id == id) it.copy(isFavorite = false) else it.copy() })
                }
            }
            result.exceptionOrNull()?.let { e -> _advertisementsState.update { it.copy(error = e) } }
        }
    }

    fun markAsFavorite(id: Int) {
        viewModelScope.launch {
            val result = runCatching {
                advertisementsUseCase.markAdvertisementAsFavorite(id)
            }
            if (result.isSuccess) {
                _advertisementsState.update { state ->
                    state.copy(data = state.data.map { if (it.id == id) it.copy(isFavorite = true) else it.copy() })
                }
            }
            result.exceptionOrNull()?.let { e -> _advertisementsState.update { it.copy(error = e) } }
        }
    }

    fun setNewFilters(filter: FilterEntity) {
        // Clears the map points so the next map query starts fresh. Neither the list nor the map
        // is reloaded here.
        _mapAdvertisementState.value = PaginatedResponse()
        _currentHomeFilers.value = filter
    }

    fun getAdvertisementDetails(advertisementId: Int) {
        viewModelScope.launch {
            val result = runCatching {
                // Set inside runCatching so every new request shows loading again.
                _advertisementDetailsState.update { Response.Loading() }
                advertisementsUseCase.getAdvertisementDetails(advertisementId, lang)
            }
            if (result.isSuccess) {
                result.getOrNull()?.let { result ->
                    _advertisementDetailsState.update {
                        Response.Success(result)
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                var code: Int? = null
                try {
                    // The cast or the parse throws for non-HTTP failures or an unreadable body.
                    // Those throws are swallowed, code stays null, and the error state still
                    // carries the original exception.
                    code = Gson().fromJson((e as HttpException).response()?.errorBody()?.string(), GetAdsDetailsResponse::class.java).code
                } catch (_: Throwable) {}
                _advertisementDetailsState.update {
                    Response.Error(e, code)
                }
            }
        }
    }

    fun getMapAdvertisements(cameraPosition: CameraPosition, filter: FilterEntity = _currentHomeFilers.value) {
        viewModelScope.launch {
            val result = runCatching {
                _mapAdvertisementState.update { it.copy(isLoading = true) }
                // The filter argument replaces the shared filters. With the default argument, the
                // filters already stored are reused.
                _currentHomeFilers.value = filter
                // Longitude is passed before latitude. The radius is rounded to an integer, so
                // zoom 10 yields 78125.
                advertisementsUseCase.getMapAdvertisements(_currentHomeFilers.value, cameraPosition.target.longitude.toFloat(), cameraPosition.target.latitude.toFloat(), zoomToRadiusKm(cameraPosition.zoom).roundToInt())
            }
            if (result.isSuccess) {
                result.getOrThrow().let { response ->
                    if (response.code == 0 ) {
                        // Points already held are dropped by equality, and nulls are removed. A
                        // missing point list counts as empty.
                        val data = response.points?.filter { !_mapAdvertisementState.value.data.contains(it) }?.filterNotNull() ?: listOf()
                        // Results for successive camera positions accumulate until setNewFilters
                        // clears them. An earlier error is cleared.
                        _mapAdvertisementState.update { it.copy(isLoading = false, error = null, data = if (_mapAdvertisementState.value.data.isEmpty()) data else _mapAdvertisementState.value.data + data) }
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                _mapAdvertisementState.update { it.copy(isLoading = false, error = e) }
            }
        }
    }

    fun resetPager() {
        viewModelScope.launch {
            // The state is cleared before the pager resets, so the next request starts from offset
            // 0 with an empty list.
            _advertisementsState.emit(PaginatedResponse())
            pager.reset()
        }
    }

    // Visible map span for the zoom level, scaled by 2 * 1000
    private fun zoomToRadiusKm(zoomLevel: Float): Double {
        val earthCircumferenceKm = 40000
        // Worked example for zoom 10: 40000 / 1024 = 39.0625, and multiplied by 2000 that gives
        // 78125.
        return earthCircumferenceKm / 2.0.pow(zoomLevel.toDouble())*2*1000
    }

    /**
     * Returns an empty list when the config has no cities.
     */
    fun getCities(): List<Location> = configHelper.citiesTitleList.orEmpty()

    override fun onCleared() {
        super.onCleared()
        // Restores the default filter and drops the collected map points.
        setNewFilters(FilterEntity())
    }

    /**
     * Blocks the calling thread until the repository answers.
     */
    fun isSignedIn(): Boolean = runBlocking { userDataRepository.isSignedIn() }
}
