/*
 * Function0 that sends at most one update to the view model for a category. With clearSelection
 * set, it sends ClearCategoryAction(category, 0). Otherwise it sends SelectCategoryAction with the
 * items, selection lookup and count, but only for a positive count.
 */
package app.closet;

import com.dalnelia.outfitselector.core.Category;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionCallback implements Function0 {
    public final boolean clearSelection;
    public final int count;
    public final ReelViewModel viewModel;
    public final Category category;
    public final List items;
    public final v.K_2 selectedLookup;

    public SelectionCallback(boolean clearSelection, ReelViewModel viewModel, int count, Category category, List items, v.K_2 selectedLookup) {
        this.clearSelection = clearSelection;
        this.viewModel = viewModel;
        this.count = count;
        this.category = category;
        this.items = items;
        this.selectedLookup = selectedLookup;
    }

    @Override
    public final Object invoke() {
        boolean clearSelection = this.clearSelection;
        ReelViewModel viewModel = this.viewModel;
        Category category = this.category;
        if (clearSelection) {
            viewModel.updateMachine(new ClearCategoryAction(category, 0));
        } else {
            int count = this.count;
            // A count of 0 or less sends nothing: count 3 sends a SelectCategoryAction, while
            // count 0 just returns Unit.
            if (count > 0) {
                viewModel.updateMachine(new SelectCategoryAction(category, this.items, this.selectedLookup, count));
            }
        }
        return Unit.INSTANCE;
    }
}
