/*
 * Looks up a g_2 key for a node that is both an o_2 and this interface. c searches outward along g
 * links from node.c, then from F.d of each next K_2 given by u(). It returns the value from the
 * first ModifierLocalConsumer whose local map reports the key; if none does, it invokes the key's
 * a as a Function0.
 */
package app.actions;

import U.o_2;

import kotlin.jvm.functions.Function0;

import app.actions.f_2;
import app.actions.g_2;

import r0.K_2;
import r0.f0_2;
import r0.m_2;
import r0.n_2;

public interface ModifierLocalConsumer extends f_2, m_2 {
    @Override
    default Object c(g_2 key) {
        // The implementing class must also be an o_2; otherwise this cast throws
        // ClassCastException.
        o_2 node = (o_2) this;
        if (!node.c.p) {
            o0.a_2.a("ModifierLocal accessed from an unattached node");
        }
        if (!node.c.p) {
            o0.a_2.b("visitAncestors called on an unattached node");
        }
        o_2 ancestor = node.c.g;
        K_2 layoutNode = n_2.g(this);
        while (layoutNode != null) {
            // Nodes of a K_2 are scanned only when bit 32 is set in F.e.f, and then only those
            // whose own e has bit 32.
            if ((layoutNode.F.e.f & 32) != 0) {
                for (; ancestor != null; ancestor = ancestor.g) {
                    if ((ancestor.e & 32) != 0) {
                        o_2 visited = ancestor;
                        K.e_2 pending = null;
                        while (visited != null) {
                            if (visited instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) visited;
                                if (consumer.getLocalMap().n(key)) {
                                    return consumer.getLocalMap().t(key);
                                }
                            } else if ((visited.e & 32) != 0 && visited instanceof r0.o_2) {
                                o_2 delegate = ((r0.o_2) visited).r;
                                int matches = 0;
                                for (; delegate != null; delegate = delegate.h) {
                                    if ((delegate.e & 32) != 0) {
                                        if (++matches == 1) {
                                            visited = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new K.e_2(new o_2[16]);
                                            }
                                            if (visited != null) {
                                                pending.b(visited);
                                                visited = null;
                                            }
                                            pending.b(delegate);
                                        }
                                    }
                                }
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            visited = n_2.b(pending);
                        }
                    }
                }
            }
            // Once a K_2 is done, the search moves on via u(); if that K_2 has an F, scanning
            // restarts at F.d.
            layoutNode = layoutNode.u();
            if (layoutNode != null) {
                f0_2 nodes = layoutNode.F;
                if (nodes != null) {
                    ancestor = nodes.d;
                    continue;
                }
            }
            ancestor = null;
        }
        // no ancestor provides the key, so fall back to its default factory
        return ((Function0) key.a).invoke();
    }

    default j0.c_2 getLocalMap() {
        return MissingLocalKey.INSTANCE;
    }
}
