/*
 * Implements a no-argument function whose kind picks one of ten branches, each casting target to
 * the type that branch needs and acting on it. Kinds 5, 6 and 8, and every kind outside 0 to 8,
 * return a value; the rest run for their effect and return Unit. A target of the wrong type for
 * its kind throws ClassCastException at the cast.
 */
package app.actions

import U.o_2
import b0.E_2
import kotlinx.coroutines.cancel
import n.k_2
import o.o0_2
import r0.K_2
import r0.N_2
import r0.W_2
import r0.m0_2
import s0.Y_2
import s0.Z_2
import z.U_2
import z.w0_2

// Several small callbacks in one class, picked by kind
internal class CallbackLambda(private val kind: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val manager = target as q0.d_2
                manager.f = false
                val nodes = HashSet<r0.d_2>()

                // Collect the attached nodes of both queues, clear the queues, then notify each node once
                val layoutNodes = manager.d
                val layoutNodeContent = layoutNodes.c
                val layoutNodeCount = layoutNodes.e
                val layoutNodeKeys = manager.e
                var layoutNodeIndex = 0
                while (layoutNodeIndex < layoutNodeCount) {
                    val layoutNode = layoutNodeContent[layoutNodeIndex] as K_2
                    // Keys come from the same index of manager.e, so the d and e lists must stay
                    // the same length and in the same order; the loop is bounded by the count of d
                    // alone.
                    val key = layoutNodeKeys.c[layoutNodeIndex] as LambdaHolder
                    val node = layoutNode.F.e
                    if (node.p) {
                        q0.d_2.b(node, key, nodes)
                    }
                    layoutNodeIndex++
                }
                // Each list pair is cleared together only after its walk, which keeps nodes and
                // keys aligned for the next fill.
                layoutNodes.g()
                layoutNodeKeys.g()

                val elements = manager.b
                val elementContent = elements.c
                val elementCount = elements.e
                val elementKeys = manager.c
                var elementIndex = 0
                while (elementIndex < elementCount) {
                    val element: o_2 = elementContent[elementIndex] as r0.d_2
                    val key = elementKeys.c[elementIndex] as LambdaHolder
                    if (element.p) {
                        q0.d_2.b(element, key, nodes)
                    }
                    elementIndex++
                }
                elements.g()
                elementKeys.g()

                // G0 runs only after both queues have been walked and cleared.
                for (node in nodes) {
                    node.G0()
                }
            }
            1 -> {
                val delegate: N_2 = (target as K_2).G
                delegate.p.A = true
                val lookahead: W_2? = delegate.q
                if (lookahead != null) {
                    lookahead.u = true
                }
            }
            2 -> {
                // scope is the shared m0_2.L object, not a new one, so fields set on it stay there
                // between calls.
                val scope: E_2 = m0_2.L
                (target as Function1<E_2, Any?>).invoke(scope)
                // q is computed only after the target lambda has run on the scope, so l.a sees the
                // n, p and o values the lambda left there.
                scope.q = scope.l.a(scope.n, scope.p, scope.o)
            }
            3 -> (target as Y_2).e.cancel()
            4 -> (target as Z_2).b = null
            // A list with fewer than three elements throws IndexOutOfBoundsException here.
            5 -> return (target as List<*>)[2] as Int
            6 -> return target as a0.c_2
            7 -> a.b_2.s(target as k_2)
            8 -> return (target as U_2).d()
            else -> return w0_2(target as o0_2, 0.0f)
        }
        return Unit
    }
}
