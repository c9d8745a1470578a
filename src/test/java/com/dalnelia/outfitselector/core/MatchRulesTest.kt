/*
 * Checks MatchRules.evaluate one hard rule and one score part at a time, changing only the named
 * pieces of a black, solid, casual, all-season baseline. Every call also checks that pass is true
 * exactly when no hard rule is violated. Rank is computed whether or not the outfit passes.
 */
package com.dalnelia.outfitselector.core

import com.dalnelia.outfitselector.core.Category.BOTTOM
import com.dalnelia.outfitselector.core.Category.SHOES
import com.dalnelia.outfitselector.core.Category.TOP
import com.dalnelia.outfitselector.core.Formality.DRESSY
import com.dalnelia.outfitselector.core.Formality.SMART
import com.dalnelia.outfitselector.core.ItemColor.BLUE
import com.dalnelia.outfitselector.core.ItemColor.METALLIC
import com.dalnelia.outfitselector.core.ItemColor.RED
import com.dalnelia.outfitselector.core.ItemColor.WHITE
import com.dalnelia.outfitselector.core.Pattern.PATTERNED
import com.dalnelia.outfitselector.core.Season.COOL
import com.dalnelia.outfitselector.core.Season.WARM
import org.junit.Assert.assertEquals
import org.junit.Test

class MatchRulesTest {
    private fun item(
        category: Category,
        color: ItemColor = ItemColor.BLACK,
        pattern: Pattern = Pattern.SOLID,
        formality: Formality = Formality.CASUAL,
        season: Season = Season.ALL_SEASON,
    ) = Item(category.wire, category, "x", color, pattern, formality, season)

    /** Black, solid, casual, all-season pieces, except for the [changed] ones. */
    private fun eval(vararg changed: Item): Verdict {
        // The first changed item of a category replaces its baseline piece, and any later item of
        // the same category is ignored.
        fun pick(c: Category) = changed.firstOrNull { it.category == c } ?: item(c)
        return MatchRules.evaluate(pick(TOP), pick(BOTTOM), pick(SHOES))
            .also { assertEquals(it.violated.isEmpty(), it.pass) }
    }

    private fun violated(vararg changed: Item) = eval(*changed).violated

    private fun rank(vararg changed: Item) = eval(*changed).rank

    private val none = emptyList<HardRule>()

    @Test
    fun h1FormalitySpreadAtMostOneStep() {
        // A dressy top over a casual bottom and shoes spans two steps; a smart top spans one and
        // passes.
        assertEquals(listOf(HardRule.H1), violated(item(TOP, formality = DRESSY)))
        assertEquals(listOf(HardRule.H1), violated(item(BOTTOM, formality = SMART), item(SHOES, formality = DRESSY)))
        assertEquals(none, violated(item(TOP, formality = SMART)))
    }

    @Test
    fun h2NoWarmWithCool() {
        // All-season clashes with nothing, so only a warm top against cool shoes violates H2.
        assertEquals(listOf(HardRule.H2), violated(item(TOP, season = WARM), item(SHOES, season = COOL)))
        assertEquals(none, violated(item(TOP, season = WARM)))
    }

    @Test
    fun h3AtMostOnePatternedPiece() {
        assertEquals(listOf(HardRule.H3), violated(item(BOTTOM, pattern = PATTERNED), item(SHOES, pattern = PATTERNED)))
        assertEquals(none, violated(item(TOP, pattern = PATTERNED)))
    }

    @Test
    fun h4AtMostOneAccentAndMetallicShoesAreNone() {
        assertEquals(listOf(HardRule.H4), violated(item(TOP, RED), item(BOTTOM, ItemColor.YELLOW)))
        // A metallic top counts as an accent next to pink shoes, yet metallic shoes beside a red
        // top do not.
        assertEquals(listOf(HardRule.H4), violated(item(TOP, METALLIC), item(SHOES, ItemColor.PINK)))
        assertEquals(none, violated(item(TOP, RED), item(SHOES, METALLIC)))
    }

    @Test
    fun scoreParts() {
        // Black on black, casual, all-season: same formality 2 + neutral shoes 1 + one season 1.
        assertEquals(4, rank())
        // A smart top breaks same formality and loses those 2 points, leaving 2.
        assertEquals(2, rank(item(TOP, formality = SMART)))
        // Exactly one accent +1; two give nothing; accent shoes lose the neutral-shoes point.
        assertEquals(5, rank(item(TOP, RED)))
        // Red and blue make two accents, which also fails H4, yet the rank is still scored: 4.
        assertEquals(4, rank(item(TOP, RED), item(BOTTOM, BLUE)))
        assertEquals(4, rank(item(SHOES, RED)))
        assertEquals(4, rank(item(SHOES, METALLIC)))
        // Light/dark contrast of top against bottom only.
        assertEquals(5, rank(item(TOP, WHITE)))
        assertEquals(5, rank(item(BOTTOM, ItemColor.BEIGE)))
        assertEquals(5, rank(item(TOP, ItemColor.GRAY), item(BOTTOM, ItemColor.NAVY)))
        assertEquals(4, rank(item(TOP, WHITE), item(BOTTOM, WHITE)))
        // One shared season +1, whichever season it is.
        assertEquals(3, rank(item(TOP, season = WARM)))
        // All three warm share one season and score 4, whereas a warm top alone among all-season
        // pieces scores 3.
        assertEquals(4, rank(item(TOP, season = WARM), item(BOTTOM, season = WARM), item(SHOES, season = WARM)))
    }
}
