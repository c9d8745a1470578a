package com.dalnelia.outfitselector.data

import com.dalnelia.outfitselector.core.Item

/** The contents of the store file; the defaults are a new, empty store. */
data class StoreData(
    val storeFormatVersion: Int = 1,
    val catalogVersion: Int = 1,
    val removedIds: List<String> = emptyList(),
    val userItems: List<Item> = emptyList(),
)
