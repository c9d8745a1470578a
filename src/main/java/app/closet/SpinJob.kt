package app.closet

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState
import com.dalnelia.outfitselector.core.Category
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Animates a reel spin to its target page, then notifies the machine that it settled. */
internal class SpinJob(
    private val reel: PagerState,
    private val steps: Int,
    private val category: Category,
    private val startPage: Int,
    private val viewModel: ReelViewModel,
    private val view: View,
    private val cancelledJobs: MutableSet<Job>,
    private val jobsByCategory: MutableMap<Category, Job>,
) {
    /**
     * Runs as an extension on CoroutineScope so the job being cancelled is the one read from the
     * context below.
     */
    suspend fun CoroutineScope.run() {
        val job = coroutineContext[Job]!!
        try {
            // Scroll distance is whole pages times page stride, e.g. 12 pages of 300 px with 10 px
            // spacing scroll 3720 px.
            val pixels = steps.toFloat() *
                (reel.layoutInfo.pageSize + reel.layoutInfo.pageSpacing)
            // getValue throws if spinDurations has no entry for this category.
            val spec = tween<Float>(durationMillis = spinDurations.getValue(category), easing = spinEasing)
            reel.animateScrollBy(pixels, spec)
            // Snaps onto the exact target page after the animated scroll, so the reel rests on a
            // whole page.
            reel.scrollToPage(startPage + steps)
            viewModel.updateMachine(CategoryReelCallback(category, 1))
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        } catch (e: CancellationException) {
            // A job that cancelJobs did not cancel was stopped by a press on its reel: only that
            // cancellation reaches the machine.
            if (!cancelledJobs.contains(job)) viewModel.updateMachine(CategoryReelCallback(category, 2))
            // Rethrown so cancellation still reaches the coroutine machinery.
            throw e
        } finally {
            // Runs on success, cancellation and failure alike.
            cancelledJobs.remove(job)
            // Removes the entry only if it still points to this job, so a newer job for the same
            // category stays tracked.
            if (jobsByCategory[category] == job) jobsByCategory.remove(category)
        }
    }
}
