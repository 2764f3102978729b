package me.bali.home.domain.helpers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File

class PhotoCompressionHelper {

    suspend fun compressPhotoAndGetFiles(
        uriList: List<Uri>,
        contentResolver: ContentResolver,
        cacheDir: File,
        context: Context
    ): List<File> {
        // One output file per input Uri, in the same order as uriList.
        val outFiles = arrayListOf<File>()
        uriList.forEach { uri ->
            val inputStream = contentResolver.openInputStream(uri)
            // If openInputStream returns null, this temp file stays empty and is still passed to
            // Compressor.
            val file = File.createTempFile("compressed_image_", ".jpg", cacheDir)
            inputStream?.let {
                // An empty path is passed when no file path can be resolved from the Uri.
                compressImageToFile(it, file, uri.getFilePathFromUri(context)?.path ?: "")
            }
            // Scales to at most 1920x1080 at JPEG quality 80.
            val yeahFile = Compressor.compress(context, file) {
                resolution(1920, 1080)
                quality(80)
                format(format = Bitmap.CompressFormat.JPEG)
            }
            outFiles.add(yeahFile)
        }
        return outFiles
    }

    suspend fun compressImageAndGetFile(
        uri: Uri,
        contentResolver: ContentResolver,
        cacheDir: File,
        context: Context
    ): File {
        val inputStream = contentResolver.openInputStream(uri)
        val file = File.createTempFile("compressed_image_", ".jpg", cacheDir)
        inputStream?.let {
            compressImageToFile(it, file, uri.getFilePathFromUri(context)?.path ?: "")
        }
        return Compressor.compress(context, file) {
            resolution(1920, 1080)
            quality(80)
            format(format = Bitmap.CompressFormat.JPEG)
        }
    }
}
