package app.fileio

import android.content.Context
import android.net.Uri
import app.closet.OutfitForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Downscales a picked image on the IO dispatcher, then hands the file to the form. */
class ImportPhotoCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val form: OutfitForm,
) {
    suspend fun run() {
        // Only the downscale runs on IO. The photo path is set back on the caller's context once
        // withContext returns.
        val file = withContext(Dispatchers.IO) { DownscaleUriCoroutine(context, uri).run() }
        form.photo.value = file.path
    }
}
