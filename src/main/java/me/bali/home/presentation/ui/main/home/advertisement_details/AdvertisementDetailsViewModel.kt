/*
 * Backs an advertisement details screen by turning use-case calls into four StateFlows: the
 * advertisement itself, the author's other ads, and the outcome of deleting and of reporting. Each
 * action launches a coroutine in viewModelScope, sets its flow to a loading value, runs the
 * suspend call inside runCatching, then writes success or error. Favorite changes have no flow of
 * their own; they patch the loaded details in place.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.data.network.api.dto.responses.GetAdsDetailsResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import retrofit2.HttpException

/**
 * The lang property is computed once, when the ViewModel is built, and keeps only Russian and
 * Indonesian; any other device language, such as "de", becomes "en".
 */
@HiltViewModel
class AdvertisementDetailsViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val userDataRepository: UserDataRepository
) : ViewModel() {
    // "in" is the legacy language code for Indonesian
    val lang: String = Locale.current.language.let { if (it == "ru") Locale.current.language else if (it == "in") "id" else "en" }

    /**
     * Starts as Loading, so the screen shows loading until the first fetch ends; the favorite
     * methods also write here.
     */
    private val _advertisementDetailsState: MutableStateFlow<Response<AdvertisementEntity>> = MutableStateFlow(Response.Loading())
    val advertisementDetailsState: StateFlow<Response<AdvertisementEntity>> = this._advertisementDetailsState.asStateFlow()

    private val _usersOtherAdsState: MutableStateFlow<PaginatedResponse<AdvertisementEntity>> = MutableStateFlow(PaginatedResponse())
    val usersOtherAdsState = this._usersOtherAdsState.asStateFlow()

    /**
     * Holds Loading, Success(null) or Error; a successful delete carries no payload.
     */
    private val _deleteAdvertisementState: MutableStateFlow<Response<Any?>> = MutableStateFlow(Response.Loading())
    val deleteAdvertisementState = this._deleteAdvertisementState.asStateFlow()

    private val _reportAdvertisementState: MutableStateFlow<Response<Any?>> = MutableStateFlow(Response.Loading())
    val reportAdvertisementState: StateFlow<Response<Any?>> = this._reportAdvertisementState.asStateFlow()

    /**
     * Blocks the calling thread until the repository's suspend check returns, so callers get a
     * plain value without a coroutine.
     */
    fun isSignedIn() = runBlocking { userDataRepository.isSignedIn() }

    fun getAdvertisementDetails(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                // Set inside runCatching, so every refetch first resets the screen to Loading.
                _advertisementDetailsState.update { Response.Loading() }

                advertisementsUseCase.getAdvertisementDetails(advertisementId, lang = lang)
            }.onSuccess { advertisement ->
                _advertisementDetailsState.update {
                    // A null result leaves the previous state, which on a first load stays
                    // Loading.
                    advertisement?.let {
                        Response.Success(it)
                    } ?: it
                }
            }.onFailure { error ->
                val code = kotlin.runCatching {
                    // A non-HTTP error fails this cast, and the inner runCatching turns that into
                    // a null code; a missing or unparsable body ends the same way.
                    val errorBody = (error as HttpException).response()?.errorBody()

                    // Reading string() consumes the error body, so it can be read only once.
                    Gson().fromJson(errorBody?.string(), GetAdsDetailsResponse::class.java).code
                }.getOrNull()

                _advertisementDetailsState.update {
                    // The code may be null, so consumers must handle a missing server code.
                    Response.Error(error, code)
                }
            }
        }
    }

    fun markAsFavorite(advertisementId: Int) {
        viewModelScope.launch {
            val response = runCatching { advertisementsUseCase.markAdvertisementAsFavorite(advertisementId = advertisementId) }

            // On failure nothing changes, and the UI gets no error signal.
            if (response.isSuccess) {
                _advertisementDetailsState.update {
                    // The id check keeps a late reply from marking a different advertisement once
                    // the details have switched to another id.
                    if (
                        it is Response.Success &&
                        it.data.id == advertisementId
                    ) Response.Success(it.data.copy(isFavorite = true)) else it
                }
            }
        }
    }
    fun deleteFromFav(id: Int) {
        viewModelScope.launch {
            val response = runCatching { advertisementsUseCase.deleteAdvertisementFromFavorites(advertisementId = id) }
            if (response.isSuccess) {
                _advertisementDetailsState.update {
                    // Mirrors markAsFavorite. It only clears the flag on a Success holding the
                    // same id.
                    if (it is Response.Success && it.data.id == id) Response.Success(it.data.copy(isFavorite = false)) else it
                }
            }
        }
    }

    /**
     * Uses the caller's lang argument, not the lang property used for the details request.
     */
    fun getOtherUsersAds(adsId: Int, lang: String) {
        viewModelScope.launch {
            runCatching {
                // Replaces the whole PaginatedResponse, so earlier data is dropped while loading.
                _usersOtherAdsState.update { PaginatedResponse(isLoading = true) }

                advertisementsUseCase.getUsersOtherAds(adsId, language = lang)
            }.onSuccess { ads ->
                _usersOtherAdsState.update {
                    PaginatedResponse(
                        isLoading = false,
                        data = ads
                    )
                }
            }.onFailure { error ->
                _usersOtherAdsState.update {
                    // The error result carries no data, so a failed refresh leaves an empty list.
                    PaginatedResponse(
                        isLoading = false,
                        error = error
                    )
                }
            }
        }
    }

    /**
     * Only the state flow reports the result; the details state is left as it was.
     */
    fun deleteAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                _deleteAdvertisementState.update { Response.Loading() }

                advertisementsUseCase.deleteMyAdvertisement(advertisementId)
            }.onSuccess {
                _deleteAdvertisementState.update {
                    Response.Success(null)
                }
            }.onFailure { error ->
                _deleteAdvertisementState.update {
                    Response.Error(error)
                }
            }
        }
    }

    /**
     * The report text is passed through unchanged; a blank text is not checked here.
     */
    fun reportAdvertisement(advertisementId: Int, text: String) {
        viewModelScope.launch {
            runCatching {
                _reportAdvertisementState.update { Response.Loading() }

                advertisementsUseCase.reportAdvertisement(advertisementId, text)
            }.onSuccess {
                _reportAdvertisementState.update {
                    Response.Success(null)
                }
            }.onFailure { error ->
                _reportAdvertisementState.update {
                    Response.Error(error)
                }
            }
        }
    }

    fun createConversation(
        authorId: Int,
        advertisementId: Int,
        advertisementType: String,
        location: String,
        advertisementPrice: String,
        advertisementMainPhoto: String,
        onConversationCreated: (chatId: Int) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                // The callback runs only when the response has a non-null chatId; a failure or a
                // null chatId leads to no callback and no state change.
                advertisementsUseCase.createConversation(
                    authorId = authorId,
                    advertisementId = advertisementId,
                    advertisementMainPhoto = advertisementMainPhoto,
                    advertisementPrice = advertisementPrice,
                    location = location,
                    advertisementType = advertisementType
                )
            }.onSuccess { response ->
                response.chatId?.let { onConversationCreated(it) }
            }.onFailure {

            }
        }
    }
}
