package app.closet

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes one stored photo into a Bitmap. */
internal class DecodeBitmapTask(
    private val path: String,
) {
    fun decode(): Bitmap? {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path)
    }
}
