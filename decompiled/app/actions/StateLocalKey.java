/*
 * Local map bound to one g_2 key fixed at construction: n matches only that key by identity, and t
 * returns whatever valueState, made by I.b_2.j(null), currently holds.
 */
package app.actions;

import I.q0_2;

import app.actions.g_2;

public final class StateLocalKey extends j0.c_2 {
    public final g_2 key;
    public final q0_2 valueState;

    public StateLocalKey(g_2 key) {
        this.key = key;
        this.valueState = I.b_2.j(null);
    }

    @Override
    public final boolean n(g_2 other) {
        return other == this.key;
    }

    @Override
    public final Object t(g_2 other) {
        if (other != this.key) {
            o0.a_2.b("Check failed.");
        }
        Object value = this.valueState.getValue();
        return value == null ? null : value;
    }
}
