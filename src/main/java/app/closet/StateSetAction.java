/*
 * Function0 that writes a fixed value into a MutableState on each call. Variant 1 writes
 * Boolean.TRUE; every other variant, including 0 and the 2 used by RemoveDialogContent, writes
 * null.
 */
package app.closet;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public StateSetAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variant 0 and the default branch behave identically.
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                {
                    this.state.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.state.setValue(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
