/*
 * Turns a camera capture into the form's photo. DownscaleFileCoroutine runs on the IO dispatcher,
 * then the capture file is deleted and the result's path is stored in form.photo.
 */
package app.fileio

import android.content.Context
import app.closet.OutfitForm
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportCaptureCoroutine(private val file: File, private val context: Context, private val form: OutfitForm) {
    suspend fun run() {
        val processed = withContext(Dispatchers.IO) { DownscaleFileCoroutine(context, file).run() }
        // Runs only after the IO work returns; if downscaling throws, the source file is kept.
        file.delete()

        form.photo.value = processed.path
    }
}
