/*
 * Function2 that re-invokes one of two AddItemState composables with its captured arguments,
 * forwarding the composer it receives. Variant 0 calls ChoiceField with an ArrayList, two Strings
 * and a Function1. Any other variant calls FormContent with an OutfitForm, PhotoLaunchers and two
 * Function0 callbacks. The second argument is not read, and the flags come from I.b_2.u with a
 * fixed value per variant.
 */
package app.closet;

import app.additem.AddItemState;
import app.fileio.PhotoLaunchers;

import java.util.ArrayList;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    /**
     * Picks the target composable. The Object fields are cast to that target's parameter types, so
     * a mismatch throws ClassCastException only at invoke.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function callback;

    public ActionLambda(Object first, Object second, Object third, Function callback, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int updateChangedFlags = I.b_2.u(385);
                    AddItemState.ChoiceField((ArrayList) this.first, (String) this.second, (String) this.third, (Function1) this.callback, composerScope, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int updateChangedFlags = I.b_2.u(1);
                    AddItemState.FormContent((OutfitForm) this.first, (PhotoLaunchers) this.second, (Function0) this.third, (Function0) this.callback, composerScope, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
