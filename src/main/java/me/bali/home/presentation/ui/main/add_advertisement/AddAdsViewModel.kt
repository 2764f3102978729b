/*
 * Holds the draft of an advertisement being created or edited and sends it through the
 * advertisement use case. The draft starts from the one kept by the saving helper. The set methods
 * fill it step by step, and saveCurrentAdvertisement writes it back. Photos live in their own
 * state during upload and reach the draft only through setPhotos. Network calls run in
 * viewModelScope, and each result or error lands in a Compose state the screen observes.
 */
package me.bali.home.presentation.ui.main.add_advertisement

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.helpers.ConfigHelper
import me.bali.home.domain.helpers.PhotoCompressionHelper
import me.bali.home.domain.helpers.SavingAdvertisementHelper
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.add_advertisement.states.AddAdvertisementState
import me.bali.home.presentation.ui.main.add_advertisement.states.PhotosState
import me.bali.home.presentation.ui.main.general.states.UniversalStates

@HiltViewModel
class AddAdsViewModel @Inject constructor(
    private val advertisementsUseCase: AdvertisementUseCase,
    private val configHelper: ConfigHelper,
    private val savingAdvertisementHelper: SavingAdvertisementHelper
) : ViewModel() {

    /**
     * Seeded from the saved draft's photos. While uploads run, its list can hold null
     * placeholders.
     */
    private val _photosState: MutableState<PhotosState> =
        mutableStateOf(PhotosState(photos = savingAdvertisementHelper.getCurrentAdvertisement().photos))
    val photosState: State<PhotosState> = _photosState

    private val _addAdvertisementState: MutableState<AddAdvertisementState> =
        mutableStateOf(AddAdvertisementState())
    val addAdsState: State<AddAdvertisementState> = _addAdvertisementState

    /**
     * The draft that addAds, editAds and saveCurrentAdvertisement send. Every setter replaces it
     * with a copy, so Compose sees a new value.
     */
    private val _adsEntity: MutableState<AdvertisementEntity> =
        mutableStateOf(savingAdvertisementHelper.getCurrentAdvertisement())
    val adsEntity: State<AdvertisementEntity> = _adsEntity
    
    /**
     * setLocation copies its isSuccess into the draft, so the link check should finish before
     * setLocation is called.
     */
    private val _validationGoogleLinkState = mutableStateOf(UniversalStates())
    val validationGoogleLinkState: State<UniversalStates> = _validationGoogleLinkState

    fun removePhoto(photoEntity: PhotoEntity) {
        // Removal is by equality, so every entry equal to the given photo goes. The draft's photos
        // stay unchanged until setPhotos is called.
        val updatedPhotos = _photosState.value.photos.filter { it != photoEntity }
        _photosState.value = PhotosState(photos = updatedPhotos)
    }

    /**
     * Only the draft is saved; photos shown in photosState but never passed to setPhotos are left
     * out.
     */
    fun saveCurrentAdvertisement() {
        savingAdvertisementHelper.saveAdvertisement(_adsEntity.value)
    }

    fun compressImagesAndGetFiles(
        uriList: List<Uri>,
        contentResolver: ContentResolver,
        cacheDir: File,
        context: Context,
        onFilesCompressed: (List<File>) -> Unit
    ) {
        // onFilesCompressed runs only if compression completes without throwing; otherwise
        // runCatching holds the error and no callback is made.
        viewModelScope.launch {
            runCatching {
                val compressor = PhotoCompressionHelper()
                val filesList = compressor.compressPhotoAndGetFiles(
                    uriList,
                    contentResolver,
                    cacheDir,
                    context
                )
                onFilesCompressed.invoke(filesList)
            }
        }
    }

    /**
     * Adds one null per file first, then swaps them for the uploaded photos. For example, 2 photos
     * plus 3 files give 5 entries with 3 nulls, and on success 2 plus the returned entries; a
     * failure drops the nulls and keeps the error.
     */
    fun uploadImages(images: List<File>) {
        viewModelScope.launch {
            runCatching {
                // Null placeholders stand for the photos still being uploaded
                _photosState.value = _photosState.value.copy(
                    photos = _photosState.value.photos + List<PhotoEntity?>(images.size) { null }
                )
                // The returned entries are wrapped in PhotoEntity in onSuccess and appended after
                // the photos kept.
                advertisementsUseCase.uploadImagesToStorage(images)
            }.onSuccess { photosEntity ->
                _photosState.value = _photosState.value.copy(
                    photos = _photosState.value.photos.filterNotNull() + photosEntity.map {
                        PhotoEntity(it)
                    }
                )
            }.onFailure { error ->
                _photosState.value = _photosState.value.copy(photos = _photosState.value.photos.filterNotNull(), error = error)
            }
        }
    }

    fun addAds() {
        viewModelScope.launch {
            runCatching {
                // Loading is set inside runCatching, just before the request, and each later state
                // replaces it whole.
                _addAdvertisementState.value = AddAdvertisementState(isLoading = true)
                advertisementsUseCase.addAdvertisement(_adsEntity.value)
            }.onSuccess { adsEntity ->
                _addAdvertisementState.value =
                    AddAdvertisementState(isSuccess = true, id = adsEntity?.id)
                // Called only after a successful create; _adsEntity itself keeps its values here.
                savingAdvertisementHelper.restoreEmptyAdvertisement()
            }.onFailure { error ->
                _addAdvertisementState.value = AddAdvertisementState(error = error)
            }
        }
    }

    fun editAds(adsId: Int) {
        viewModelScope.launch {
            runCatching {
                _addAdvertisementState.value = AddAdvertisementState(isLoading = true)
                advertisementsUseCase.editAdvertisement(adsId, _adsEntity.value)
            }.onSuccess {
                // Unlike addAds, a successful edit leaves the stored draft in place.
                _addAdvertisementState.value = AddAdvertisementState(isSuccess = true)
            }.onFailure { error ->
                _addAdvertisementState.value = AddAdvertisementState(error = error)
            }
        }
    }

    fun getAdsForEdit(adsId: Int, lang: String) {
        viewModelScope.launch {
            runCatching {
                advertisementsUseCase.getAdvertisementDetails(adsId, lang)
            }.onSuccess {
                // A null result falls back to an empty entity and an empty photo list, as on
                // failure but without an error.
                _adsEntity.value = it ?: AdvertisementEntity()
                _photosState.value = PhotosState(photos = it?.photos ?: emptyList())
            }.onFailure { error ->
                // A failed load resets them too, so no draft is saved over the ad, and is reported.
                _adsEntity.value = AdvertisementEntity()
                _photosState.value = PhotosState()
                _addAdvertisementState.value = AddAdvertisementState(error = error)
            }
        }
    }

    fun getCities(): List<Location> {
        // A missing cities list becomes empty, so callers never get null.
        return configHelper.citiesTitleList.orEmpty()
    }

    fun setParameters(
        propertyType: PropertyType,
        rentType: RentTypes?,
        bedroomsCount: BedroomsCount,
        dealType: DealType?
    ) {
        // Each call overwrites these four fields together, including setting rentType or dealType
        // to null when null is passed.
        _adsEntity.value = _adsEntity.value.copy(
            propertyType = propertyType,
            rentType = rentType,
            bedroomsCount = bedroomsCount.takeIf {
                // For example, AUTO or BIKE with any bedroom count stores null bedrooms; any other
                // property type keeps the given count.
                propertyType != PropertyType.AUTO && propertyType != PropertyType.BIKE
            },
            dealType = dealType
        )
    }

    fun setCategory(adsType: AdsTypes) {
        _adsEntity.value = _adsEntity.value.copy(
            adsType = adsType
        )
    }

    fun setDescription(price: Long?, title: String, description: String, whatsAppNumber: String) {
        _adsEntity.value = _adsEntity.value.copy(
            price = price,
            title = title,
            description = description,
            whatsAppNumber = whatsAppNumber
        )
    }

    fun checkIsValidGoogleLink(link: String) {
        viewModelScope.launch {
            runCatching {
                // isLoading is set on a copy, so fields from the previous check stay until the
                // result arrives.
                _validationGoogleLinkState.value = _validationGoogleLinkState.value.copy(isLoading = true)
                advertisementsUseCase.checkValidationGoogleLink(link)
            }.onFailure {
                _validationGoogleLinkState.value = _validationGoogleLinkState.value.copy(isLoading = false, error = it, isSuccess = false)
            }.onSuccess {
                // A null isValid counts as invalid.
                _validationGoogleLinkState.value = _validationGoogleLinkState.value.copy(isLoading = false, isSuccess = it.isValid ?: false)
            }
        }
    }

    /**
     * The validity flag comes from the last finished check, not from gMapsLink itself.
     */
    fun setLocation(city: Location, gMapsLink: String) {
        _adsEntity.value = _adsEntity.value.copy(
            location = city,
            googleLocation = gMapsLink,
            isGoogleLinkValid = _validationGoogleLinkState.value.isSuccess
        )
    }

    /**
     * The only path by which photos from photosState enter the draft.
     */
    fun setPhotos(photos: List<PhotoEntity>) {
        _adsEntity.value = _adsEntity.value.copy(
            photos = photos
        )
    }
}
