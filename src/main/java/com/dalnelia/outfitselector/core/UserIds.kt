package com.dalnelia.outfitselector.core

import kotlin.random.Random

/** User ids of the form `user-` followed by eight random lowercase hex digits. */
object UserIds {
    /** What a user id looks like: the prefix, then eight hex digits, nothing else. */
    val PATTERN = Regex("^user-[0-9a-f]{8}$")

    /** A random id that is not in [taken]; draws again until it finds one. */
    fun next(random: Random, taken: Set<String> = emptySet()): String {
        var candidate: String
        do {
            // nextInt(16) gives 0 to 15, picking one lowercase hex digit, so every candidate
            // matches PATTERN.
            candidate = "user-" + (0 until 8).joinToString("") { "0123456789abcdef"[random.nextInt(16)].toString() }
        } while (candidate in taken)
        return candidate
    }
}
