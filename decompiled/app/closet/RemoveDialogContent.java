/*
 * Function2 whose variant decides what to draw from one captured object. Variant 0 draws it as a
 * String with E1.b. Variant 1 passes RemoveFlowComposables.removeCancelLabel, a modifier tagged
 * remove-cancel and a remembered StateSetAction to g1_2.f. Any other variant draws "Remove
 * <name>?" for a captured Item. Every variant draws nothing and calls only N() when the low two
 * bits of the changed flags equal 2 and x() is true.
 */
package app.closet;

import F.E1;
import F.g1_2;

import I.f0_2;

import com.dalnelia.outfitselector.core.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RemoveDialogContent implements Function2 {
    public final int variant;
    public final Object captured;

    /**
     * The captured object is cast per variant (String for 0, f0_2 for 1, Item otherwise), so
     * pairing the wrong kind with a variant throws ClassCastException.
     */
    public RemoveDialogContent(int variant, Object captured) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        I.q_2 composer;
        switch (this.variant) {
            case 0:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        E1.b((String) this.captured, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerScope, 0, 131070);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        U.p_2 modifier = androidx.compose.ui.platform.a_2.a(U.m_2.a, "remove-cancel");
                        I.q_2 groupComposer = (I.q_2) composerScope;
                        groupComposer.S(5004770);
                        Object rememberedValue = groupComposer.H();
                        // There are no change keys, so the StateSetAction with variant 2, which
                        // writes null into the captured state, is built only when H() returns the
                        // I.l_2.a marker.
                        if (rememberedValue == I.l_2.a) {
                            rememberedValue = new StateSetAction((f0_2) this.captured, 2);
                            groupComposer.c0(rememberedValue);
                        }
                        groupComposer.p(false);
                        g1_2.f((Function0) rememberedValue, modifier, false, null, null, null, RemoveFlowComposables.removeCancelLabel, groupComposer, 805306422);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        // For an item named Scarf this draws Remove Scarf?; a null name is
                        // concatenated as the text null.
                        E1.b("Remove " + ((Item) this.captured).getName() + "?", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerScope, 0, 131070);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
