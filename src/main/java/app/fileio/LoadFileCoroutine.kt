package app.fileio

import android.content.Context
import app.closet.OutfitForm
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadFileCoroutine(private val file: File, private val context: Context, private val callback: OutfitForm) {
    suspend fun run() {
        val processed = withContext(Dispatchers.IO) { DownscaleFileCoroutine(context, file).invokeSuspend() }
        // Runs only after the IO work returns; if downscaling throws, the source file is kept.
        file.delete()

        callback.photo.value = processed.path
    }
}
