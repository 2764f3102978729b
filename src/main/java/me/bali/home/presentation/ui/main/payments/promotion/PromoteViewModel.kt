/*
 * Loads an advertisement's details, a list of plans and the user's balance when created, and
 * starts a payment either through an invoice or from the balance. Each request runs in
 * viewModelScope and drives its own StateFlow of Response. Each flow first gets Loading, then
 * Success, or Error carrying the exception message (an empty string when there is none). Both
 * payment methods write to invoiceState, which stays null until the first payment attempt. The
 * three loads in init use one language code and run concurrently, so their states may settle in
 * any order.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.bali.home.common.Response
import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.domain.usecase.interfaces.ProfileUseCase
import me.bali.home.presentation.constans.ErrorsEnum
import retrofit2.HttpException

@HiltViewModel
class PromoteViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val profileUseCase: ProfileUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _plansState: MutableStateFlow<Response<List<PromotePlanEntity>>> =
        MutableStateFlow(Response.Loading())
    val plansState: StateFlow<Response<List<PromotePlanEntity>>> = _plansState.asStateFlow()

    /**
     * Null means no payment has been attempted yet. Both createInvoice and payFromBalance write
     * here.
     */
    private val _invoiceState: MutableStateFlow<Response<InvoiceEntity>?> = MutableStateFlow(null)
    val invoiceState: StateFlow<Response<InvoiceEntity>?> = _invoiceState.asStateFlow()

    private val _adDetailsState: MutableStateFlow<Response<AdvertisementEntity>> =
        MutableStateFlow(Response.Loading())
    val adDetailsState: StateFlow<Response<AdvertisementEntity>> = _adDetailsState.asStateFlow()

    private val _balanceState: MutableStateFlow<Response<Int>> = MutableStateFlow(Response.Loading())
    val balanceState: StateFlow<Response<Int>> = _balanceState.asStateFlow()

    init {
        // Only Russian keeps the device language. "in" is sent as "id", and any other language,
        // for example "fr", falls back to "en".
        val lang = if (Locale.current.language == "ru") Locale.current.language else if (Locale.current.language == "in") "id" else "en"
        // A missing "advertisementId" argument becomes -1, and the details request is still sent
        // with it.
        getAdvertisementDetails(savedStateHandle.get<Int>("advertisementId") ?: -1, lang)
        getPlans(lang = lang)
        getBalance()
    }

    /**
     * This is public so the screen can request the details again. It emits Loading before each
     * request, so a repeat call resets the state.
     */
    fun getAdvertisementDetails(advertisementId: Int, lang: String) {
        viewModelScope.launch {
            _adDetailsState.emit(Response.Loading())

            runCatching {
                advertisementsUseCase.getAdvertisementDetails(advertisementId, lang)
            }.onSuccess { data ->
                _adDetailsState.emit(Response.Success(data))
            }.onFailure { t ->
                _adDetailsState.emit(Response.Error(message = t.message ?: ""))
            }
        }
    }

    private fun getPlans(lang: String) {
        viewModelScope.launch {
            _plansState.emit(Response.Loading())

            runCatching {
                advertisementsUseCase.getPlans(lang, 1)
            }.onSuccess { data ->
                _plansState.emit(Response.Success(data))
            }.onFailure { t ->
                _plansState.emit(Response.Error(message = t.message ?: ""))
            }
        }
    }

    /**
     * The callback receives the invoice url, or an empty string when the url is null. It runs
     * before invoiceState becomes Success.
     */
    fun createInvoice(advertisementId: Int, planId: Int, onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            _invoiceState.emit(Response.Loading())

            runCatching {
                // The metric is recorded inside runCatching and before the request. It is
                // therefore logged even when creating the invoice fails, and an exception thrown
                // here takes the Error path.
                MetricsHelper.Analytics.payment(MetricsHelper.PaymentType.PROMOTION_BY_CARD)

                advertisementsUseCase.createInvoice(advertisementId, planId)
            }.onSuccess { data ->
                onSuccess(data.url.orEmpty())
                _invoiceState.emit(Response.Success(data))
            }.onFailure { t ->
                _invoiceState.emit(Response.Error(message = t.message ?: ""))
            }
        }
    }

    private fun getBalance() {
        viewModelScope.launch {
            _balanceState.emit(Response.Loading())

            runCatching {
                profileUseCase.getBalance()
            }.onSuccess { data ->
                _balanceState.emit(Response.Success(data))
            }.onFailure { t ->
                _balanceState.emit(Response.Error(message = t.message ?: ""))
            }
        }
    }

    fun payFromBalance(advertisementId: Int, planId: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _invoiceState.emit(Response.Loading())

            runCatching {
                MetricsHelper.Analytics.payment(MetricsHelper.PaymentType.PROMOTION_BY_BALANCE)

                advertisementsUseCase.payFromBalance(advertisementId, planId)
            }.onSuccess {
                // On success only the callback runs. invoiceState keeps the Loading value emitted
                // above.
                onSuccess()
            }.onFailure { t ->
                try {
                    // This reads the HTTP error body as a DefaultResultResponse. If t is not an
                    // HttpException, or the body is missing or does not parse, the resulting
                    // exception is handled by the catch below.
                    val error =
                        Gson().fromJson((t as HttpException).response()?.errorBody()?.string(), DefaultResultResponse::class.java)
                    val errorMessage = when (error.code) {
                        // Result code 6 maps to the INSUFFICIENT_FUNDS key, so the screen receives
                        // a key rather than server text. Any other code, for example 3, passes
                        // t.message through.
                        6 -> ErrorsEnum.INSUFFICIENT_FUNDS.key
                        else -> t.message ?: ""
                    }

                    _invoiceState.emit(Response.Error(message = errorMessage))
                } catch (e: Exception) {
                    // Calling toString on a null message gives the text "null" here, not the empty
                    // string used by the other error paths.
                    _invoiceState.emit(Response.Error(message = t.message.toString()))
                }
            }
        }
    }
}
