/*
 * Wraps each file as a multipart part named "image", sends them all in one request and returns the
 * response filenames.
 */
package me.bali.home.data.repository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun AdvertisementRepositoryImpl.uploadImages(images: List<File>): List<String> {
    val imagesList = mutableListOf<MultipartBody.Part>()

    images.forEach { image ->

        val ext = image.name.split(".").last()
        // The type comes from text after the last dot: "a.jpg" gives "image/jpg"; a name without a
        // dot uses the whole name.
        val requestFile = image.asRequestBody("image/${ext}".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("image", image.name, requestFile)
        imagesList.add(body)
    }

    val response = api.uploadImages(imagesList)

    return response.filenames
}
