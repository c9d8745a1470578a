/*
 * Holds the latest reel state machine. @Volatile makes a write on one thread visible to readers on
 * others.
 */
package com.dalnelia.outfitselector.data

import com.dalnelia.outfitselector.core.ReelStateMachine

/** The reel state machine as last set by the screen, readable from outside the screen tree. */
object LiveReelState {
    @Volatile
    var current: ReelStateMachine = ReelStateMachine()
}
