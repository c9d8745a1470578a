package com.dalnelia.outfitselector.core

/** A verdict: whether it passed, its rank, and the hard rules violated. */
data class Verdict(val pass: Boolean, val rank: Int, val violated: List<HardRule>)
