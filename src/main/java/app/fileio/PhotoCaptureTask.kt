package app.fileio

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import app.closet.OutfitForm
import app.closet.ReelViewModel
import app.closet.cancelJobs
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.ImageStore
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job

/**
 * Kind 0 creates a capture file and launches the camera with its content URI,
 * kind 1 saves the form as a closet item, kind 2 starts over: it cancels the running spins,
 * clears the message and empties every reel.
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
    constructor(form: OutfitForm, snapshot: State<ClosetSnapshot?>, saving: MutableState<Boolean>) {
        kind = 1
        second = form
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
                (second as OutfitForm).pendingCapture.value = launchFile.path
                // The authority must match the provider declared as packageName plus
                // ".fileprovider". getUriForFile throws IllegalArgumentException when the capture
                // directory lies under no configured root.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", launchFile)
                @Suppress("UNCHECKED_CAST")
                (third as ActivityResultLauncher<Uri>).launch(uri)
            }
            1 -> {
                val snapshot = (first as State<*>).value as ClosetSnapshot?
                val form = second as OutfitForm
                val category = Category.of(form.cat.value!!)
                var name = form.name.value
                // A blank name becomes "My <label> <count>". For example, label "Top" with 2
                // items in the snapshot gives "My top 3", and a null snapshot counts as 0.
                if (name.isBlank()) {
                    val label = category.label.lowercase(Locale.ROOT)
                    val count = (snapshot?.slice(category)?.size ?: 0) + 1
                    name = "My $label $count"
                }
                // The photo path must be set; otherwise !! throws.
                val file = File(form.photo.value!!)
                val color = ItemColor.of(form.color.value!!)
                ClosetRepository.add(
                    file,
                    category,
                    name,
                    color,
                    Pattern.of(form.pattern.value),
                    Formality.of(form.formality.value),
                    Season.of(form.season.value),
                )
                // The form is reset and the saving flag cleared only after add returns, so an
                // exception leaves both unchanged.
                form.reset()
                @Suppress("UNCHECKED_CAST")
                (third as MutableState<Boolean>).value = false
            }
            else -> {
                // Running spins are cancelled through cancelJobs, so none reports a press to the
                // machine; then the message is cleared and every reel emptied.
                @Suppress("UNCHECKED_CAST")
                cancelJobs(second as MutableMap<Category, Job>, third as MutableSet<Job>)
                val viewModel = first as ReelViewModel
                viewModel.message.value = null
                viewModel.updateMachine { it.startOver() }
            }
        }
    }
}
