/*
 * Local map for the single key q0_2.a: n matches it by identity, and t returns valueHolder.c's
 * value cast to n0_2.
 */
package app.actions;

import app.actions.g_2;

import s.Q_2;
import s.n0_2;
import s.q0_2;

public final class ProvidedLocalKey extends j0.c_2 {
    public Q_2 valueHolder;

    @Override
    public final boolean n(g_2 key) {
        return key == q0_2.a;
    }

    @Override
    public final Object t(g_2 key) {
        if (key != q0_2.a) {
            o0.a_2.b("Check failed.");
        }
        return (n0_2) this.valueHolder.c.getValue();
    }
}
