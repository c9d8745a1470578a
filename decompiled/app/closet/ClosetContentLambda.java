/*
 * Function2 that re-invokes ClosetScreenKt.CategoryReel with the category, item slice, selection
 * lookup, view model, modifier and both callbacks captured at construction, forwarding the
 * composer it receives. The second argument is not read, and the flags passed on always come from
 * I.b_2.u(4097).
 */
package app.closet;

import com.dalnelia.outfitselector.core.Category;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClosetContentLambda implements Function2 {
    public final Category category;
    public final U.p_2 modifier;
    public final Function0 onDismiss;
    public final Function1 onSelected;
    public final v.K_2 selectedLookup;
    public final List slice;
    public final ReelViewModel viewModel;

    /**
     * Arguments are stored exactly as given, with no null checks; the trailing int is not kept.
     */
    public ClosetContentLambda(Category category, List slice, v.K_2 selectedLookup, ReelViewModel viewModel, U.p_2 modifier, Function0 onDismiss, Function1 onSelected, int changed) {
        this.category = category;
        this.slice = slice;
        this.selectedLookup = selectedLookup;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // A composer that is not an I.m_2 fails this cast with ClassCastException.
        I.m_2 composerScope = (I.m_2) composerObject;
        int updateChangedFlags = I.b_2.u(4097);
        ClosetScreenKt.CategoryReel(this.category, this.slice, this.selectedLookup, this.viewModel, this.modifier, this.onDismiss, this.onSelected, composerScope, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
