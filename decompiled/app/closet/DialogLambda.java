/*
 * Function2 that re-runs ClosetScreenKt.ActionButtons with the captured enabled flag, label and
 * three Function0 callbacks, passing on the received composer and I.b_2.u(1) as flags; the second
 * argument is not read.
 */
package app.closet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onSwipe;
    public final String label;

    /**
     * The label comes second in the parameter list, while the callbacks keep their order: onClick,
     * onLongClick, onSwipe.
     */
    public DialogLambda(boolean enabled, String label, Function0 onClick, Function0 onLongClick, Function0 onSwipe, int changed) {
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onSwipe = onSwipe;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        I.m_2 composerScope = (I.m_2) composerObject;
        int updateChangedFlags = I.b_2.u(1);
        ClosetScreenKt.ActionButtons(this.enabled, this.label, this.onClick, this.onLongClick, this.onSwipe, composerScope, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
