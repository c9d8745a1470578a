package app.layout

import kotlin.jvm.internal.Lambda

/** Function0 that always returns null; [kind] only tells the two shared instances apart. */
class EmptyLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), Function0<Any?> {

    /**
     * Both kinds return null. Kind is used only to keep the two shared instances distinct.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> null
        else -> null
    }

    companion object {
        @JvmField
        val NULL_RESULT = EmptyLambda(0, 0)

        /**
         * This is a separate instance, so an identity comparison with NULL_RESULT never matches.
         */
        @JvmField
        val NULL_RESULT_ALT = EmptyLambda(0, 1)
    }
}
