/*
 * Wraps ImageStore.downscaleFile in a suspend run() that keeps the context and file until called.
 */
package app.fileio

import android.content.Context
import com.dalnelia.outfitselector.data.ImageStore
import java.io.File

/** Downscales a captured image file. */
class DownscaleFileCoroutine(private val context: Context, private val file: File) {
    suspend fun run() = ImageStore.downscaleFile(context, file)
}
