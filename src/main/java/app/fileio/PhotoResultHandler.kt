/*
 * Routes photo results into an OutfitForm. A picked Uri starts an import coroutine in the given
 * scope. A camera result either starts an import of the pending capture file or deletes that file.
 * Each camera result clears the pending capture path.
 */
package app.fileio

import android.content.Context
import android.net.Uri
import app.closet.OutfitForm
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles photo results: kind 0 takes a picked [Uri], kind 1 takes the camera's
 * success flag for the pending capture file.
 */
class PhotoResultHandler : Function1<Any?, Unit> {
    @JvmField val kind: Int
    @JvmField val scope: CoroutineScope
    @JvmField val context: Context
    @JvmField val form: OutfitForm

    constructor(scope: CoroutineScope, context: Context, form: OutfitForm) {
        kind = 0
        this.scope = scope
        this.context = context
        this.form = form
    }

    /**
     * Same fields as the first constructor; only the parameter order differs, and it selects kind
     * 1.
     */
    constructor(form: OutfitForm, scope: CoroutineScope, context: Context) {
        kind = 1
        this.form = form
        this.scope = scope
        this.context = context
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null Uri launches nothing.
                val uri = p1 as Uri?
                if (uri != null) {
                    scope.launch { ImportPhotoCoroutine(context, uri, form).run() }
                }
            }
            else -> {
                val success = p1 as Boolean
                val path = form.pendingCapture.value
                val file = if (path != null) File(path) else null
                // The path is cleared before the outcome is checked, so a later camera result
                // cannot act on this file again.
                form.pendingCapture.value = null
                // A zero-length file is treated like a failure even when success is true, and it
                // is deleted.
                if (success && file != null && file.length() > 0L) {
                    scope.launch { ImportCaptureCoroutine(file, context, form).run() }
                } else if (file != null) {
                    // Drop the empty or cancelled capture file.
                    file.delete()
                }
            }
        }
    }
}
