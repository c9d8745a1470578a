/*
 * Composes the closet screen: under one emitted layout node it places a weighted CategoryReel for
 * every Category, then ClosetScreen with the closet-present flag, the pending message and three
 * action callbacks. Each callback object is kept across calls by a read-compare-store pattern: H()
 * reads the stored value, and a new object is built and saved with c0 only when a key check
 * reports a change or H() returns the I.l_2.a marker. The state holders, jobs map and selected set
 * passed in are shared with those callbacks, so the callbacks act on the same collections this
 * code keys on.
 */
package app.closet

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.fileio.ClosetAction
import app.reels.ReelTapAction
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import s.k0_2
import s.o0_2
import s.q0_2
import s0.I0_2

internal class ClosetScreenContent(private val pagers: LinkedHashMap<Category, v.K_2>, private val model: ReelViewModel,
                                   private val jobs: MutableMap<Category, Job>,
                                   private val selected: MutableSet<Category>,
                                   private val closet: MutableState<ClosetSnapshot?>, private val context: Context,
                                   private val scope: CoroutineScope, private val view: View,
                                   private val onClear: MutableState<String?>,
                                   private val onRemove: MutableState<Item?>) : Function2<I.m_2, Int, Unit> {
    override fun invoke(composer: I.m_2, flags: Int) {
        // Composition runs unless the low two bits of flags equal 2 and x() returns true; in that
        // case only N() is called.
        if ((flags and 3) != 2 || !(composer as I.q_2).x()) {
            val composerImpl = composer as I.q_2
            val fillModifier = androidx.compose.foundation.layout.c_2.b
            val insetsViews = o0_2.v

            val outerPadding = s.b_2.e(composer).g

            val bottomInset = s.b_2.e(composer).b

            val screenPadding = k0_2(outerPadding, bottomInset)
            val modifierLocal = q0_2.a

            val modifier = U.a_2.a(fillModifier, I0_2.a, B.m_2(3, screenPadding))
            val measurePolicy = s.r_2.a(s.j_2.c, composer, 0)

            val keyHash = composerImpl.P
            val localMap = composerImpl.m()

            val materialized = U.a_2.c(composer, modifier)

            // Emits the layout node that holds the reels and the action bar
            val nodeFactory = r0.j_2.b
            composerImpl.V()

            // When O is set the node is created from nodeFactory with l; otherwise f0 is called
            // instead.
            if (composerImpl.O) composerImpl.l(nodeFactory)
            else composerImpl.f0()

            I.b_2.q(composer, measurePolicy, r0.j_2.f)

            I.b_2.q(composer, localMap, r0.j_2.e)

            val setKeyHash = r0.j_2.g

            // The key hash is written through setKeyHash only when O is set or the stored value
            // differs from keyHash.
            if (composerImpl.O || composerImpl.H() != keyHash) H0.p_2.y(keyHash, composerImpl, keyHash, setKeyHash)
            I.b_2.q(composer, materialized, r0.j_2.d)
            composerImpl.S(123597765)

            for (category in Category.entries) {
                // A null closet gives every category an empty list, so each reel is still
                // composed.
                val outfitsForCategory = this.closet.value?.slice(category) ?: kotlin.collections.emptyList()
                // 1f stays 1f after coerceAtMost, so every reel gets the same weight, with fill
                // set to true.
                val itemModifier = androidx.compose.foundation.layout.b_2.g(LayoutWeightElement(1f.coerceAtMost(Float.Companion.MAX_VALUE), true)
                    .c(androidx.compose.foundation.layout.c_2.a), 8, 4)
                // Each S call in this method is closed by a later p(false), bracketing one
                // remembered callback or, for the first one, the whole category loop.
                composerImpl.S(-1746271574)

                // Kotlin's or evaluates both sides, so every i and e check runs on each pass even
                // when an earlier one is already true.
                val tapKeysChanged = composerImpl.i(jobs) or composerImpl.i(selected) or composerImpl.e(category.ordinal)
                var remembered = composerImpl.H()

                if (tapKeysChanged || remembered == I.l_2.a) {
                    remembered = ReelTapAction(category, jobs, selected)
                    composerImpl.c0(remembered)
                }

                val onReelTap = remembered as () -> Unit
                composerImpl.p(false)
                composerImpl.S(-1633490746)

                val categoryChanged = composerImpl.e(category.ordinal)
                remembered = composerImpl.H()

                if (categoryChanged || remembered == I.l_2.a) {
                    remembered = kotlin.sequences.g_2(category, this.onRemove, 1)
                    composerImpl.c0(remembered)
                }

                val onItemSelect = remembered as (Item) -> Unit
                composerImpl.p(false)

                // getValue throws NoSuchElementException if pagers lacks an entry, so pagers must
                // hold every Category.
                CategoryReel(category, outfitsForCategory, pagers.getValue(category), model, itemModifier, onReelTap,
                    onItemSelect, composer, 4096)
            }
            composerImpl.p(false)
            // hasCloset is false until the closet state holds a snapshot.
            val hasCloset = closet.value != null
            val message = model.pending.value
            composerImpl.S(-1746271574)

            val closetActionChanged = composerImpl.i(jobs) or composerImpl.i(selected) or composerImpl.i(this.model)
            var remembered = composerImpl.H()

            if (closetActionChanged || remembered == I.l_2.a) {
                remembered = ClosetAction(model, jobs, selected, 2)
                composerImpl.c0(remembered)
            }

            val onClosetAction = remembered as () -> Unit
            composerImpl.p(false)
            composerImpl.S(-1224400529)

            val closetChanged = composerImpl.g(closet) or composerImpl.i(this.model) or composerImpl.i(jobs) or
                    composerImpl.i(selected) or composerImpl.i(this.pagers)
            val contextChanged = closetChanged or composerImpl.i(this.context)
            val scopeChanged = contextChanged or composerImpl.i(this.scope)
            // dressMeChanged folds the eight checks on closet, model, jobs, selected, pagers,
            // context, scope and view; a change in any of them rebuilds DressMeAction.
            val dressMeChanged = scopeChanged or composerImpl.i(this.view)

            remembered = composerImpl.H()

            if (dressMeChanged || remembered == I.l_2.a) {
                remembered = DressMeAction(this.model, this.closet, jobs, this.selected, this.pagers, this.context,
                    this.scope, this.view)
                composerImpl.c0(remembered)
            }

            val onDressMe = remembered as () -> Unit
            composerImpl.p(false)
            composerImpl.S(5004770)

            val clearChanged = composerImpl.g(this.onClear)
            remembered = composerImpl.H()

            if (clearChanged || remembered == I.l_2.a) {
                remembered = StateAction(this.onClear, 1)
                composerImpl.c0(remembered)
            }
            val onStateAction = remembered as () -> Unit
            composerImpl.p(false)

            ClosetScreen(hasCloset, message, onClosetAction, onDressMe,
                onStateAction, composer, 0)
            composerImpl.p(true)
            return
        }

        (composer as I.q_2).N()
    }
}
