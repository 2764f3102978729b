/*
 * Holds the profile screen's state for Compose and runs the profile, photo, logout, delete and
 * feedback actions in viewModelScope. Each action follows one pattern: it sets a loading state and
 * calls a use case inside runCatching, then writes either a success state or an error state. The
 * UI observes these through read-only State views. A picked photo is first re-encoded into a JPEG
 * temp file by compressImageAndGetFile, and the File given to its callback is the type
 * uploadProfilePhoto accepts. The clear functions put one result state back to its default value.
 */
package me.bali.home.presentation.ui.main.profile

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.InputStream

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.helpers.UnreadCounterHelper
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AuthUseCase
import me.bali.home.domain.usecase.interfaces.ProfileUseCase
import me.bali.home.presentation.ui.main.general.states.LogoutStates
import me.bali.home.presentation.ui.main.general.states.UniversalStates
import me.bali.home.presentation.ui.main.profile.states.ProfileStates
import me.bali.home.presentation.ui.main.profile.states.UploadProfilePhotoStates

/**
 * Hilt supplies the repository, both use cases and the unread counter helper, and this class is
 * the only writer of the states declared below.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
   private val userDataRepository: UserDataRepository,
   private val profileUseCase: ProfileUseCase,
   private val authUseCase: AuthUseCase,
   private val unreadCounterHelper: UnreadCounterHelper,
) : ViewModel() {
   /**
    * Each private MutableState has a public State view of the same object, so the UI can read it
    * and recompose on it while only this class assigns new values.
    */
   private val _profileState: MutableState<ProfileStates> = mutableStateOf(ProfileStates())
   val profileStates: State<ProfileStates> = _profileState

   private val _deleteProfileState: MutableState<UniversalStates> = mutableStateOf(UniversalStates())
   val deleteProfileState: State<UniversalStates> = _deleteProfileState

   private val _updateProfileState: MutableState<UniversalStates> = mutableStateOf(UniversalStates())
   val updateProfileState: State<UniversalStates> = _updateProfileState

   private val _logoutStates: MutableState<LogoutStates> = mutableStateOf(LogoutStates())
   val logoutStates: State<LogoutStates> = _logoutStates

   private val _uploadProfilePhotoState: MutableState<UploadProfilePhotoStates> = mutableStateOf(UploadProfilePhotoStates())
   val uploadProfilePhotoState: State<UploadProfilePhotoStates> = _uploadProfilePhotoState

   private val _sendFeedbackState: MutableState<UniversalStates> = mutableStateOf(UniversalStates())
   val sendFeedbackState: State<UniversalStates> = _sendFeedbackState

   /** The server's answer to the last feedback sent (its message is shown to the user). */
   var feedbackResponse: FeedbackResponse? = null
      private set

   /**
    * The profile loads on creation only for a signed-in user. Otherwise profileStates stays at its
    * defaults until getProfile is called.
    */
   init {
      if (isSignedIn()) getProfile()
   }

   fun compressImageAndGetFile(
      uri: Uri,
      contentResolver: ContentResolver,
      cacheDir: File,
      onFileCompressed: (File) -> Unit,
   ) {
      viewModelScope.launch {
         // Failures are swallowed; the callback is only invoked on success
         runCatching {
            val inputStream = contentResolver.openInputStream(uri)
            // The temp file is created before the stream is checked, so a null stream from
            // openInputStream still reaches the callback, with an empty file.
            val compressedImageFile = File.createTempFile("compressed_image_", ".jpg", cacheDir)
            inputStream?.let { compressImageToFile(it, compressedImageFile) }
            onFileCompressed(compressedImageFile)
         }
      }
   }

   /**
    * Puts the logout state back to its default value, as before any logout call.
    */
   fun clearLogoutStates() {
      _logoutStates.value = LogoutStates()
   }

   fun uploadProfilePhoto(file: File) {
      viewModelScope.launch {
         runCatching {
            _uploadProfilePhotoState.value = UploadProfilePhotoStates(isLoading = true)
            profileUseCase.uploadImage(file)
         }.onSuccess { imageUrl ->
            val newProfile = _profileState.value.profile?.copy(avatarUrl = PhotoEntity(imageUrl))
            // A fresh ProfileStates is built here rather than copied, so isLoading and error go
            // back to their defaults while the updated profile is kept.
            _profileState.value = ProfileStates(profile = newProfile)
            // filename carries the URL string returned by uploadImage.
            _uploadProfilePhotoState.value = UploadProfilePhotoStates(filename = imageUrl)
         }.onFailure {
            _uploadProfilePhotoState.value = UploadProfilePhotoStates(error = it.message)
         }
      }
   }

   private fun compressImageToFile(inputStream: InputStream, compressedImageFile: File) {
      // The output stream is opened before decoding so the finally block can close it. The input
      // stream passed in is also closed here, so the caller must not reuse it.
      val outputStream = compressedImageFile.outputStream()
      try {
         val originalBitmap = BitmapFactory.decodeStream(inputStream)
         // Always writes JPEG at quality 90 (range 0–100), whatever the source format. An
         // undecodable stream makes decodeStream return null, so this call throws and the caller's
         // runCatching absorbs it, after both streams are closed below.
         originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
      } finally {
         inputStream.close()
         outputStream.close()
      }
   }

   fun getProfile() {
      viewModelScope.launch {
         runCatching {
            // copy keeps the current profile while loading, so a reload leaves the old profile in
            // state until the new one arrives.
            _profileState.value = _profileState.value.copy(isLoading = true)
            profileUseCase.getProfile()
         }.onSuccess {
            _profileState.value = _profileState.value.copy(isLoading = false, profile = it)
         }.onFailure {
            _profileState.value = _profileState.value.copy(isLoading = false, error = it)
         }
      }
   }

   fun logout() {
      viewModelScope.launch {
         runCatching {
            _logoutStates.value = LogoutStates(isLoading = true)
            authUseCase.logout()
         }.onSuccess {
            // The unread counter is cleared only after the logout call succeeds. A failed logout
            // leaves the counter untouched.
            unreadCounterHelper.clearUnread()
            _logoutStates.value = LogoutStates(isSuccess = true)
         }.onFailure {
            _logoutStates.value = LogoutStates(error = it.message)
         }
      }
   }

   fun deleteProfile() {
      viewModelScope.launch {
         runCatching {
            _deleteProfileState.value = UniversalStates(isLoading = true)
            profileUseCase.deleteProfile()
         }.onSuccess {
            // Only code 0 counts as success; any other code is an error with the server's message.
            if (it.code == 0) {
               _deleteProfileState.value = UniversalStates(isSuccess = true)
               // The success state is published before the stored user data is cleared.
               userDataRepository.clearUserData()
            } else _deleteProfileState.value = UniversalStates(error = Exception(it.message))
         }.onFailure {
            _deleteProfileState.value = UniversalStates(error = it)
         }
      }
   }

   /**
    * Every argument is nullable and is passed unchanged to ProfileUseCase, which decides what a
    * null means.
    */
   fun updateProfile(name: String?, surname: String?, birthday: Long?, phone: String?, avatar: String?) {
      viewModelScope.launch {
         runCatching {
            _updateProfileState.value = UniversalStates(isLoading = true)
            profileUseCase.updateProfile(name, surname, birthday, phone, avatar)
         }.onSuccess {
            // Only code 0 counts as success; any other code is an error with the server's message.
            if (it.code == 0) _updateProfileState.value = UniversalStates(isSuccess = true)
            else _updateProfileState.value = UniversalStates(error = Exception(it.message))
         }.onFailure {
            _updateProfileState.value = UniversalStates(error = it)
         }
      }
   }

   /**
    * POST /send-feedback with the drawer dialog's name, phone and message.
    */
   fun sendFeedback(entity: FeedbackEntity) {
      viewModelScope.launch {
         runCatching {
            _sendFeedbackState.value = UniversalStates(isLoading = true)
            profileUseCase.sendFeedback(entity)
         }.onSuccess {
            // The response is stored before isSuccess is published, so an observer reacting to
            // success can already read feedbackResponse.
            feedbackResponse = it
            _sendFeedbackState.value = UniversalStates(isSuccess = true)
         }.onFailure {
            _sendFeedbackState.value = UniversalStates(error = it)
         }
      }
   }

   /**
    * Puts the feedback state back to its default value, as before any send.
    */
   fun clearSendFeedbackState() {
      _sendFeedbackState.value = UniversalStates()
   }

   // Blocks the calling thread until the repository answers
   fun isSignedIn(): Boolean = runBlocking {
      userDataRepository.isSignedIn()
   }

   /**
    * Puts the update state back to its default value, as before any update call.
    */
   fun clearUpdateProfileState() {
      _updateProfileState.value = UniversalStates()
   }

   /**
    * Puts the delete state back to its default value, as before any delete call.
    */
   fun clearDeleteState() {
      _deleteProfileState.value = UniversalStates()
   }
}
