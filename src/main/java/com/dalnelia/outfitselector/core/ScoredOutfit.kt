package com.dalnelia.outfitselector.core

/** An outfit together with its rank. */
data class ScoredOutfit(val outfit: Outfit, val rank: Int)
