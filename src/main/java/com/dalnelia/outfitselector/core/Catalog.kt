package com.dalnelia.outfitselector.core

/** A parsed catalog file. */
data class Catalog(
    val version: Int,
    val items: List<Item>,
)
