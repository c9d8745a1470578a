/*
 * Four hard outfit rules, each holding an id field and a plain-language statement of the
 * constraint it stands for.
 */
package com.dalnelia.outfitselector.core

enum class HardRule(val id: String, val text: String) {
    H1("", "formality spread is at most one step (no casual with dressy)"),
    H2("", "not both a warm and a cool piece (all-season pairs with anything)"),
    H3("", "at most one patterned piece"),
    H4("", "at most one accent colour among the three (metallic shoes count as neutral)"),
}
