/*
 * Holds the subscriptions screen's state: a paged list plus one loading, success and error state
 * for each change, each exposed read-only as Compose State. Every action launches in
 * viewModelScope, sets isLoading on its own state, calls the use case and writes either success or
 * an error back. A successful add or edit reloads the list from offset 0, a delete removes the
 * item from the held list without a reload, and a status change leaves the list alone. Paging
 * shares lang and isEndOfSubList: lang is read at each request, with null sent as "en".
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.constants.Constants
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.domain.helpers.ConfigHelper
import me.bali.home.domain.mappers.toSubscriptionEntity
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.SubscriptionsUseCase
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.ui.main.subscriptions.states.SubscriptionsState
import me.bali.home.presentation.ui.main.subscriptions.states.UniversalSubscriptionState

/**
 * The use case serves every network action; the repository is used only for the sign-in check, and
 * configHelper only for the city list.
 */
@HiltViewModel
class SubscriptionsViewModel @Inject constructor(
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val userDataRepository: UserDataRepository,
    private val configHelper: ConfigHelper
) : ViewModel() {

    /*States*/
    private val _subsState = mutableStateOf(SubscriptionsState())
    /**
     * Written by getSubscriptions and deleteSubscription, always as a new copy, so Compose sees
     * each change.
     */
    val subsState: State<SubscriptionsState> = _subsState
    /**
     * A new call only sets isLoading to true, so isSuccess and error from the previous call on the
     * same state stay visible until the new result arrives.
     */
    private val _addSubState = mutableStateOf(UniversalSubscriptionState())
    val addSubState: State<UniversalSubscriptionState> = _addSubState
    private val _changeStatusState = mutableStateOf(UniversalSubscriptionState())
    val changeStatusState: State<UniversalSubscriptionState> = _changeStatusState
    private val _editSubState = mutableStateOf(UniversalSubscriptionState())
    val editSubState: State<UniversalSubscriptionState> = _editSubState
    private val _deleteSubState = mutableStateOf(UniversalSubscriptionState())
    val deleteSubState: State<UniversalSubscriptionState> = _deleteSubState


    /*Var*/
    var lang: String? = null
    /**
     * Written only on a successful load; a failed request leaves it at its last value.
     */
    var isEndOfSubList = false


    /**
     * Example with limit 20: offset 0 returning 20 items holds 20 and leaves the end unmarked;
     * offset 20 returning 7 holds 27 and marks the end.
     */
    fun getSubscriptions(offset: Int, limit: Int) {
        viewModelScope.launch {
            runCatching {
                // Set inside runCatching, so an exception from the use case still reaches
                // onFailure, which clears isLoading.
                _subsState.value = subsState.value.copy(isLoading = true)
                subscriptionsUseCase.getSubscriptions(
                    offset,
                    limit,
                    lang ?: "en"
                )
            }.onSuccess { dto ->
                val subsCount = dto.subscriptions?.size ?: 0
                // A page shorter than limit, including an empty or null one, marks the end of the
                // list; a full page, such as a reloaded first page, clears the mark.
                isEndOfSubList = subsCount < limit
                // A reload from offset 0 replaces the list held; a later page is appended to it.
                val subList = (if (offset == 0) arrayListOf() else subsState.value.subscriptions ?: arrayListOf()).toMutableList()
                dto.subscriptions?.forEach { subscriptionDto ->
                    subscriptionDto?.let { subList.add(it.toSubscriptionEntity()) }
                }
                // Keep the last occurrence of each id, preserving order
                val noDuplicateList = subList.reversed()?.distinctBy {
                    it?.id
                }?.reversed()
                // Example: a held list [1, 2] plus a page [1, 3] gives [2, 1, 3]. All items with a
                // null id share one key, so only the last of them is kept.
                _subsState.value = subsState.value.copy(isLoading = false, subscriptions = noDuplicateList)
            }.onFailure {
                // The held list and isEndOfSubList keep their previous values, so the caller can
                // retry the same offset.
                _subsState.value = subsState.value.copy(error = it, isLoading = false)
            }
        }
    }

    fun addSubscription(entity: SubscriptionEntity) {
        viewModelScope.launch {
            runCatching {
                _addSubState.value = addSubState.value.copy(isLoading = true)
                subscriptionsUseCase.addSubscription(entity)
            }.onSuccess {
                // Only code 0 counts as success here; any other code is an error with the
                // server's message.
                when (it.code) {
                    0 -> {
                        // isSuccess is set before the reload starts; the reload reports its own
                        // loading and errors through subsState.
                        _addSubState.value = _addSubState.value.copy(isLoading = false, isSuccess = true)
                        // Reloads the first 30 items, which replace the list held.
                        getSubscriptions(0, Constants.API_LIST_LIMIT)
                    }
                    else -> _addSubState.value = addSubState.value.copy(isLoading = false, error = Exception(it.message), isSuccess = false)
                }
            }.onFailure {
                _addSubState.value = addSubState.value.copy(isLoading = false, error = it, isSuccess = false)
            }
        }
    }

    /**
     * Blocks the calling thread until the repository answers, so callers get a plain Boolean.
     */
    fun isSignedIn(): Boolean = runBlocking {
        userDataRepository.isSignedIn()
    }

    fun changeSubscriptionStatus(
        value: SubscriptionStatus,
        subId: Int
    ) {
        viewModelScope.launch {
            runCatching {
                _changeStatusState.value = changeStatusState.value.copy(isLoading = true)
                // The use case takes the id first and the status second, the reverse of this
                // method's parameters.
                subscriptionsUseCase.changeStatusOfSubscription(
                    subId,
                    value
                )
            }.onSuccess {
                // A status change leaves the loaded list untouched; only changeStatusState
                // reflects the result, an error for any code but 0.
                when(it.code) {
                    0 -> {
                        _changeStatusState.value = _changeStatusState.value.copy(isLoading = false, isSuccess = true)
                    }
                    else -> _changeStatusState.value = changeStatusState.value.copy(isLoading = false, error = Exception(it.message), isSuccess = false)
                }
            }.onFailure {
                _changeStatusState.value = changeStatusState.value.copy(isLoading = false, error = it, isSuccess = false)
            }
        }
    }

    fun editSubscription(
        entity: SubscriptionEntity
    ) {
        viewModelScope.launch {
            runCatching {
                _editSubState.value = editSubState.value.copy(isLoading = true)
                subscriptionsUseCase.editSubscription(entity)
            }.onSuccess {
                when (it.code) {
                    0 -> {
                        _editSubState.value = _editSubState.value.copy(isLoading = false, isSuccess = true)
                        // As with add, reloading from offset 0 drops any later pages already
                        // loaded and resets isEndOfSubList from the size of the first page.
                        getSubscriptions(0, Constants.API_LIST_LIMIT)
                    }
                    else -> _editSubState.value = editSubState.value.copy(isLoading = false, error = Exception(it.message), isSuccess = false)
                }
            }.onFailure {
                _editSubState.value = editSubState.value.copy(isLoading = false, error = it, isSuccess = false)
            }
        }
    }

    fun deleteSubscription(id: Int) {
        viewModelScope.launch {
            runCatching {
                _deleteSubState.value = _deleteSubState.value.copy(isLoading = true)
                subscriptionsUseCase.deleteSubscription(id)
            }.onSuccess { dto ->
                when(dto.code) {
                    0 -> {
                        _deleteSubState.value = _deleteSubState.value.copy(isLoading = false, isSuccess = true)
                        /*Delete it from current list*/
                        val subList = _subsState.value.subscriptions?.toMutableList()
                        // Only the first item with this id is removed. If the list is null or the
                        // id is absent, the list stays as it is while deleteSubState still reports
                        // success. isEndOfSubList is not touched.
                        val deletingItem = subList?.firstOrNull { it?.id == id }
                        if (subList != null && deletingItem != null) {
                            subList.remove(deletingItem)
                            _subsState.value = _subsState.value.copy(subscriptions = subList)
                        }

                    }
                    else -> _deleteSubState.value = _deleteSubState.value.copy(isLoading = false, error = Exception(dto.message), isSuccess = false)
                }
            }.onFailure {
                _deleteSubState.value = _deleteSubState.value.copy(isLoading = false, error = it, isSuccess = false)
            }
        }
    }

    /**
     * Returns an empty list when configHelper has no city titles.
     */
    fun getCities() : List<Location?> {
        return configHelper.citiesTitleList.orEmpty()
    }

}
