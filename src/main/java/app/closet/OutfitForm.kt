/*
 * Holds the add-item form's fields as Compose state; reset returns them to defaults.
 */
package app.closet

import androidx.compose.runtime.MutableState
import com.dalnelia.outfitselector.core.Formality
import com.dalnelia.outfitselector.core.Pattern
import com.dalnelia.outfitselector.core.Season

class OutfitForm(
    val photo: MutableState<String?>,
    val cat: MutableState<String?>,
    val color: MutableState<String?>,
    val pattern: MutableState<String>,
    val formality: MutableState<String>,
    val season: MutableState<String>,
    val name: MutableState<String>,
    val pendingCapture: MutableState<String?>,
) {
    /**
     * Nulls photo, category, color and pending capture, empties name, and sets pattern, formality
     * and season to solid, casual and all-season wire values.
     */
    fun reset() {
        photo.value = null
        cat.value = null
        color.value = null
        pattern.value = Pattern.SOLID.wire
        formality.value = Formality.CASUAL.wire
        season.value = Season.ALL_SEASON.wire
        name.value = ""
        pendingCapture.value = null
    }
}
