package com.dalnelia.outfitselector.core

/**
 * The categorical matching algorithm, based only on persisted color/pattern/formality/season.
 * Hard rule violations make an outfit not ok; the quality score is a bonus, never a veto.
 */
object MatchRules {

    /**
     * Evaluate a (top, bottom, shoes) triple: hard rules first, then the quality score.
     */
    fun evaluate(top: Item, bottom: Item, shoes: Item): Verdict {
        val items = listOf(top, bottom, shoes)
        val formalities = items.map { it.formality.ordinal }
        val seasons = items.map { it.season }.toSet()
        val patterned = items.count { it.pattern == Pattern.PATTERNED }
        val accents = items.count { isAccent(it) }

        // --- Hard rules ---
        val hard = mutableListOf<HardRule>()
        // Tiers are enum ordinals, so Formality's declaration order defines closeness. Ordinals 0,
        // 1, 2 give a spread of 2 and break the rule.
        if (formalities.max() - formalities.min() > 1) hard += HardRule.H1
        // Only the WARM and COOL pair conflicts here. Any other season mixes freely.
        if (Season.WARM in seasons && Season.COOL in seasons) hard += HardRule.H2
        if (patterned > 1) hard += HardRule.H3
        if (accents > 1) hard += HardRule.H4

        // --- Categorical quality score ---
        var score = 0
        if (formalities.toSet().size == 1) score += 2          // all same formality tier
        if (accents == 1) score += 1                           // one accent piece (with neutrals)
        if (!isAccent(shoes)) score += 1                       // shoes stay neutral
        val topL = top.color in LIGHT
        val botD = bottom.color in DARK
        val topD = top.color in DARK
        val botL = bottom.color in LIGHT
        // Contrast checks only top against bottom. GRAY counts as light, so a gray top with navy
        // trousers scores.
        if ((topL && botD) || (topD && botL)) score += 1       // light+dark contrast
        if (seasons.size == 1) score += 1                      // all items share one season

        return Verdict(pass = hard.isEmpty(), rank = score, violated = hard)
    }

    // ---- Helpers ----

    val NEUTRALS: Set<ItemColor> = setOf(
        ItemColor.BLACK, ItemColor.WHITE, ItemColor.GRAY,
        ItemColor.BEIGE, ItemColor.BROWN, ItemColor.NAVY, ItemColor.DENIM,
    )
    /**
     * Derived from entries, so a newly added color is an accent unless it is also listed in
     * NEUTRALS.
     */
    val ACCENTS: Set<ItemColor> = ItemColor.entries.toSet() - NEUTRALS
    val LIGHT: Set<ItemColor> = setOf(ItemColor.WHITE, ItemColor.BEIGE, ItemColor.GRAY)
    val DARK: Set<ItemColor> = setOf(ItemColor.BLACK, ItemColor.NAVY, ItemColor.BROWN, ItemColor.DENIM)

    /**
     * A piece is an accent iff its color is in ACCENTS and it is not metallic footwear:
     * metallic shoes never count toward the accent budget.
     */
    fun isAccent(item: Item): Boolean =
        item.color in ACCENTS && !(item.category == Category.SHOES && item.color == ItemColor.METALLIC)
}
