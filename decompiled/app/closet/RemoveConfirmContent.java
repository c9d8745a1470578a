/*
 * Function2 that draws the remove confirmation through g1_2.f. It passes
 * RemoveFlowComposables.removeConfirmLabel, a modifier made from U.m_2.a and the string
 * remove-confirm, and a remembered RemoveItemAction built from the captured dismiss state,
 * category, item and view model. Nothing is drawn when the skip test on the changed flags and x()
 * holds.
 */
package app.closet;

import F.g1_2;

import I.f0_2;

import com.dalnelia.outfitselector.core.Category;
import com.dalnelia.outfitselector.core.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Composable */
public final class RemoveConfirmContent implements Function2 {
    public final Category category;
    public final Item item;
    public final f0_2 onDismiss;
    public final ReelViewModel viewModel;

    public RemoveConfirmContent(f0_2 onDismiss, Category category, Item item, ReelViewModel viewModel) {
        this.viewModel = viewModel;
        this.category = category;
        this.item = item;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        I.q_2 skipComposer;
        I.m_2 composerScope = (I.m_2) composerObject;
        int changedFlags = ((Number) changedObject).intValue();
        if ((changedFlags & 3) == 2 && (skipComposer = (I.q_2) composerScope).x()) {
            skipComposer.N();
        } else {
            U.p_2 modifier = androidx.compose.ui.platform.a_2.a(U.m_2.a, "remove-confirm");
            I.q_2 composer = (I.q_2) composerScope;
            composer.S(-1224400529);
            ReelViewModel viewModel = this.viewModel;
            boolean viewModelChanged = composer.i(viewModel);
            Category category = this.category;
            // The change checks are joined with the non-short-circuit |, so all three calls always
            // reach the composer; the category is checked by its ordinal through e.
            boolean categoryChanged = viewModelChanged | composer.e(category.ordinal());
            Item item = this.item;
            boolean anyChanged = categoryChanged | composer.g(item);
            Object rememberedValue = composer.H();
            Object empty = I.l_2.a;
            // A new RemoveItemAction is built and stored with c0 only when a check reports a
            // change or H() returns the I.l_2.a marker; otherwise the earlier action is reused.
            // S(-1224400529) and p(false) bracket this step.
            if (anyChanged || rememberedValue == empty) {
                rememberedValue = new RemoveItemAction(this.onDismiss, category, item, viewModel);
                composer.c0(rememberedValue);
            }
            composer.p(false);
            g1_2.f((Function0) rememberedValue, modifier, false, null, null, null, RemoveFlowComposables.removeConfirmLabel, composer, 805306416);
        }
        return Unit.INSTANCE;
    }
}
