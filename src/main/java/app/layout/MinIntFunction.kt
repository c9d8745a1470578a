/*
 * A Function2 singleton for integer minimum: coerceAtMost returns the smaller argument.
 */
package app.layout

/** Two-argument integer minimum. */
object MinIntFunction : Function2<Int, Int, Int> {

    override fun invoke(p1: Int, p2: Int): Int {
        return p1.coerceAtMost(p2)
    }
}
