/*
 * Checks CatalogParser on tab-separated text made of a version line, the exact HEADER, and one
 * twelve-column row per item. The last five columns of each row form the Provenance. Malformed
 * structure throws IllegalArgumentException, while an unknown enum value surfaces as
 * NoSuchElementException.
 */
package com.dalnelia.outfitselector.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CatalogParserTest {
    private val version = "#catalog_version\t3"
    /**
     * Columns in order: id, category, name, color, pattern, formality, season, then the five
     * provenance fields.
     */
    private val row = "t1\ttop\tTee\tnavy\tpatterned\tsmart\tcool\tsrc\tpage\tph\tlic\tcdn"

    private fun text(vararg lines: String) = lines.joinToString("\n")

    @Test
    fun parsesGoodCatalog() {
        val shoes = "s1\tshoes\tBoots\tmetallic\tsolid\tdressy\tall-season\ta\tb\tc\td\te"
        // The trailing CRLF checks that a Windows line ending and a final newline are both
        // accepted.
        val catalog = CatalogParser.parse(text(version, CatalogParser.HEADER, row, shoes) + "\r\n")

        assertEquals(3, catalog.version)
        assertEquals(
            listOf(
                Item("t1", Category.TOP, "Tee", ItemColor.NAVY, Pattern.PATTERNED, Formality.SMART,
                    Season.COOL, Provenance("src", "page", "ph", "lic", "cdn")),
                Item("s1", Category.SHOES, "Boots", ItemColor.METALLIC, Pattern.SOLID, Formality.DRESSY,
                    Season.ALL_SEASON, Provenance("a", "b", "c", "d", "e")),
            ),
            catalog.items,
        )
    }

    @Test
    fun badInputThrows() {
        // Cases in order: a non-numeric version, a wrong version key, a renamed header column, an
        // extra column and a missing one.
        val bad = listOf(
            text("#catalog_version\tx", CatalogParser.HEADER, row),
            text("#version\t3", CatalogParser.HEADER, row),
            text(version, CatalogParser.HEADER.replace("color", "colour"), row),
            text(version, CatalogParser.HEADER, row + "\textra"),
            text(version, CatalogParser.HEADER, row.replace("\tcdn", "")),
        )
        // Each case's text doubles as the failure message, so a case that parses without throwing
        // names itself.
        for (t in bad) assertThrows(t, IllegalArgumentException::class.java) { CatalogParser.parse(t) }

        val unknownColour = text(version, CatalogParser.HEADER, row.replace("navy", "teal"))
        assertThrows(NoSuchElementException::class.java) { CatalogParser.parse(unknownColour) }
    }
}
