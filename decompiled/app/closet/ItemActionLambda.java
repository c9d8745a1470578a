/*
 * Function2 that forwards its composer to one of three composables chosen by variant, casting the
 * single captured target to that composable's argument type. Variant 0 calls
 * AddItemState.TextLabel with a String, variant 1 calls ClosetScreenKt.ItemTile with an Item, and
 * any other variant calls ClosetScreenKt.ClosetScreen with a ReelViewModel.
 */
package app.closet;

import app.additem.AddItemState;

import com.dalnelia.outfitselector.core.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemActionLambda implements Function2 {
    public final int variant;
    public final Object target;

    /**
     * Parameters come in the order changed, variant, target; changed is never stored.
     */
    public ItemActionLambda(int changed, int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        I.m_2 composerScope = (I.m_2) composerObject;
        switch (variant) {
            case 0:
                {
                    // Variant 0 derives its flags from I.b_2.u(7), while the other variants use
                    // I.b_2.u(1).
                    int updateChangedFlags = I.b_2.u(7);
                    AddItemState.TextLabel((String) this.target, composerScope, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = I.b_2.u(1);
                    ClosetScreenKt.ItemTile((Item) this.target, composerScope, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = I.b_2.u(1);
                    ClosetScreenKt.ClosetScreen((ReelViewModel) this.target, composerScope, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
