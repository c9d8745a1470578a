package com.dalnelia.outfitselector.data

import android.content.Context
import com.dalnelia.outfitselector.core.CatalogParser
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import com.dalnelia.outfitselector.core.UserIds
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The closet source of truth. Single owner, no DI framework.
 *
 * [init] parses the bundled sample catalog and then reads the store file on a background
 * worker before any snapshot is published. Mutations ([add]/[remove]) write the store file
 * then publish a new snapshot instance.
 */
object ClosetRepository {

    /**
     * One thread runs every task in order, so samples, data and revision are only read and changed
     * there and need no locks. Startup work queued by init runs before any later add or remove.
     */
    private val worker = Executors.newSingleThreadExecutor()
    @Volatile private var initialized = false
    private lateinit var appContext: Context
    private lateinit var store: ClosetStore
    private var samples: List<Item> = emptyList()            // bundled, in memory, never persisted
    private var data: StoreData = StoreData()                // parsed store file: user items + removed IDs
    private var revision: Long = 0L

    private val _snapshot = MutableStateFlow<ClosetSnapshot?>(null)
    /** Observed by the screen tree; null until the first snapshot is published. */
    val snapshot: StateFlow<ClosetSnapshot?> = _snapshot

    /**
     * Bootstrap. Idempotent. Starts the background parse + file read immediately;
     * init() returns at once and never blocks the caller. Data is published
     * when the worker finishes.
     */
    @Synchronized
    fun init(context: Context) {
        // @Synchronized makes this check-and-set atomic, so concurrent calls start the worker
        // once. A later call never retries, even if the first run threw.
        if (initialized) return
        initialized = true
        appContext = context.applicationContext
        store = ClosetStore(ImageStore.closetDir(appContext))
        worker.execute { runInit() }
    }

    /** The startup work: parse the samples, read the file, then publish. */
    private fun runInit() {
        val tsv = appContext.assets.open("catalog/outfit-selector-catalog.tsv").use { it.readBytes().toString(Charsets.UTF_8) }
        samples = CatalogParser.parse(tsv).items
        data = store.read()
        // The first run writes the default store so the file exists from then on.
        if (!store.file.exists()) store.write(data)   // materialize the file
        publish()
    }

    /**
     * Block (bounded) until the first snapshot exists.
     */
    fun awaitSnapshot(timeoutMs: Long = 30_000L): ClosetSnapshot {
        // Polls every 25 ms and blocks the calling thread for up to timeoutMs, then throws
        // IllegalStateException.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            _snapshot.value?.let { return it }
            Thread.sleep(25)
        }
        error("closet snapshot not published within $timeoutMs ms")
    }

    /** Parse the store file. */
    fun readStore(): StoreData = store.read()

    /** Add a user item. Commits [draftPhoto] as the item's image, persists metadata, publishes. */
    fun add(
        draftPhoto: File,
        category: Category,
        name: String,
        color: ItemColor,
        pattern: Pattern,
        formality: Formality,
        season: Season,
        onDone: (String) -> Unit = {},
    ) = worker.execute {
        // Tombstoned items stay in these lists, so their IDs stay taken. A new item can never
        // reuse an ID that removedIds would hide.
        val taken = (samples + data.userItems).map { it.id }.toSet()
        val id = UserIds.next(kotlin.random.Random.Default, taken)
        // The image is committed before the metadata write, and the draft is deleted only after
        // that write succeeds.
        ImageStore.commitUserImage(appContext, draftPhoto, id)
        // A blank name falls back to the category label, e.g. label "Shoes" gives "My shoes".
        val finalName = name.ifBlank { "My ${category.label.lowercase()}" }
        val item = Item(id, category, finalName, color, pattern, formality, season)
        data = data.copy(userItems = data.userItems + item)
        store.write(data)
        draftPhoto.delete()                       // promoted to the user id
        publish()
        onDone(id)
    }

    /** Remove an item by id (user OR sample): tombstone it so it is never shown again. */
    fun remove(id: String, onDone: () -> Unit = {}) = worker.execute {
        // Removing an ID twice skips the write but still publishes.
        if (id !in data.removedIds) {
            data = data.copy(removedIds = data.removedIds + id)
            store.write(data)
        }
        publish()
        onDone()
    }

    private fun publish() {
        val removed = data.removedIds.toSet()
        // Samples come first, then user items in the order they were added.
        val all = (samples + data.userItems).filter { it.id !in removed }
        // StateFlow drops a value equal to the current one. The rising revision lets a snapshot
        // with an unchanged item list still emit.
        revision++
        _snapshot.value = ClosetSnapshot(all, revision = revision)
    }
}
