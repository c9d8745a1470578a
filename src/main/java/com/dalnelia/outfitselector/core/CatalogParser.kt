/*
 * Turns tab-separated catalog text into a Catalog. It keeps the non-blank lines, checks a two-cell
 * version line and then the exact header, and maps every later row's twelve cells to an Item. Enum
 * columns are resolved by their wire strings.
 */
package com.dalnelia.outfitselector.core

/**
 * Parses the tab-separated catalog. Fail-loud: a bad version line, a bad
 * header, or a cell-count mismatch throws.
 */
object CatalogParser {

    const val HEADER: String =
        "id\tcategory\tname\tcolor\tpattern\tformality\tseason\tsource" +
            "\tsource_page_url\tphotographer\tlicense\tcdn_url"

    fun parse(text: String): Catalog {
        // Splitting on both '\n' and '\r' leaves an empty piece for each CRLF pair, and the filter
        // drops it; trim(' ') removes only spaces, so tabs keep their cell boundaries.
        val lines = text.split('\n', '\r').map { it.trim(' ') }.filter { it.isNotEmpty() }
        require(lines.size >= 2) { "catalog too short" }

        val versionParts = lines[0].split('\t')
        require(versionParts.size == 2 && versionParts[0] == "#catalog_version") {
            "bad version line: ${lines[0]}"
        }
        val version = versionParts[1].toInt()

        require(lines[1] == HEADER) { "bad header: ${lines[1]}" }

        val items = lines.drop(2).map { line ->
            val c = line.split('\t')
            // split keeps trailing empty cells, so a row ending in a tab still counts that empty
            // cell.
            require(c.size == 12) { "${c.size} cells): $line" }
            Item(
                id = c[0],
                category = Category.of(c[1]),
                name = c[2],
                color = ItemColor.of(c[3]),
                pattern = Pattern.of(c[4]),
                formality = Formality.of(c[5]),
                season = Season.of(c[6]),
                provenance = Provenance(c[7], c[8], c[9], c[10], c[11]),
            )
        }
        return Catalog(version, items)
    }
}
