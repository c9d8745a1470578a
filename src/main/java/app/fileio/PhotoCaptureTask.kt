package app.fileio

import I.f0_2
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import closet.ClosetEditState
import closet.ClosetEdits
import app.closet.OutfitForm
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.ImageStore
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID

/**
 * Kind 0 creates a capture file and launches the camera with its content URI,
 * kind 1 saves the form as a closet item, kind 2 applies pending closet edits.
 */
class PhotoCaptureTask : Function0<Unit> {
    /**
     * The meanings of first, second and third depend on kind. Kinds 0 and 2 use the four-argument
     * constructor.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * In kind 1, first holds the snapshot, second holds the form and third holds the saving flag.
     */
    constructor(viewModel: OutfitForm, snapshot: f0_2<ClosetSnapshot?>, saving: f0_2<Boolean>) {
        kind = 1
        second = viewModel
        first = snapshot
        third = saving
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val context = first as Context
                val captureDir = ImageStore.captureDir(context)
                // A random UUID gives each capture its own file, so earlier captures are never
                // overwritten.
                val launchFile = File(captureDir, "raw-${UUID.randomUUID()}.jpg")
                val path = launchFile.path
                (second as OutfitForm).pendingCapture.value = path
                // The authority must match the provider declared as packageName plus
                // ".fileprovider".
                val pathStrategy = FileProvider.c(context, "${context.packageName}.fileprovider")
                val canonicalPath =
                    try {
                        launchFile.canonicalPath
                    } catch (e: IOException) {
                        // An IOException is rethrown as IllegalArgumentException, which callers
                        // must expect.
                        throw IllegalArgumentException("Failed to resolve canonical path for $launchFile")
                    }
                // Pick the configured root with the longest path that contains the file.
                var match: Map.Entry<*, *>? = null
                for (entry in pathStrategy.b.entries) {
                    val rootPath = (entry.value as File).path
                    // The appended "/" stops root "/a/b" from matching the file "/a/bc/x".
                    if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(rootPath) + "/") &&
                        (match == null || rootPath.length > (match.value as File).path.length)
                    ) {
                        match = entry
                    }
                }
                // This throws when the capture directory lies under no configured root.
                if (match == null) {
                    throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
                }
                val rootPath = (match.value as File).path
                // The root and its separator are stripped. For example, root "/data/files" and
                // file "/data/files/cap/raw.jpg" give "cap/raw.jpg".
                val relativePath =
                    if (rootPath.endsWith("/")) {
                        canonicalPath.substring(rootPath.length)
                    } else {
                        canonicalPath.substring(rootPath.length + 1)
                    }
                // The root name is encoded whole, while the relative path keeps "/" unescaped.
                val encodedPath = Uri.encode(match.key as String) + "/" + Uri.encode(relativePath, "/")
                val uri = Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build()
                (third as c.e_2).O(uri)
            }
            1 -> {
                val snapshot = (first as f0_2<*>).value as ClosetSnapshot?
                val form = second as OutfitForm
                val categoryKey = form.category.value as String?
                val category = (if (categoryKey != null) Category.of(categoryKey) else null)!!
                var name = form.name.value as String
                // A blank name becomes "My <label> <count>". For example, label "Shirt" with 2
                // items in the snapshot gives "My shirt 3", and a null snapshot counts as 0.
                if (name.isBlank()) {
                    val label = category.label.lowercase(Locale.ROOT)
                    val count = (snapshot?.slice(category)?.size ?: 0) + 1
                    name = "My $label $count"
                }
                // The photo path must be set; otherwise !! throws.
                val file = File((form.photoPath.value as String?)!!)
                val colorKey = form.color.value as String?
                val color = (if (colorKey != null) ItemColor.of(colorKey) else null)!!
                ClosetRepository.add(
                    file,
                    category,
                    name,
                    color,
                    Pattern.of(form.pattern.value as String?),
                    Formality.of(form.formality.value as String?),
                    Season.of(form.season.value as String?),
                )
                // The form is reset and the saving flag cleared only after add returns, so an
                // exception leaves both unchanged.
                form.reset()
                @Suppress("UNCHECKED_CAST")
                (third as f0_2<Boolean>).value = false
            }
            else -> {
                // Edits are applied before `pending` is cleared, so a failure here leaves the
                // pending edit in place.
                ClosetEdits.applyChanges(second as Map<*, *>, third as Set<*>)
                val state = first as ClosetEditState
                state.pending.value = null
                state.update(kotlin.time.b_2(11))
            }
        }
    }
}
