package me.bali.home.domain.helpers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File
import java.io.InputStream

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
            val compressedFile = Compressor.compress(context, file) {
                resolution(1920, 1080)
                quality(80)
                format(format = Bitmap.CompressFormat.JPEG)
            }
            outFiles.add(compressedFile)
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

    /**
     * Decodes the stream, turns the picture upright by the EXIF orientation of the file at path
     * (left as it is when path is empty or unreadable) and writes it to file as a JPEG. A stream
     * that is not an image throws. Both streams are closed.
     */
    private fun compressImageToFile(inputStream: InputStream, file: File, path: String) {
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("not an image")
        val upright = if (path.isEmpty()) bitmap else runCatching { ExifHelper.rotateBitmap(path, bitmap) }.getOrDefault(bitmap)
        file.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /**
     * The file behind a file: Uri, or the one MediaStore lists for a content: Uri; null when there
     * is none (e.g. a document provider without a DATA column).
     */
    private fun Uri.getFilePathFromUri(context: Context): File? {
        if (scheme == "file") return path?.let { File(it) }
        return runCatching {
            context.contentResolver.query(this, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column)?.let { File(it) } else null
            }
        }.getOrNull()
    }
}
