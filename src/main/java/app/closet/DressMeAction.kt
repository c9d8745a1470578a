/*
 * Handles a dress-me request: with no snapshot it does nothing, otherwise it asks model.selector
 * for a result given the last dress-me. An Empty result cancels running spins, starts the machine
 * over and sets a message naming the empty category. A Pick clears the message, cancels spins and
 * records the outfit in the machine state. Then, for each category whose list holds the picked
 * item, it launches a SpinJob on scope and stores its Job in jobs under that category.
 */
package app.closet

import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.dalnelia.outfitselector.core.Category
import com.dalnelia.outfitselector.core.ClosetSnapshot
import com.dalnelia.outfitselector.core.DressMeResult
import com.dalnelia.outfitselector.data.ImageStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class DressMeAction(private val model: ReelViewModel, private val snapshot: State<ClosetSnapshot?>,
                             private val jobs: MutableMap<Category, Job>,
                             private val cancelledJobs: MutableSet<Job>, private val pagers: Map<Category, PagerState>,
                             private val context: Context, private val scope: CoroutineScope,
                             private val view: View) : () -> Unit {
    override fun invoke() {
        val snap = snapshot.value ?: return
        val lastDressMe = model.machineState.lastDressMe
        val result = model.selector.select(snap, lastDressMe)

        when (result) {
            is DressMeResult.Empty -> {
                cancelJobs(jobs, cancelledJobs)
                model.updateMachine { it.startOver() }
                model.message.value = "No ${result.category.plural.lowercase()} yet — tap Add item"
            }
            is DressMeResult.Pick -> {
                model.message.value = null
                cancelJobs(jobs, cancelledJobs)
                model.updateMachine { it.dressMe(result.outfit) }

                for (category in Category.entries) {
                    val targetPiece = result.outfit.itemFor(category)
                    val list = snap.slice(category)
                    val count = list.size

                    // Skip categories that are empty or don't hold the picked item
                    val targetPoolIdx = list.indexOfFirst { it.id == targetPiece.id }
                    if (count == 0 || targetPoolIdx < 0) continue

                    val wheelPager = pagers.getValue(category)

                    // Current page of the reel
                    val currentIdx = wheelPager.currentPage

                    // Steps to the picked item, plus whole laps until at least 10
                    // Adding whole laps of count keeps the landing page the same; for example 3
                    // steps with count 4 become 11.
                    var minSteps = wrapIndex(targetPoolIdx - wrapIndex(currentIdx, count), count)
                    // count is at least 1 here because empty lists were skipped, so this loop
                    // always ends; with count 20, 5 steps become 25.
                    while (minSteps < 10) minSteps += count

                    // Prefetches the items at the next minSteps positions after currentIdx,
                    // wrapped by wrapIndex, before the spin starts.
                    ImageStore.prefetch(context, (1..minSteps).map { step -> list[wrapIndex(step + currentIdx, count)] })

                    // The new Job replaces any earlier entry for this category.
                    jobs[category] = scope.launch {
                        with(SpinJob(wheelPager, minSteps, category, currentIdx, model, view, cancelledJobs, jobs)) { run() }
                    }
                }
            }
        }
    }
}
