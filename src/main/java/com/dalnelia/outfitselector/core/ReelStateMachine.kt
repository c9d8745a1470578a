package com.dalnelia.outfitselector.core

/**
 * The picker's reel control state, as an immutable value.
 *
 * [chosenIds] holds one slot per [Category], each either empty or the id of the item the reel
 * is parked on. A category can only be chosen once every category before it, in [Category]
 * order, holds an item.
 *
 * Every transition returns a new state, or this one when the action does not apply.
 */
data class ReelStateMachine(
    /** Per category, the id of the chosen item, or null while nothing is chosen. */
    val chosenIds: Map<Category, String?> = Category.entries.associateWith { null },
    /**
     * The categories whose reel is spinning right now, empty at rest. Dress Me sets all of
     * them, and each one clears when its reel lands or is grabbed.
     */
    val spinning: Set<Category> = emptySet(),
    /**
     * The categories whose reel was grabbed during the current spin. Cleared once no reel is
     * spinning any more.
     */
    val touched: Set<Category> = emptySet(),
    /** The outcome the spinning reels land on; cleared once no reel is spinning any more. */
    val pending: Outfit? = null,
    /** The last Dress Me outcome; starting over keeps it. */
    val lastDressMe: Outfit? = null
) {
    /** Whether any reel is still spinning. */
    val spinInFlight: Boolean get() = spinning.isNotEmpty()

    /** Whether [category]'s reel holds an item. */
    fun isChosen(category: Category): Boolean = chosenIds[category] != null

    /** Whether [category]'s reel is spinning. */
    fun isSpinning(category: Category): Boolean = category in spinning

    /** The grabbed reels while a spin is in flight; none at rest. */
    private fun touchedLocked(): Set<Category> = if (spinInFlight) touched else emptySet()

    /** Whether [category] holds an item and every category before it does too. */
    fun canReopen(category: Category): Boolean = isChosen(category) && earlierChosen(category)

    /** Whether every category before [category], in [Category] order, holds an item. */
    private fun earlierChosen(category: Category): Boolean =
        Category.entries.takeWhile { it != category }.all { isChosen(it) }

    /** Whether [category] is still empty and every category before it holds an item. */
    fun canCycle(category: Category): Boolean = !isChosen(category) && earlierChosen(category)

    /** Whether [category] can be chosen: it can cycle and has at least one item. */
    fun canChoose(category: Category, categoryNonEmpty: Boolean): Boolean =
        canCycle(category) && categoryNonEmpty

    /**
     * Whether [category]'s button is enabled. A spinning reel is disabled; a chosen one follows
     * [canReopen]; an empty one follows [canChoose], unless it was grabbed during the spin still
     * in flight.
     */
    fun buttonEnabled(category: Category, categoryNonEmpty: Boolean): Boolean {
        // Dress Me emptied every spinning reel, so without this check canChoose could enable a
        // reel in mid-spin.
        if (isSpinning(category)) return false
        // A chosen reel's button reopens it. Being grabbed during a spin only disables empty
        // reels.
        return if (isChosen(category)) canReopen(category)
        else canChoose(category, categoryNonEmpty) && category !in touchedLocked()
    }

    /** The caption of [category]'s button: "Change" once it holds an item, else "Choose". */
    fun buttonLabel(category: Category): String = if (isChosen(category)) "Change" else "Choose"

    /**
     * Parks [category]'s reel on [displayedId]. No-op when the button is disabled or the
     * category already holds an item.
     */
    fun choose(category: Category, displayedId: String, categoryNonEmpty: Boolean = true): ReelStateMachine =
        if (buttonEnabled(category, categoryNonEmpty) && !isChosen(category)) {
            // The isChosen test matters: for a chosen reel buttonEnabled means canReopen, so
            // without it choose would overwrite an item already parked there.
            copy(chosenIds = chosenIds + (category to displayedId))
        } else this

    /** Empties [category]'s reel again, when it can be reopened and is not spinning. */
    fun reopen(category: Category): ReelStateMachine =
        if (canReopen(category) && !isSpinning(category)) {
            // Only this slot empties. The later categories keep their items but cannot be reopened
            // until this one holds an item again, e.g. after emptying TOP while BOTTOM and SHOES
            // are chosen.
            copy(chosenIds = chosenIds + (category to null))
        } else this

    /** Empties every reel and spins them all towards [outcome]. */
    fun dressMe(outcome: Outfit): ReelStateMachine =
        copy(
            chosenIds = Category.entries.associateWith { null },
            spinning = Category.entries.toSet(),
            touched = emptySet(),
            pending = outcome,
            lastDressMe = outcome
        )

    /**
     * The wearer grabbed [category]'s reel mid-spin: it stops spinning, stays empty and is
     * marked as touched. No-op when the reel is not spinning.
     */
    fun touchedDuringSpin(category: Category): ReelStateMachine =
        if (isSpinning(category)) {
            // Grabbing the last spinning reel also settles the spin, so touched and pending clear
            // and the lock on grabbed empty reels lifts.
            settleIfDone(
                copy(
                    chosenIds = chosenIds + (category to null),
                    spinning = spinning - category,
                    touched = touched + category
                )
            )
        } else this

    /** Empties [category]'s reel when the removed item is the one it is parked on. */
    fun removed(category: Category, removedId: String): ReelStateMachine =
        if (chosenIds[category] == removedId) copy(chosenIds = chosenIds + (category to null)) else this

    /**
     * [category]'s reel landed: it takes the pending outcome's item and stops spinning.
     * No-op when there is no pending outcome or the reel is not spinning.
     */
    fun landed(category: Category): ReelStateMachine {
        val outcome = pending
        // After startOver, or once every reel has landed, one of these checks fails, so a late
        // landing leaves the state unchanged.
        if (outcome == null || category !in spinning) return this
        // When the last reel lands, pending clears, so any further landing is a no-op.
        return settleIfDone(
            copy(
                chosenIds = chosenIds + (category to outcome.itemFor(category).id),
                spinning = spinning - category
            )
        )
    }

    /** Once no reel is spinning, clears the touched reels and the pending outcome. */
    private fun settleIfDone(s: ReelStateMachine): ReelStateMachine =
        if (s.spinning.isEmpty()) s.copy(touched = emptySet(), pending = null) else s

    /** Empties every reel and stops every spin; the last Dress Me outcome is kept. */
    fun startOver(): ReelStateMachine =
        copy(
            chosenIds = Category.entries.associateWith { null },
            spinning = emptySet(),
            touched = emptySet(),
            pending = null
        )

    /** Whether [category]'s reel may be scrolled: it can cycle, is spinning, or was touched. */
    fun userScrollEnabled(category: Category): Boolean =
        canCycle(category) || isSpinning(category) || category in touched

    /** A short name for which of top, bottom and shoes are chosen. */
    fun modeName(): String {
        val top = isChosen(Category.TOP)
        val bottom = isChosen(Category.BOTTOM)
        val shoes = isChosen(Category.SHOES)
        // Two combinations fall to "other": BOTTOM alone and SHOES alone. removed can reach them,
        // e.g. emptying TOP while only TOP and BOTTOM are chosen.
        return when {
            !top && !bottom && !shoes -> "nothing-chosen"
            top && !bottom && !shoes -> "top-chosen"
            top && bottom && !shoes -> "top-and-bottom-chosen"
            top && bottom && shoes -> "all-chosen"
            !top && bottom && shoes -> "re-opened top"
            top && !bottom && shoes -> "re-opened bottom"
            else -> "other"
        }
    }
}
