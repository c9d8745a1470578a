package app.layout

import app.layout.C_2
import app.layout.F_2
import app.layout.d0_2

/**
 * Node callbacks for a d0_2: kind 0 stores the composition context on its F_2,
 * kind 1 sets a C_2 built from the content on the node, any other kind attaches
 * the node's F_2 to the state.
 */
class LayoutLambda(
    @JvmField
    val owner: d0_2,
    @JvmField
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        when (kind) {
            0 -> {
                // A p2 that is not an I.t_2 throws ClassCastException.
                owner.a().d = p2 as I.t_2
            }
            1 -> {
                val node = p1 as r0.K_2
                val content = p2 as Function2<*, *, *>
                val nodeState = owner.a()
                node.a0(C_2(nodeState, content, nodeState.r))
            }
            else -> {
                val node = p1 as r0.K_2
                // An existing node.H is reused, so each node gets one F_2, created on the first
                // call only.
                var nodeState = node.H
                if (nodeState == null) {
                    nodeState = F_2(node, owner.a)
                    node.H = nodeState
                }
                owner.b = nodeState
                owner.a().e()
                val current = owner.a()
                val oldValue = current.e
                val newValue = owner.a
                // This is an identity check. When owner.a is unchanged, only e() runs and the node
                // is not updated again.
                if (oldValue !== newValue) {
                    current.e = newValue
                    current.f(false)
                    r0.K_2.V(current.c, false, 7)
                }
            }
        }
    }
}
