package app.layout

import I.m_2
import I.q_2
import app.layout.d0_2
import app.layout.j_2
import app.layout.t_2
import r0.m0_2

/**
 * Layout helpers: subcomposed layout content, bounds of layout coordinates and
 * math on two floats packed into a Long.
 */
object LayoutUtils {
    @JvmField
    val DEFAULT_LAMBDA = j_2(2)

    /** Multiplies two packed float pairs component by component. */
    @JvmStatic
    fun multiplyPacked(
        a: Long,
        b: Long,
    ): Long {
        // The high 32 bits hold the first float and the low 32 bits the second, so the halves are
        // multiplied separately. For example, (2f, 3f) times (4f, 0.5f) gives (8f, 1.5f).
        val ah = Float.fromBits((a shr 32).toInt()) * Float.fromBits((b shr 32).toInt())
        val aw = Float.fromBits((a and 0x00000000FFFFFFFF).toInt()) * Float.fromBits((b and 0x00000000FFFFFFFF).toInt())
        // Masking the low float's bits keeps its sign from spreading into the high half when
        // widened to Long.
        return (ah.toRawBits().toLong() shl 32) or (aw.toRawBits().toLong() and 0x00000000FFFFFFFF)
    }

    /** Emits the layout node driven by [state], with [modifier] and [content]. */
    @JvmStatic
    fun LayoutContent(
        state: d0_2,
        modifier: U.p_2,
        content: Function2<*, *, *>,
        composer: m_2,
        changed: Int,
    ) {
        val composerImpl = composer as q_2
        composerImpl.T(-511989831)
        // Each argument contributes its own pair of bits, and the caller's `changed` bits are
        // merged in.
        val dirty =
            (if (composerImpl.i(state)) 4 else 2) or
                changed or
                (if (composerImpl.g(modifier)) 32 else 16) or
                (if (composerImpl.i(content)) 256 else 128)
        // The body runs when K allows it; otherwise N() is called and nothing is emitted.
        if (composerImpl.K(dirty and 1, dirty and 0x93 != 146)) {
            val compositeKeyHash = composerImpl.P
            val localMap = I.b_2.o(composerImpl)
            val materialized = U.a_2.c(composerImpl, modifier)
            val currentMap = composerImpl.m()
            val constructor = r0.K_2.P
            composerImpl.V()
            if (composerImpl.O) composerImpl.l(constructor) else composerImpl.f0()
            I.b_2.q(composerImpl, state, state.c)
            I.b_2.q(composerImpl, localMap, state.d)
            I.b_2.q(composerImpl, content, state.e)
            I.b_2.q(composerImpl, currentMap, r0.j_2.e)
            I.b_2.q(composerImpl, materialized, r0.j_2.d)
            val setKeyHash = r0.j_2.g
            // The key hash is written only on insertion or when the stored one differs, so
            // unchanged recompositions skip the write.
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                H0.p_2.y(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
            }
            composerImpl.p(true)
            if (!composerImpl.x()) {
                composerImpl.S(-26326018)
                val stateChanged = composerImpl.i(state)
                var effect = composerImpl.H()
                // The effect is rebuilt only when `state` changed or the slot still holds the
                // I.l_2.a marker, so the same instance is reused across recompositions.
                if (stateChanged || effect === I.l_2.a) {
                    effect = A0.b_2(29, state)
                    composerImpl.c0(effect)
                }
                I.L_2.e(effect as Function0<*>, composerImpl)
                composerImpl.p(false)
            } else {
                composerImpl.S(-26267397)
                composerImpl.p(false)
            }
        } else {
            composerImpl.N()
        }
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = G.G_2(state, modifier, content, changed, 1)
        }
    }

    /** Top-most coordinates above [node], followed to the end of the `q` chain when they are an m0_2. */
    @JvmStatic
    fun rootOf(node: t_2): t_2 {
        var root = node
        var parent = root.w()
        while (parent != null) {
            root = parent
            parent = root.w()
        }
        // A root that is not an m0_2 is returned as is. Otherwise the `q` links are followed to
        // their last element.
        return (root as? m0_2 ?: return root).run {
            var r = this
            var q = this.q
            while (q != null) {
                r = q
                q = q.q
            }
            r
        }
    }

    /** Climbs the `u()`/`i` chain from the node's layout node and returns the coordinator of the top one. */
    @JvmStatic
    fun nearestRootNode(node: r0.S_2): r0.S_2 {
        var parent = node.o.o
        // This stops at the first ancestor whose u() is null or whose `i` is null.
        while (parent.u()?.i != null) {
            parent = parent.u()!!.i!!
        }
        val root = parent.F
        val rootNode = root.c.I0()
        // This throws if I0() returns null.
        return rootNode!!
    }

    /** Bounds of the node in its parent's coordinates, or its own size when it has no parent. */
    @JvmStatic
    fun boundsOf(node: t_2): a0.c_2 {
        val parent = node.w()
        return if (parent != null) {
            parent.p(node, true)
        } else {
            // F() packs the width into the high 32 bits and the height into the low 32 bits as
            // ints. For example, width 100 and height 50 give a 100×50 rect at the origin.
            val width = (node.F() shr 32).toInt().toFloat()
            val height = (node.F() and 0xFFFFFFFFL).toInt().toFloat()
            a0.c_2(0f, 0f, width, height)
        }
    }

    /**
     * The node's bounds clipped to the root's size and mapped through the root's `n`
     * transform, as the rectangle enclosing the four mapped corners. Returns the
     * empty rect when the clipped area has no width or height.
     */
    @JvmStatic
    fun clipBounds(node: t_2): a0.c_2 {
        val root = rootOf(node)
        val rootWidth = (root.F() shr 32).toInt().toFloat()
        val rootHeight = (root.F() and 0xFFFFFFFFL).toInt().toFloat()
        val b = root.p(node, true)
        // Each edge is clamped into the root's size. For example, left -20 and right 50 on a root
        // 100 wide become 0 and 50, and a node lying fully outside collapses to zero width.
        val l = b.a_3.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val t = b.b.coerceAtLeast(0f).coerceAtMost(rootHeight)
        val r = b.c.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val bo = b.d.coerceAtLeast(0f).coerceAtMost(rootHeight)
        if (l == r || t == bo) return a0.c_2.e
        // Corners are packed with x in the high bits and y in the low bits, the same layout read
        // back by xOf/yOf.
        val transformedTopLeft = root.n((l.toRawBits().toLong() shl 32) or (t.toRawBits().toLong() and 0xFFFFFFFFL))
        val transformedTopRight = root.n((r.toRawBits().toLong() shl 32) or (t.toRawBits().toLong() and 0xFFFFFFFFL))
        val transformedBottomRight = root.n((r.toRawBits().toLong() shl 32) or (bo.toRawBits().toLong() and 0xFFFFFFFFL))
        val transformedBottomLeft = root.n((l.toRawBits().toLong() shl 32) or (bo.toRawBits().toLong() and 0xFFFFFFFFL))
        fun xOf(packed: Long) = Float.fromBits((packed shr 32).toInt())
        fun yOf(packed: Long) = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        // Taking the min and max over all four mapped corners keeps the result enclosing even when
        // `n` rotates or flips.
        val left =
            minOf(
                xOf(transformedTopLeft),
                xOf(transformedTopRight),
                xOf(transformedBottomLeft),
                xOf(transformedBottomRight),
            )
        val right =
            maxOf(
                xOf(transformedTopLeft),
                xOf(transformedTopRight),
                xOf(transformedBottomLeft),
                xOf(transformedBottomRight),
            )
        val top =
            minOf(
                yOf(transformedTopLeft),
                yOf(transformedTopRight),
                yOf(transformedBottomLeft),
                yOf(transformedBottomRight),
            )
        val bottom =
            maxOf(
                yOf(transformedTopLeft),
                yOf(transformedTopRight),
                yOf(transformedBottomLeft),
                yOf(transformedBottomRight),
            )
        return a0.c_2(left, top, right, bottom)
    }
}
