/*
 * Runs a balance top-up in the view model's coroutine scope and publishes its progress as Compose
 * state. Each call sets a loading state, then replaces it with the returned invoice or the caught
 * error. On success the invoice URL, empty when null, reaches the callback before the state leaves
 * loading.
 */
package me.bali.home.presentation.ui.main.payments.top_up

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.bali.home.domain.usecase.interfaces.ProfileUseCase
import me.bali.home.presentation.ui.main.payments.promotion.states.InvoiceState

@HiltViewModel
class TopUpViewModel @Inject constructor(
    private val useCase: ProfileUseCase
) : ViewModel() {

    /**
     * Written only here; the UI reads it through the read-only invoiceState.
     */
    private val _invoiceState = mutableStateOf(InvoiceState())
    val invoiceState: State<InvoiceState> = _invoiceState

    fun createInvoice(amount: Int, onSuccess:(String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                _invoiceState.value = InvoiceState(isLoading = true)
                useCase.topUpBalance(amount)
            }.onSuccess { invoice ->
                onSuccess(invoice.url.orEmpty())
                _invoiceState.value = InvoiceState(
                    invoice = invoice
                )
            }.onFailure { error ->
                _invoiceState.value = InvoiceState(
                    error = error
                )
            }
        }
    }
}
