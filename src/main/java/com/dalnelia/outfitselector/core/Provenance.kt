package com.dalnelia.outfitselector.core

/**
 * Attribution for a sample item's image.
 */
data class Provenance(
    val source: String,
    val sourcePageUrl: String,
    val photographer: String,
    val license: String,
    val cdnUrl: String,
)
