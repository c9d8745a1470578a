/*
 * Checks that ClosetStore round-trips StoreData through its file, and that it falls back to
 * defaults when the file or its arrays are absent.
 */
package com.dalnelia.outfitselector.data

import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Item
import com.dalnelia.outfitselector.core.ItemColor
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClosetStoreTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun writtenStoreReadsBack() {
        // The directory doesn't exist yet, so write must create it.
        val dir = File(tmp.root, "not/yet/there")
        val data = StoreData(
            storeFormatVersion = 2,
            catalogVersion = 7,
            removedIds = listOf("t1", "s4"),
            userItems = listOf(
                Item("user-0a1b2c3d", Category.BOTTOM, "Skirt", ItemColor.METALLIC, Pattern.PATTERNED,
                    Formality.DRESSY, Season.ALL_SEASON),
                Item("user-ffff0000", Category.SHOES, "Flats", ItemColor.BEIGE, Pattern.SOLID,
                    Formality.SMART, Season.COOL),
            ),
        )
        // A second write must replace the first rather than merge with it, so "old" must not
        // survive.
        ClosetStore(dir).write(StoreData(removedIds = listOf("old")))
        ClosetStore(dir).write(data)
        assertEquals(data, ClosetStore(dir).read())
    }

    @Test
    fun missingFileAndArraysReadAsEmpty() {
        val store = ClosetStore(tmp.root)
        // A missing file reads as a default StoreData instead of failing.
        assertEquals(StoreData(), store.read())
        // Only the two version fields are present, so the removed and user item arrays read back
        // as StoreData's defaults.
        store.file.writeText("""{"store_format_version":1,"catalog_version":3}""")
        assertEquals(StoreData(catalogVersion = 3), store.read())
    }
}
