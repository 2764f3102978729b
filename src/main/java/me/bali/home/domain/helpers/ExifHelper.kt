/*
 * Reads a file's EXIF orientation and returns a bitmap transformed to match it, falling back to
 * the input bitmap whenever building the matrix or the copy fails.
 */
package me.bali.home.domain.helpers

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

/**
 * Rotates and flips bitmaps according to the EXIF orientation stored in their source file.
 */
object ExifHelper{
    /**
     * A missing tag yields 1, the untransformed orientation.
     */
    private fun getExifOrientation(src: String): Int = ExifInterface(src)
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)

    fun rotateBitmap(filePath: String, bitmap: Bitmap): Bitmap {

        val orientation = this.getExifOrientation(filePath)

        if (orientation == 1)
            return bitmap

        // Values outside 2..8 throw inside runCatching, so the original bitmap comes back
        // unchanged.
        val matrix = runCatching {
            Matrix().apply {

                when (orientation) {
                    2 -> setScale(-1f, 1f)

                    3 -> setRotate(180f)

                    4 -> setScale(1f, -1f)

                    // Rotation by 90 degrees followed by a horizontal mirror gives a transpose.
                    5 -> {
                        setRotate(90f)
                        postScale(-1f, 1f)
                    }

                    6 -> setRotate(90f)

                    7 -> {
                        setRotate(-90f)
                        postScale(-1f, 1f)
                    }

                    8 -> setRotate(-90f)

                    else -> throw IllegalStateException()
                }

            }
        }.getOrElse { return bitmap }

        // When a distinct copy is made the input is recycled, so callers must use only the
        // returned bitmap; if createBitmap throws, the input is returned.
        return runCatching {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }.getOrElse {
            return bitmap
        }.apply { if (this != bitmap) bitmap.recycle() }
    }
}
