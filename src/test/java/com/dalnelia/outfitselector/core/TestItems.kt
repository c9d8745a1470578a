/*
 * Builders for the core tests: item fixes every attribute except color and formality, and snapshot
 * keeps the items in the given order.
 */
package com.dalnelia.outfitselector.core

/** A solid, all-season item named after its id; black and casual unless told otherwise. */
fun item(
    id: String,
    category: Category,
    color: ItemColor = ItemColor.BLACK,
    formality: Formality = Formality.CASUAL,
) = Item(id, category, id, color, Pattern.SOLID, formality, Season.ALL_SEASON)

fun snapshot(vararg items: Item) = ClosetSnapshot(items.toList(), 0)
