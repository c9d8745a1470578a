/*
 * Draws one selectable chip per item color, bound to the form's color field through each color's
 * wire string.
 */
package app.closet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.dalnelia.outfitselector.core.ItemColor

/** Swatch chips for [ItemColor]. */
@OptIn(ExperimentalLayoutApi::class)
internal class ColorOptionsRow(
    private val form: OutfitForm,
) {
    @Composable
    fun FlowRowScope.Content() {
        // Chips follow enum order; a chip is selected when the form holds its wire value, and
        // tapping stores that value, replacing any earlier choice.
        ItemColor.entries.forEach { color ->
            FilterChip(
                selected = form.color.value == color.wire,
                onClick = { form.color.value = color.wire },
                label = { Text(color.label) },
                modifier = Modifier.testTag("add-color-${color.wire}"),
                leadingIcon = { Spacer(Modifier.size(14.dp).background(Color(color.argb), CircleShape)) },
            )
        }
    }
}
