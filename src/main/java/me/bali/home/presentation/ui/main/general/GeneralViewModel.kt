package me.bali.home.presentation.ui.main.general

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.bali.home.domain.helpers.UnreadCounterHelper
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.ChatUseCase

/**
 * Holds the unread-messages count that the bottom bar shows as a badge.
 */
@HiltViewModel
class GeneralViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val chatUseCase: ChatUseCase,
    private val unreadCounterHelper: UnreadCounterHelper,
) : ViewModel() {

    val unreadCount: State<Int> = unreadCounterHelper.unreadCount

    /**
     * A guest has no chats, so nothing is asked; a failed call leaves the last count in place.
     */
    fun getUnread() {
        viewModelScope.launch {
            if (!userDataRepository.isSignedIn()) return@launch
            runCatching { chatUseCase.getUnread() }
                .onSuccess { unreadCounterHelper.setUnread(it) }
                .onFailure { if (it is CancellationException) throw it }
        }
    }
}
