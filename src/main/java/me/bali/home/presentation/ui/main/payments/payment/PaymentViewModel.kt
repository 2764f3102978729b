/*
 * Fetches promotion plans, ad details and the account balance, changes an ad's auto-renewal, and
 * starts payment by card invoice or from balance, all through Hilt-injected use cases. Each
 * operation launches in viewModelScope, emits Loading, calls a suspend use-case method, then emits
 * Success or an Error that carries a message into its own StateFlow. Plans and balance load once
 * at construction, and the other operations run when the UI calls them. Card and balance payments
 * share one invoice flow, and both also report through a callback.
 */
package me.bali.home.presentation.ui.main.payments.payment

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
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
class PaymentViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val profileUseCase: ProfileUseCase,
) : ViewModel() {

    /**
     * Starts as Loading because init fetches plans straight away.
     */
    private val _plansState =
        MutableStateFlow<me.bali.home.common.Response<List<PromotePlanEntity>>>(me.bali.home.common.Response.Loading())
    val plansState: StateFlow<me.bali.home.common.Response<List<PromotePlanEntity>>> = _plansState.asStateFlow()

    /**
     * Stays null until a payment is attempted, and both payment paths write here, so whichever
     * emits last decides what observers see.
     */
    private val _invoiceState =
        MutableStateFlow<me.bali.home.common.Response<InvoiceEntity>?>(null)
    val invoiceState: StateFlow<me.bali.home.common.Response<InvoiceEntity>?> = _invoiceState.asStateFlow()

    private val _adDetailsState =
        MutableStateFlow<me.bali.home.common.Response<AdvertisementEntity>>(me.bali.home.common.Response.Loading())
    val adDetailsState: StateFlow<me.bali.home.common.Response<AdvertisementEntity>> = _adDetailsState.asStateFlow()

    private val _balanceState =
        MutableStateFlow<me.bali.home.common.Response<Int>>(me.bali.home.common.Response.Loading())
    val balanceState: StateFlow<me.bali.home.common.Response<Int>> = _balanceState.asStateFlow()

    /**
     * Starts as Loading even though nothing is requested until changeAutoRenewal is called.
     */
    private val _changeAutoRenewalState =
        MutableStateFlow<me.bali.home.common.Response<Boolean>>(me.bali.home.common.Response.Loading())
    val changeAutoRenewalState: StateFlow<me.bali.home.common.Response<Boolean>> = _changeAutoRenewalState.asStateFlow()

    /**
     * Worked out once from the current locale: "ru" passes through, "in" (the older ISO code for
     * Indonesian) becomes "id", and any other language, such as "de", becomes "en". Later locale
     * changes are not picked up.
     */
    private val lang = if (Locale.current.language == "ru") Locale.current.language
    else if (Locale.current.language == "in") "id"
    else "en"

    /**
     * Each load launches its own coroutine, so the two run at the same time and can finish in
     * either order.
     */
    init {
        getPlans(lang = lang)
        getBalance()
    }

    private fun getPlans(lang: String) {
        viewModelScope.launch {
            runCatching {
                // Emitting Loading inside runCatching resets the state on every call before the
                // request.
                _plansState.emit(me.bali.home.common.Response.Loading())
                advertisementsUseCase.getPlans(lang, 0)
            }.onSuccess {
                _plansState.emit(me.bali.home.common.Response.Success(it))
            }.onFailure {
                _plansState.emit(me.bali.home.common.Response.Error(message = it.message.orEmpty()))
            }
        }
    }

    fun changeAutoRenewal(id: Int, value: Boolean) {
        viewModelScope.launch {
            runCatching {
                _changeAutoRenewalState.emit(me.bali.home.common.Response.Loading())
                advertisementsUseCase.changeAutoRenewal(
                    id,
                    value
                )
            }.onSuccess {
                // Success always carries true whatever value was requested, so it only tells
                // observers that the call succeeded.
                _changeAutoRenewalState.emit(me.bali.home.common.Response.Success(true))
            }.onFailure {
                _changeAutoRenewalState.emit(me.bali.home.common.Response.Error(message = it.localizedMessage.orEmpty()))
            }
        }
    }


    fun getAdDetails(id: Int) {
        viewModelScope.launch {
            runCatching {
                _adDetailsState.emit(me.bali.home.common.Response.Loading())
                advertisementsUseCase.getAdvertisementDetails(advertisementId = id, lang = lang)
            }.onSuccess {
                _adDetailsState.emit(me.bali.home.common.Response.Success(it))
            }.onFailure {
                _adDetailsState.emit(me.bali.home.common.Response.Error(message = it.message.orEmpty()))
            }
        }
    }

    fun createInvoice(advertisementId: Int, planId: Int, onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                _invoiceState.emit(me.bali.home.common.Response.Loading())
                // The analytics event is recorded before the request, so it is counted even when
                // invoice creation fails.
                MetricsHelper.Analytics.payment(MetricsHelper.PaymentType.AD_BY_CARD)
                advertisementsUseCase.createInvoice(advertisementId, planId)
            }.onSuccess {
                // The callback runs before Success is emitted and gets an empty string when the
                // invoice has no url.
                onSuccess(it.url.orEmpty())
                _invoiceState.emit(me.bali.home.common.Response.Success(it))
            }.onFailure {
                _invoiceState.emit(me.bali.home.common.Response.Error(message = it.message.orEmpty()))
            }
        }
    }

    fun payFromBalance(advertisementId: Int, planId: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                _invoiceState.emit(me.bali.home.common.Response.Loading())
                MetricsHelper.Analytics.payment(MetricsHelper.PaymentType.AD_BY_BALANCE)
                advertisementsUseCase.payFromBalance(advertisementId, planId)
            }.onSuccess {
                // Only the callback runs on success, so invoiceState stays at the Loading emitted
                // above.
                onSuccess()
            }.onFailure { throwable ->
                // Non-HTTP failures or unreadable error bodies fall back to the raw message
                try {
                    // A non-HTTP throwable makes this cast throw a ClassCastException. A missing
                    // body makes fromJson return null, so data.code throws. Both cases land in the
                    // catch below.
                    val errBody = (throwable as HttpException).response()?.errorBody()?.string()
                    val data = Gson().fromJson(
                        errBody,
                        DefaultResultResponse::class.java
                    )
                    val error = when (data.code) {
                        // A parsed code of 6 becomes the insufficient-funds key rather than
                        // readable text. Any other code keeps the exception message.
                        6 -> ErrorsEnum.INSUFFICIENT_FUNDS.key
                        else -> throwable.message.orEmpty()
                    }
                    _invoiceState.emit(
                        me.bali.home.common.Response.Error(
                            message = error
                        )
                    )
                } catch (ex: Exception) {
                    // toString() turns a null message into the text "null", unlike the orEmpty
                    // used elsewhere.
                    _invoiceState.emit(me.bali.home.common.Response.Error(message = throwable.message.toString()))
                }
            }

        }
    }

    /**
     * Runs only from init, and no public method here refreshes the balance.
     */
    private fun getBalance() {
        viewModelScope.launch {
            runCatching {
                _balanceState.emit(me.bali.home.common.Response.Loading())
                profileUseCase.getBalance()
            }.onSuccess {
                _balanceState.emit(me.bali.home.common.Response.Success(it))
            }.onFailure {
                _balanceState.emit(me.bali.home.common.Response.Error(message = it.message.orEmpty()))
            }
        }
    }
}
