/*
 * Stores and loads item images. Adding a photo goes through downscaleUri or downscaleFile to
 * writeDraft, which writes a JPEG into cache/drafts, and commitUserImage then copies a draft to
 * closet/<id>.jpg. load checks the memory cache, then the user photo, then the bundled asset, and
 * caches whatever it decodes. cached returns only the memory hit, and prefetch fills the cache for
 * a list in the background.
 */
package com.dalnelia.outfitselector.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import com.dalnelia.outfitselector.core.Item
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Item images: user photos live in the closet directory as `<id>.jpg`, sample images are bundled
 * under `assets/images/<id>.jpg`. Photos being added are first downscaled into draft files.
 */
object ImageStore {
    private const val MAX_SIDE = 1024
    /**
     * sizeOf is not overridden, so the cache counts entries: at most 64 bitmaps whatever their
     * size, evicting the least recently used.
     */
    private val cache = LruCache<String, Bitmap>(64)
    /**
     * With SupervisorJob, one failing prefetch does not cancel the scope, so later prefetches
     * still run.
     */
    private val prefetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Holds the store file and the committed user photos. */
    fun closetDir(context: Context): File = File(context.filesDir, "closet")

    /** Camera captures go here; the FileProvider's `captures` root (res/xml/file_paths.xml). */
    fun captureDir(context: Context): File = File(context.cacheDir, "captures").apply { mkdirs() }

    /** Downscales the image behind [uri] into a new draft file. */
    fun downscaleUri(context: Context, uri: Uri): File {
        // A null stream becomes FileNotFoundException, so decoding never receives null.
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        return writeDraft(context, input.use { BitmapFactory.decodeStream(it) })
    }

    /** Downscales the image in [file] into a new draft file; [file] itself is left alone. */
    fun downscaleFile(context: Context, file: File): File = writeDraft(context, BitmapFactory.decodeFile(file.path))

    private fun writeDraft(context: Context, decoded: Bitmap?): File {
        val bitmap = requireNotNull(decoded) { "not a readable image" }
        // A 4000x3000 photo gives scale 0.256 and becomes 1024x768, while an 800x600 one gives a
        // scale of at least 1 and is kept as is.
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        // coerceAtLeast(1) covers very thin images: for 5000x2, the height 2 * 0.2048 rounds to 0
        // and is raised to 1, since createScaledBitmap rejects a size of 0.
        val scaled = if (scale >= 1f) bitmap else Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).roundToInt().coerceAtLeast(1),
            (bitmap.height * scale).roundToInt().coerceAtLeast(1),
            true,
        )
        // A random UUID in the name gives each call its own draft file.
        val draft = File(File(context.cacheDir, "drafts").apply { mkdirs() }, "draft-${UUID.randomUUID()}.jpg")
        draft.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return draft
    }

    /** Copies the draft photo to `closet/<id>.jpg`. */
    fun commitUserImage(context: Context, draft: File, id: String) {
        // copyTo leaves the draft in place, and overwrite = true replaces an earlier photo with
        // the same id.
        draft.copyTo(File(closetDir(context).apply { mkdirs() }, "$id.jpg"), overwrite = true)
    }

    /** The image of [id] if it was loaded before. */
    fun cached(id: String): Bitmap? = cache.get(id)

    /** The user photo of [id], else its bundled sample image, else null; decoded off the main thread. */
    suspend fun load(context: Context, id: String): Bitmap? = withContext(Dispatchers.IO) {
        // A cache hit returns without touching the disk.
        cached(id)?.let { return@withContext it }
        val userFile = File(closetDir(context), "$id.jpg")
        val bitmap = if (userFile.exists()) {
            BitmapFactory.decodeFile(userFile.path)
        } else {
            // A missing asset throws on open, and runCatching turns that into null.
            runCatching { context.assets.open("images/$id.jpg").use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        // Only decoded bitmaps are cached, so a missing image is looked up again on the next load.
        bitmap?.also { cache.put(id, it) }
    }

    /** Loads the images of [items] into the cache in the background. */
    fun prefetch(context: Context, items: List<Item>) {
        // Items load one after another in a single coroutine, and cached ones return early.
        prefetchScope.launch { items.forEach { load(context, it.id) } }
    }
}
