package app.layout

import I.m_2
import I.q_2

/** Composable body that emits nothing; it only lets the composer skip. */
object SkipCheckLambda : Function2<m_2, Int, Unit> {

    override fun invoke(p1: m_2, p2: Int) {
        val composer = p1 as q_2
        val changed = p2
        // N() runs only when K reports that the body need not run.
        if (!composer.K(changed and 1, changed and 3 != 2)) {
            composer.N()
        }
    }
}
