/*
 * Reads the image Uri twice, first for its size only and then as a subsampled bitmap. It then
 * scales the bitmap exactly and writes it to a file. Any exception along the way becomes a null
 * result.
 */
package com.app.pos.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

object ImageUtil {
    private const val MAX_SIZE = 1024

    /**
     * Decodes the picked or photographed image, scales it so its longer side is at most 1024 px
     * and saves it as a JPEG in the app's files. Returns the saved file's path, or null when the
     * image cannot be read or written.
     */
    fun scaleAndSaveImage(context: Context, uri: Uri): String? = try {
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles sample while the halved size still reaches 1024, so the subsampled decode stays
        // at least 1024 and only the exact scale shrinks it further. For a 4000×3000 image: 4000/2
        // ≥ 1024 gives sample 2, then 4000/4 < 1024 stops, giving about 2000×1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIZE) sample *= 2
        val decoded = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
        decoded?.let { bitmap ->
            val scale = minOf(1f, MAX_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
            // coerceAtLeast(1) stops a very thin image from rounding a side to zero, which
            // createScaledBitmap rejects.
            val scaled = Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
            )
            val dir = File(context.filesDir, "images").apply { mkdirs() }
            val file = File(dir, "img_${System.currentTimeMillis()}.jpg")
            // JPEG at quality 85; use closes the stream even if compress throws.
            file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            file.absolutePath
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
