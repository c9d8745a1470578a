/*
 * Singleton j0.c_2 that holds no keys: n answers false for every key, and t throws
 * IllegalStateException.
 */
package app.actions;

import app.actions.g_2;

public final class MissingLocalKey extends j0.c_2 {
    public static final MissingLocalKey INSTANCE = new MissingLocalKey();

    @Override
    public final boolean n(g_2 key) {
        return false;
    }

    @Override
    public final Object t(g_2 key) {
        throw new IllegalStateException("");
    }
}
