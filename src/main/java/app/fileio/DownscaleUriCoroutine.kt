/*
 * Wraps ImageStore.downscaleUri in a suspend run(), which ImportPhotoCoroutine calls on the IO
 * dispatcher.
 */
package app.fileio

import android.content.Context
import android.net.Uri
import com.dalnelia.outfitselector.data.ImageStore

/** Downscales the image behind [uri]. */
class DownscaleUriCoroutine(private val context: Context, private val uri: Uri) {
    suspend fun run() = ImageStore.downscaleUri(context, uri)
}
