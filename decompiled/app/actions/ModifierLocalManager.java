/*
 * Holds four K.e_2 buffers for an x_2 owner and a flag that lets an update be queued only once.
 * collectConsumers walks below a node with a stack read from its last index. It adds every r0.d_2
 * whose q is a Q_2 and whose s_3 holds the key, and stops a branch at any consumer whose local map
 * provides the key. scheduleInvalidation queues a c_2 update on the owner's t0.
 */
package app.actions;

import U.o_2;

import i.L_2;

import java.util.HashSet;

import app.actions.c_2;
import app.actions.g_2;

import r0.K_2;
import r0.n_2;

import s.Q_2;

import s0.x_2;

public final class ModifierLocalManager {
    public final K.e_2 consumerKeys;
    /**
     * Once true, scheduleInvalidation returns without queuing anything more.
     */
    public boolean invalidationScheduled;
    public final K.e_2 layoutNodes;
    public final x_2 owner;
    public final K.e_2 pendingKeys;
    public final K.e_2 providerNodes;

    /**
     * Each buffer starts on its own 16-slot array typed for its entries: r0.d_2, g_2, K_2 and g_2.
     */
    public ModifierLocalManager(x_2 owner) {
        this.owner = owner;
        this.providerNodes = new K.e_2(new r0.d_2[16]);
        this.consumerKeys = new K.e_2(new g_2[16]);
        this.layoutNodes = new K.e_2(new K_2[16]);
        this.pendingKeys = new K.e_2(new g_2[16]);
    }

    /**
     * Results land only in consumers; because it is a HashSet, a node reached more than once is
     * stored once. An empty stack ends the walk.
     */
    public static void collectConsumers(o_2 node, g_2 key, HashSet consumers) {
        if (!node.c.p) {
            o0.a_2.b("visitSubtreeIf called on an unattached node");
        }
        K.e_2 stack = new K.e_2(new o_2[16]);
        o_2 root = node.c;
        o_2 firstChild = root.h;
        // With no h child, the root goes to n_2.a to seed the stack; otherwise its first child is
        // pushed directly.
        if (firstChild == null) {
            n_2.a(stack, root);
        } else {
            stack.b(firstChild);
        }
        nextBranch:
        while (true) {
            int size = stack.e;
            if (size == 0) {
                return;
            }
            o_2 branch = (o_2) stack.k(size - 1);
            // A branch without bit 32 in f skips the scan but still reaches n_2.a at the end of
            // the loop.
            if ((branch.f & 32) != 0) {
                for (o_2 current = branch; current != null; current = current.h) {
                    if ((current.e & 32) != 0) {
                        o_2 visited = current;
                        K.e_2 pending = null;
                        while (visited != null) {
                            if (visited instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) visited;
                                if (consumer instanceof r0.d_2) {
                                    r0.d_2 provider = (r0.d_2) consumer;
                                    // The provider test runs before the shadowing test below, so a
                                    // node that both lists the key in s_3 and provides it is still
                                    // collected.
                                    if (provider.q instanceof Q_2 && provider.s_3.contains(key)) {
                                        consumers.add(consumer);
                                    }
                                }
                                // a node that provides the key hides it from the rest of this branch
                                if (consumer.getLocalMap().n(key)) {
                                    // Jumping to nextBranch skips the n_2.a call for this branch.
                                    continue nextBranch;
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
            n_2.a(stack, branch);
        }
    }

    public final void scheduleInvalidation() {
        if (this.invalidationScheduled) {
            return;
        }
        this.invalidationScheduled = true;
        // The flag is set before the update is built and queued, so a call made during queuing
        // returns early.
        c_2 update = new c_2(0, this);
        L_2 queue = this.owner.t0;
        if (queue.c(update) < 0) {
            queue.f(update);
        }
    }
}
