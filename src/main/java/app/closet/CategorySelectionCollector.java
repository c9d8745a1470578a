package app.closet;

import androidx.compose.runtime.MutableState;

import com.dalnelia.outfitselector.core.Category;
import com.dalnelia.outfitselector.core.ClosetSnapshot;
import com.dalnelia.outfitselector.core.Item;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CategorySelectionCollector implements FlowCollector {
    public final Category category;
    public final MutableState snapshotState;
    public final Map selections;

    public CategorySelectionCollector(Category category, Map selections, MutableState snapshotState) {
        this.category = category;
        this.selections = selections;
        this.snapshotState = snapshotState;
    }

    /**
     * The emitted value is an index that goes through wrapIndex with the slice size before get.
     * Nothing is recorded when snapshotState holds null or the slice is null or empty, so wrapIndex
     * never sees a size of 0.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        int intValue = ((Number) value).intValue();
        ClosetSnapshot closetSnapshot = (ClosetSnapshot) this.snapshotState.getValue();
        if (closetSnapshot != null) {
            Category category = this.category;
            List<Item> slice = closetSnapshot.slice(category);
            if (slice != null) {
                if (!slice.isEmpty()) {
                    String id = slice.get(ClosetScreenKt.wrapIndex(intValue, slice.size())).getId();
                    this.selections.put(category, id);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
