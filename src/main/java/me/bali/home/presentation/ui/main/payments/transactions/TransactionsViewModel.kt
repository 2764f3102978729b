/*
 * Holds the paged checkout history for a transactions screen. loadHistory asks DefaultPaginator
 * for the next page, and its callbacks fetch checkouts from the repository by offset, language and
 * type. Results, the loading flag and errors are all folded into one CheckoutState flow.
 * setCurrentType must be called before a load for the type to apply, and resetAds rewinds the list
 * and offset.
 */
package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.CheckoutEntity
import me.bali.home.domain.repository.AdvertisementRepository
import me.bali.home.presentation.components.pagination.DefaultPaginator

@HiltViewModel
class TransactionsViewModel @Inject constructor(
    private val advertisementRepository: AdvertisementRepository,
) : ViewModel() {
    private val _getCheckoutState = MutableStateFlow(CheckoutState(isLoading = true))
    val getCheckoutState: StateFlow<CheckoutState> = _getCheckoutState.asStateFlow()

    // "in" is the legacy language code for Indonesian and is sent as "id"
    var lang = when (Locale.current.language) {
        "ru" -> Locale.current.language
        "in" -> "id"
        else -> "en"
    }

    /**
     * Checkout type sent with each request; it is read when the request runs, so a change affects
     * the next page loaded.
     */
    private var currentType = 1

    fun setCurrentType(value: Int) {
        currentType = value
    }

    /**
     * Fetching does not use the paginator's own key: onRequest reads the offset from state, and
     * getNextKey returns that offset plus the list limit (0 if null), which onSuccess stores back
     * as the new offset.
     */
    private val paginator = DefaultPaginator<Int, CheckoutEntity>(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _getCheckoutState.update {
                it.copy(isLoading = isLoading)
            }
        },
        onRequest = { nextPage ->
            val offset = _getCheckoutState.value.offset
            advertisementRepository.getCheckouts(offset, Constants.API_LIST_LIMIT, lang, currentType)
        },
        getNextKey = {
            _getCheckoutState.value.offset?.plus(Constants.API_LIST_LIMIT) ?: 0
        },
        onError = { e ->
            _getCheckoutState.update {
                it.copy(error = e)
            }
        },
        onSuccess = { data, newKey ->
            _getCheckoutState.update {
                // Appends the page to the current list, though a null list stays null. A page
                // shorter than the limit marks the end, e.g. 12 items against a limit of 20.
                it.copy(
                    list = it.list?.plus(data),
                    error = null,
                    isEndReached = data.size < Constants.API_LIST_LIMIT,
                    offset = newKey,
                )
            }
        }
    )

    fun loadHistory() {
        viewModelScope.launch {
            paginator.loadNext()
        }
    }

    /**
     * Empties the list and sets the offset back to 0, so the next loadHistory requests from the
     * first item again.
     */
    fun resetAds() {
        viewModelScope.launch {
            _getCheckoutState.update {
                it.copy(
                    list = emptyList(),
                    offset = 0,
                )
            }
        }
    }
}
