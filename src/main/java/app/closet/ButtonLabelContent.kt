/*
 * Renders button text by asking the reel state machine for the label of one category.
 */
package app.closet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ReelStateMachine

/** Button content: shows the machine's label for [category]. */
internal class ButtonLabelContent(
    private val machine: ReelStateMachine,
    private val category: Category,
) {
    @Composable
    fun RowScope.Content() {
        // The machine is fixed at construction, so a new machine state needs a new instance to
        // show its label.
        Text(machine.buttonLabel(category))
    }
}
