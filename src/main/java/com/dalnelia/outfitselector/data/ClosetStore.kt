/*
 * Keeps the closet store as one JSON file: write builds a JSON tree from StoreData and commits it
 * through AtomicFile, and read parses that tree back into StoreData. Enum-like fields travel as
 * their wire strings and are rebuilt with each type's of lookup.
 */
package com.dalnelia.outfitselector.data

import android.util.AtomicFile
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The lightweight JSON store file holding the store format and catalog versions, the
 * user-added items, and the IDs removed from the catalog. Writes go through the
 * framework's atomic file write ([android.util.AtomicFile]). Decoded as an untyped
 * JSON tree.
 */
class ClosetStore(closetDir: File) {
    val file: File = File(closetDir, "outfit-selector-closet-store.json")
    private val atomic = AtomicFile(file)

    fun read(): StoreData {
        // A write cut short may leave only AtomicFile's backup, which readFully restores.
        if (!file.exists() && !File(file.path + ".bak").exists()) return StoreData()
        // The whole file is loaded into memory and decoded as UTF-8 before parsing.
        val root = JSONObject(atomic.readFully().toString(Charsets.UTF_8))
        // A missing removed_ids or user_items array reads as empty, but the version keys use
        // getInt, so a file without them throws instead.
        val removed = root.optJSONArray("removed_ids") ?: JSONArray()
        val items = root.optJSONArray("user_items") ?: JSONArray()
        // Both lists keep the order of their JSON arrays, so items come back in the order they
        // were written.
        return StoreData(
            storeFormatVersion = root.getInt("store_format_version"),
            catalogVersion = root.getInt("catalog_version"),
            removedIds = (0 until removed.length()).map { removed.getString(it) },
            userItems = (0 until items.length()).map { i ->
                items.getJSONObject(i).let { e ->
                    Item(
                        id = e.getString("id"),
                        category = Category.of(e.getString("category")),
                        name = e.getString("name"),
                        color = ItemColor.of(e.getString("color")),
                        pattern = Pattern.of(e.getString("pattern")),
                        formality = Formality.of(e.getString("formality")),
                        season = Season.of(e.getString("season")),
                    )
                }
            },
        )
    }

    fun write(d: StoreData) {
        val root = JSONObject().apply {
            put("store_format_version", d.storeFormatVersion)
            put("catalog_version", d.catalogVersion)
            put("removed_ids", JSONArray(d.removedIds))
            put(
                "user_items",
                JSONArray(
                    d.userItems.map { item ->
                        JSONObject()
                            .put("id", item.id)
                            .put("category", item.category.wire)
                            .put("name", item.name)
                            .put("image", item.image)
                            .put("color", item.color.wire)
                            .put("pattern", item.pattern.wire)
                            .put("formality", item.formality.wire)
                            .put("season", item.season.wire)
                    },
                ),
            )
        }
        // Creating the closet directory first lets startWrite open the file even on a fresh
        // install.
        file.parentFile?.mkdirs()
        val out = atomic.startWrite()
        // The JSON is fully built before startWrite, so a serialization error never opens a write
        // at all.
        try {
            out.write(root.toString().toByteArray(Charsets.UTF_8))
            atomic.finishWrite(out)
        } catch (t: Throwable) {
            // On any failure, the partial new file is discarded so the previous contents stay
            // readable, and the error is rethrown to the caller.
            atomic.failWrite(out)
            throw t
        }
    }
}
