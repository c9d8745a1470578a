/*
 * Builds the scrollable sheet for adding a closet item from an OutfitForm. Each composition reads
 * the form's values to draw the photo preview, the selected chips, the name field and the Save
 * button's enabled state. Chip taps and name edits go back through FormFieldSetter objects built
 * on the same form. Category, pattern, formality and season share one chip helper, which keys each
 * option by its enum entry's wire id. Cancel and Save only invoke the callbacks passed in.
 */
package app.closet

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.fileio.PhotoLaunchers
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The add-item sheet's content: photo, category, colour, pattern/formality/season chips, name, and Cancel/Save. */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
internal class AddItemSheetContent(
    private val state: OutfitForm,
    private val pickers: PhotoLaunchers,
    private val onCancel: () -> Unit,
    private val onSave: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        // The photo path is read once here, so the preview branch works from one value per
        // composition. Reading the state also means a new photo triggers recomposition.
        val photo = state.photo.value

        // The IME and navigation-bar padding come after verticalScroll, so they enlarge the
        // scrolled content and do not shrink the viewport. With the keyboard open, the lowest
        // fields can still be scrolled into view. testTagsAsResourceId exposes the testTag strings
        // below as resource ids.
        Column(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("Add an item", style = MaterialTheme.typography.titleLarge)

            // Photo picker (a photo is required to save).
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = pickers.pickPhoto, modifier = Modifier.testTag("add-pick-photo")) { Text("Choose photo") }
                OutlinedButton(onClick = pickers.takePhoto, modifier = Modifier.testTag("add-take-photo")) { Text("Take photo") }
            }
            photo?.let { path ->
                val bmp by produceState<Bitmap?>(initialValue = null, path) {
                    value = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
                }
                // The 160dp tinted box is laid out before the bitmap arrives, so the sheet does
                // not jump when decoding finishes.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .testTag("add-preview"),
                ) {
                    bmp?.let {
                        Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().height(160.dp))
                    }
                }
            }

            SectionLabel("Category")
            // Each option pairs a wire id, which is compared with the selection and used in the
            // test tag, with a display label. A category whose wire id is "x" gets the tag
            // "add-cat-x".
            Chips(Category.entries.map { it.wire to it.label }, state.cat.value, "add-cat", FormFieldSetter(state, 0))

            SectionLabel("Colour")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The colour chips are drawn by ColorOptionsRow inside this FlowRow, so they wrap
                // across lines like the other chip groups.
                with(ColorOptionsRow(state)) { Content() }
            }
            SectionLabel("Pattern")
            Chips(Pattern.entries.map { it.wire to it.label }, state.pattern.value, "add-pattern", FormFieldSetter(state, 1))
            SectionLabel("Formality")
            Chips(Formality.entries.map { it.wire to it.label }, state.formality.value, "add-formality", FormFieldSetter(state, 2))
            SectionLabel("Season")
            Chips(Season.entries.map { it.wire to it.label }, state.season.value, "add-season", FormFieldSetter(state, 3))

            OutlinedTextField(
                value = state.name.value,
                onValueChange = FormFieldSetter(state, 4),
                modifier = Modifier.fillMaxWidth().testTag("add-name"),
                label = { Text("Optional name") },
                singleLine = true,
            )

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onCancel, modifier = Modifier.weight(1f).testTag("add-cancel")) { Text("Cancel") }
                // Save stays disabled until photo, category and colour are all non-null. Pattern,
                // formality, season and name are not checked, so they may remain unset.
                Button(
                    onClick = onSave,
                    modifier = Modifier.weight(1f).testTag("add-save"),
                    enabled = state.photo.value != null && state.cat.value != null && state.color.value != null,
                ) { Text("Save") }
            }
        }
    }

    @Composable
    private fun SectionLabel(text: String) {
        Text(text, style = MaterialTheme.typography.labelLarge)
    }

    @Composable
    private fun Chips(options: List<Pair<String, String>>, selected: String?, tag: String, onSelect: (String) -> Unit) {
        FlowRow {
            options.forEach { (id, label) ->
                FilterChip(
                    selected = selected == id,
                    onClick = { onSelect(id) },
                    label = { Text(label) },
                    modifier = Modifier.testTag("$tag-$id"),
                )
            }
        }
    }
}
