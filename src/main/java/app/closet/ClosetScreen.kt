/*
 * Builds the closet screen: endless horizontal reels, one per category, above a bottom bar, plus a
 * removal dialog and an add-item sheet. ClosetScreen collects the repository snapshot and gives
 * each Reel its category's slice. When a revision grows a category, one effect records the newest
 * item's id, and a per-category effect scrolls that reel to it. Reel reads vm.machineState to
 * decide dimming, scrolling and the Choose or Change button, and maps pages onto items with
 * wrapIndex. Job and jump maps are remembered and shared by effects, reels and bar actions, while
 * the draft fields are saveable states wrapped by one OutfitForm.
 */
package app.closet

import android.view.HapticFeedbackConstants
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fileio.PhotoCaptureTask
import app.fileio.PhotoLaunchers
import app.fileio.PhotoResultHandler
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import com.dalnelia.outfitselector.data.ClosetRepository
import com.dalnelia.outfitselector.data.ImageStore
import kotlinx.coroutines.Job
import java.util.Locale

/**
 * Spin length per category, growing from top (1200) to bottom (1500) to shoes (1800). A lookup for
 * any other category returns null.
 */
val spinDurations = mapOf(Category.TOP to 1200, Category.BOTTOM to 1500, Category.SHOES to 1800)

/**
 * Both control points sit high on the progress axis (0.62 and 1), so the curve rises fast early
 * and flattens toward the end: a quick start and a slow settle.
 */
val spinEasing = CubicBezierEasing(0.12f, 0.62f, 0.22f, 1f)

/**
 * Shows the optional message above three equal-width buttons that only forward their clicks.
 * enabled gates only Dress me and Add item, so Start over can always be pressed.
 */
@Composable
fun BottomBar(
    enabled: Boolean,
    message: String?,
    onStartOver: () -> Unit,
    onDressMe: () -> Unit,
    onAddItem: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp)) {
        if (message != null) {
            Text(message, Modifier.testTag("message").padding(bottom = 4.dp))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onStartOver, modifier = Modifier.weight(1f).testTag("start-over")) {
                Text("Start over")
            }
            Button(onClick = onDressMe, modifier = Modifier.weight(1f).testTag("dress-me"), enabled = enabled) {
                Text("Dress me")
            }
            OutlinedButton(onClick = onAddItem, modifier = Modifier.weight(1f).testTag("add-item"), enabled = enabled) {
                Text("Add item")
            }
        }
    }
}

/**
 * Shows one item's image centred in a reel page. The Box carries the item's tag and its name as
 * content description, so the page can be found by tests and accessibility even before the image
 * loads. The Image itself has a null description, so only the Box's name is exposed.
 */
@Composable
fun ReelItem(item: Item) {
    val context = LocalContext.current
    // Starts from the cached image, if any, and then loads, restarting when item.id changes.
    // Nothing is drawn while the value is null.
    val imageState = produceState(ImageStore.cached(item.id), item.id) {
        // load returns at once when the bitmap is already cached. A null result, meaning no user
        // photo and no asset, leaves the box empty.
        value = ImageStore.load(context, item.id)
    }
    Box(
        Modifier.fillMaxSize().testTag("item-" + item.id).semantics { contentDescription = item.name },
        contentAlignment = Alignment.Center,
    ) {
        val image = imageState.value
        if (image != null) {
            Image(
                image.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().padding(horizontal = 36.dp, vertical = 28.dp),
            )
        }
    }
}

/**
 * Owns all per-screen state. Pager positions and job maps are remembered, draft fields are
 * saveable, and the snapshot is collected from ClosetRepository, so every new revision recomposes
 * the screen.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun ClosetScreen(vm: ReelViewModel) {
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    // The State object is kept so that DressMeAction and the save task can be handed it, while
    // snapshot below is the value read in this composition. It is null until the repository
    // publishes its first snapshot.
    val snapshotState = ClosetRepository.snapshot.collectAsState()
    val snapshot by snapshotState

    // Reels are endless; pages wrap around the item list.
    val pagerStates = Category.entries.associateWith { rememberPagerState(pageCount = { Int.MAX_VALUE }) }
    // Running spin job per category. These four collections are plain, not snapshot state, so
    // changing them never triggers recomposition, and remember keeps the same instances across
    // recompositions.
    val spinJobs = remember { mutableMapOf<Category, Job>() }
    // Jobs cancelled through cancelJobs are added here. The set is handed along with spinJobs to
    // DressMeAction and to the Start over task.
    val cancelledJobs = remember { mutableSetOf<Job>() }
    // Category to id of the item its reel should jump to. The first effect below writes it and the
    // per-category effects consume it.
    val jumpTargets = remember { mutableMapOf<Category, String>() }
    // Item count per category at the last seen revision, so growth can be detected.
    val itemCounts = remember { mutableMapOf<Category, Int>() }

    // The key is null until the first snapshot, so this runs once when the snapshot appears and
    // again on every later revision.
    LaunchedEffect(snapshot?.revision) {
        val current = snapshot ?: return@LaunchedEffect
        for (category in Category.entries) {
            val items = current.slice(category)
            // put returns the previous count, which is null on the first snapshot, so the initial
            // load never moves a reel. Only growth in a category marks its last item as the
            // target; removals leave the reel where it is.
            val previousCount = itemCounts.put(category, items.size)
            // For example, tops going from 4 to 5 items store the fifth item's id, while going
            // from 5 to 4 stores nothing.
            if (previousCount != null && items.size > previousCount) {
                // A new item was added: its reel should move to it.
                jumpTargets[category] = items.last().id
            }
        }
    }

    // Category.entries is fixed, so these effects are created in the same order and number on
    // every composition.
    for (category in Category.entries) {
        // Keyed on the same revision as the effect above, and reads the target that effect stored.
        LaunchedEffect(category, snapshot?.revision) {
            val items = snapshot?.slice(category).orEmpty()
            // Removing the target means each added item causes at most one jump. A target that is
            // not in the list is dropped without scrolling.
            val targetId = jumpTargets.remove(category) ?: return@LaunchedEffect
            // indexOfFirst gives -1 when the target is no longer in this category's slice.
            val index = items.indexOfFirst { it.id == targetId }
            if (index >= 0) {
                val pagerState = pagerStates.getValue(category)
                // Jumps within the current cycle of the endless reel rather than back near page 0.
                // With currentPage 1003, 4 items and the target at index 2, the cycle starts at
                // 1003 - 3 = 1000, so the reel scrolls to page 1002.
                pagerState.scrollToPage(pagerState.currentPage - wrapIndex(pagerState.currentPage, items.size) + index)
            }
        }
    }

    // Kept both as a State and as a delegate because RemoveItemAction receives the State object
    // itself. It uses plain remember, so a pending removal does not survive recreation.
    val pendingRemovalState = remember { mutableStateOf<Pair<Category, Item>?>(null) }
    var pendingRemoval by pendingRemovalState
    // Whether the add-item sheet is open. It is saveable, so after recreation the sheet reopens
    // together with its draft fields.
    var showDraft by rememberSaveable { mutableStateOf(false) }

    // Each draft field is its own saveable state. Pattern, formality and season hold wire strings
    // and start as solid, casual and all-season.
    val draftName = rememberSaveable { mutableStateOf("") }
    val draftCategory = rememberSaveable { mutableStateOf<String?>(null) }
    val draftPhoto = rememberSaveable { mutableStateOf<String?>(null) }
    val draftPendingCapture = rememberSaveable { mutableStateOf<String?>(null) }
    val draftColor = rememberSaveable { mutableStateOf<String?>(null) }
    // Passed only to the save task, not to OutfitForm.
    val draftSaving = rememberSaveable { mutableStateOf(false) }
    val draftPattern = rememberSaveable { mutableStateOf(Pattern.SOLID.wire) }
    val draftFormality = rememberSaveable { mutableStateOf(Formality.CASUAL.wire) }
    val draftSeason = rememberSaveable { mutableStateOf(Season.ALL_SEASON.wire) }
    // The draft object only wraps saveable states, so its field values survive recreation even
    // though the object itself is rebuilt.
    val draft = remember {
        OutfitForm(
            draftPhoto,
            draftCategory,
            draftColor,
            draftPattern,
            draftFormality,
            draftSeason,
            draftName,
            draftPendingCapture,
        )
    }

    // uri is null when the picker is cancelled, and then nothing is imported.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), PhotoResultHandler(scope, context, draft))
    // saved is false when capture is cancelled, and then nothing is imported.
    val captureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture(), PhotoResultHandler(draft, scope, context))
    // Rebuilt only when a launcher instance changes.
    val photoActions = remember(pickLauncher, captureLauncher) {
        // The pick action asks the photo picker for images only. The capture action is a
        // PhotoCaptureTask holding the context, draft and capture launcher.
        PhotoLaunchers(
            { pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            PhotoCaptureTask(context, draft, captureLauncher, 0),
        )
    }

    // testTagsAsResourceId exposes every testTag below as a view resource id, so tests outside
    // Compose can find nodes by tag.
    Surface(
        modifier = Modifier.fillMaxSize().semantics { testTagsAsResourceId = true },
        color = MaterialTheme.colorScheme.surface,
    ) {
        // Padding by the union of system bars and display cutout keeps reels and buttons clear of
        // both.
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars.union(WindowInsets.displayCutout))) {
            // Each reel has weight 1f, so the reels split the height left over after the bottom
            // bar equally.
            for (category in Category.entries) {
                // A press on a spinning reel cancels that reel's job only.
                Reel(
                    category = category,
                    items = snapshot?.slice(category).orEmpty(),
                    pagerState = pagerStates.getValue(category),
                    vm = vm,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    onInteract = { spinJobs[category]?.cancel() },
                    onRemove = { item -> pendingRemoval = category to item },
                )
            }
            // Dress me and Add item stay disabled until the first snapshot arrives. DressMeAction
            // cancels running jobs before it starts new ones, so old and new jobs never run side by
            // side.
            BottomBar(
                enabled = snapshot != null,
                message = vm.message.value,
                onStartOver = PhotoCaptureTask(vm, spinJobs, cancelledJobs, 2),
                onDressMe = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    DressMeAction(vm, snapshotState, spinJobs, cancelledJobs, pagerStates, context, scope, view)()
                },
                onAddItem = { showDraft = true },
            )
        }
    }

    // Shown only while a removal is pending. Dismissing it or pressing Cancel clears the pair
    // without removing anything, while Remove runs RemoveItemAction and then clears it. The dialog
    // sets testTagsAsResourceId itself because it has its own window, outside the Surface's
    // semantics.
    pendingRemoval?.let { (category, item) ->
        AlertDialog(
            onDismissRequest = { pendingRemoval = null },
            confirmButton = {
                TextButton(onClick = {
                    RemoveItemAction(pendingRemovalState, category, item, vm)()
                    pendingRemoval = null
                }) {
                    Text("Remove")
                }
            },
            modifier = Modifier.semantics { testTagsAsResourceId = true },
            dismissButton = {
                TextButton(onClick = { pendingRemoval = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Remove " + item.name + "?") },
            text = { Text("This item will be deleted from your closet.") },
        )
    }

    // Swiping the sheet away or tapping outside it only hides it and keeps the draft. Only the
    // cancel callback below clears the fields.
    if (showDraft) {
        ModalBottomSheet(onDismissRequest = { showDraft = false }) {
            val sheet = AddItemSheetContent(
                draft,
                photoActions,
                {
                    // Clears the draft fields before hiding the dialog, so the next Add item starts
                    // empty.
                    draft.reset()
                    showDraft = false
                },
                {
                    // The save task runs before the sheet is hidden, and the draft is not reset on
                    // this path.
                    PhotoCaptureTask(draft, snapshotState, draftSaving)()
                    showDraft = false
                },
            )
            with(sheet) { Content() }
        }
    }
}

/**
 * Each job is removed from the map and recorded in the cancelled set before it is cancelled.
 * Categories without a job are skipped.
 */
fun cancelJobs(jobs: MutableMap<Category, Job>, cancelled: MutableSet<Job>) {
    // Looping over Category.entries rather than over the map lets jobs.remove run inside the loop
    // without changing a collection that is being iterated.
    for (category in Category.entries) {
        val job = jobs.remove(category) ?: continue
        cancelled.add(job)
        job.cancel()
    }
}

/**
 * Draws one category's reel: an endless pager of its items, the title, the remove button and name
 * of the item under the pager, a hint when dimmed, and the Choose or Change button. Reel keeps no
 * state of its own besides the pager state it is given, and changes go through vm.updateMachine or
 * the callbacks.
 */
@Composable
internal fun Reel(
    category: Category,
    items: List<Item>,
    pagerState: PagerState,
    vm: ReelViewModel,
    modifier: Modifier,
    onInteract: () -> Unit,
    onRemove: (Item) -> Unit,
) {
    val machine = vm.machineState
    // size is the modulus for every wrapIndex call below. With 4 items, page 1002 shows items[2]
    // and page -1 would show items[3].
    val size = items.size
    val chosen = machine.isChosen(category)
    // A reel that cannot be used yet is dimmed and shows a hint.
    val hidden = !chosen && !machine.canCycle(category) && !machine.isSpinning(category) &&
        !machine.touched.contains(category)
    // wire builds every test tag in this reel, such as reel-top and choose-top.
    val label = category.wire
    Box(
        modifier
            .testTag("reel-" + label)
            .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
            .pointerInput(category) {
                // awaitEachGesture fires once per gesture, not once per pointer move.
                awaitEachGesture { with(SpinCompletion(vm, category, onInteract)) { run() } }
            }
            .then(
                if (chosen) {
                    // chosen is part of the key, so the tap detector restarts whenever the chosen
                    // state changes.
                    Modifier.pointerInput(category, chosen) {
                        awaitEachGesture { with(ReopenCheck(vm, category)) { check() } }
                    }
                } else {
                    Modifier
                },
            ),
    ) {
        // An empty category shows a hint instead of a pager, since wrapIndex cannot take a size of
        // 0.
        if (size == 0) {
            // Locale.ROOT keeps the lowercased label the same whatever the device language is.
            val shortLabel = category.plural.lowercase(Locale.ROOT)
            Text(
                "No $shortLabel yet — tap Add item",
                Modifier.align(Alignment.Center).testTag("empty-" + label),
            )
        } else {
            // beyondViewportPageCount = 1 keeps the neighbouring pages composed, so their images
            // load before they are swiped in.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize().alpha(if (hidden) 0.45f else 1f),
                beyondViewportPageCount = 1,
                userScrollEnabled = machine.userScrollEnabled(category),
            ) { page ->
                ReelItem(items[wrapIndex(page, size)])
            }
        }
        Text(
            category.plural,
            Modifier.align(Alignment.TopStart).padding(10.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        // The remove button and the name exist only when there is an item, while the title above
        // is always shown.
        if (size > 0) {
            // This is the item under the pager right now, so remove, name and choose all act on
            // what is shown.
            val item = items[wrapIndex(pagerState.currentPage, size)]
            TextButton(
                onClick = { onRemove(item) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .testTag("remove-" + label)
                    .semantics { contentDescription = "Remove " + item.name },
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            Text(
                item.name,
                Modifier.align(Alignment.BottomStart).padding(10.dp).testTag("name-" + label),
                fontSize = 14.sp,
            )
        }
        if (hidden) {
            // The bottom reel waits for a top. Every other category waits for a bottom.
            Text(
                if (category == Category.BOTTOM) "Choose a top first" else "Choose a bottom first",
                Modifier.align(Alignment.Center).testTag("hint-" + label),
                fontWeight = FontWeight.SemiBold,
            )
        }
        // While chosen, the click goes to the machine through CategoryReelCallback. Otherwise it
        // chooses the item under the pager by id, and on an empty reel it does nothing.
        FilledTonalButton(
            onClick = {
                if (chosen) {
                    vm.updateMachine(CategoryReelCallback(category, 0))
                } else if (size > 0) {
                    vm.updateMachine { it.choose(category, items[wrapIndex(pagerState.currentPage, size)].id) }
                }
            },
            modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp).testTag("choose-" + label),
            enabled = machine.buttonEnabled(category, size > 0),
        ) {
            // Change while the category is chosen, Choose otherwise.
            Text(if (machine.isChosen(category)) "Change" else "Choose")
        }
    }
}

// Maps any page index, also a negative one, into 0 until size.
fun wrapIndex(index: Int, size: Int): Int = (index % size + size) % size
