/*
 * Backs the screen for one of the user's own advertisements. It loads the ad and lets the user
 * publish, archive or delete it, switch its auto-renewal, and check whether they are signed in.
 * Load, publish and archive all write one shared details state. Delete keeps its own state, and
 * auto-renewal reports through a separate StateFlow. Each action launches in viewModelScope and
 * sets a loading flag inside runCatching before calling the use case. It then writes either the
 * result or the caught throwable.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.Response
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.ui.main.home.advertisement_details.states.AdvertisementDetailsState
import me.bali.home.presentation.ui.main.profile.states.UniversalAdvertisementStates

@HiltViewModel
class MyAdsDetailsViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val userDataRepository: UserDataRepository
) : ViewModel() {

    /**
     * Shared by load, publish and archive, so whichever call finishes last decides what the screen
     * shows.
     */
    private val _advertisementDetailsState: MutableState<AdvertisementDetailsState> =
        mutableStateOf(AdvertisementDetailsState())
    val advertisementDetailsState: State<AdvertisementDetailsState> = _advertisementDetailsState


    /**
     * Kept apart from the details state so that a delete in progress or failing never replaces the
     * advertisement on screen.
     */
    private val _deleteAdvertisementState: MutableState<UniversalAdvertisementStates> =
        mutableStateOf(UniversalAdvertisementStates())
    val deleteAdvertisementState: State<UniversalAdvertisementStates> = _deleteAdvertisementState

    /**
     * Starts as Loading, so a collector sees Loading before any changeAutoRenewal call has run.
     */
    private val _changeAutoRenewalState: MutableStateFlow<Response<Boolean>> = MutableStateFlow(Response.Loading())
    val changeAutoRenewalState: StateFlow<Response<Boolean>> = _changeAutoRenewalState.asStateFlow()


    fun getAdvertisementDetails(advertisementId: Int, lang: String) {
        viewModelScope.launch {

            runCatching {
                // A fresh state is built on both outcomes rather than copied. A success therefore
                // clears any earlier error, and a failure drops the previously loaded
                // advertisement.
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(isLoading = true)
                advertisementsUseCase.getAdvertisementDetails(advertisementId, lang)
            }.onSuccess { response ->
                _deleteAdvertisementState.value = UniversalAdvertisementStates()
                _advertisementDetailsState.value = AdvertisementDetailsState(
                    isLoading = false,
                    advertisement = response
                )
            }.onFailure { throwable ->
                _advertisementDetailsState.value = AdvertisementDetailsState(
                    isLoading = false,
                    error = throwable
                )
            }

        }
    }

    fun changeAutoRenewal(id: Int, value: Boolean) {
        viewModelScope.launch {
            runCatching {
                // If the flow already holds an equal value, StateFlow does not notify collectors
                // again.
                _changeAutoRenewalState.emit(Response.Loading())
                advertisementsUseCase.changeAutoRenewal(id, value)
            }.onSuccess {
                // The payload is always true, whichever value was sent, so it signals that the
                // call completed rather than what the new setting is.
                _changeAutoRenewalState.emit(Response.Success(true))
            }.onFailure {
                _changeAutoRenewalState.emit(Response.Error(it))
            }
        }
    }

    fun publishAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                // Later steps use copy, which keeps unnamed fields. On failure the current
                // advertisement stays next to the error, and on success an older error is not
                // cleared.
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(isLoading = true)
                advertisementsUseCase.publishAdvertisement(advertisementId)
            }.onSuccess { response ->
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(
                    isLoading = false,
                    advertisement = response
                )
            }.onFailure { throwable ->
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(
                    isLoading = false,
                    error = throwable
                )
            }
        }
    }

    /**
     * Same flow as publishAdvertisement, with the archive call's returned advertisement replacing
     * the shown one.
     */
    fun archiveAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(isLoading = true)
                advertisementsUseCase.archiveAdvertisement(advertisementId)
            }.onSuccess { response ->
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(
                    isLoading = false,
                    advertisement = response
                )
            }.onFailure { throwable ->
                _advertisementDetailsState.value = _advertisementDetailsState.value.copy(
                    isLoading = false,
                    error = throwable
                )
            }
        }
    }

    fun deleteAdvertisement(advertisementId: Int) {
        viewModelScope.launch {
            runCatching {
                // Every write replaces the whole object, so isSuccess and error are never set
                // together by this method.
                _deleteAdvertisementState.value = UniversalAdvertisementStates(isLoading = true)
                advertisementsUseCase.deleteMyAdvertisement(advertisementId)
            }.onSuccess {
                _deleteAdvertisementState.value = UniversalAdvertisementStates(isLoading = false, isSuccess = true)
            }.onFailure { throwable ->
                _deleteAdvertisementState.value = UniversalAdvertisementStates(isLoading = false, error = throwable)
            }
        }
    }

    // Blocks the calling thread until the sign-in state is read
    @Throws(InterruptedException::class)
    fun isSignedIn(): Boolean = runBlocking {
        // Unlike the actions above, nothing catches here, so an exception from the repository
        // propagates out of runBlocking to the caller.
        userDataRepository.isSignedIn()
    }

}
