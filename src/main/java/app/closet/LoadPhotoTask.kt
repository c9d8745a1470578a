package app.closet

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decodes one stored photo off-thread into Compose state, or clears it if the file is gone. */
internal class LoadPhotoTask(
    private val path: String,
) {
    suspend fun load(target: MutableState<Bitmap?>) {
        // Decoding runs on the IO dispatcher; a null result clears the target.
        target.value = withContext(Dispatchers.IO) { DecodeBitmapTask(path).decode() }
    }
}
