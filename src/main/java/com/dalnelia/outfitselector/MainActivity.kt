/*
 * Sets up the activity's window and content: it turns on edge-to-edge drawing with a transparent
 * status bar and translucent navigation-bar scrims, initialises ClosetRepository with the
 * application context, then hosts ClosetScreen. Repository initialisation runs before setContent,
 * so it comes before the first composition.
 */
package com.dalnelia.outfitselector

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.dalnelia.outfitselector.data.ClosetRepository
import app.closet.ClosetScreen
import app.closet.ReelViewModel

class MainActivity : ComponentActivity() {

    /**
     * The viewModels() delegate creates the model lazily on first access and keeps the same
     * instance across configuration changes.
     */
    private val reelViewModel: ReelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT,
            ),
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = MainActivity.lightScrim,
                darkScrim = MainActivity.darkScrim,
            ),
        )
        super.onCreate(savedInstanceState)
        // The application context, not the activity, is passed, so nothing here ties the
        // repository to this activity's lifetime.
        ClosetRepository.init(applicationContext)
        setContent {
            ClosetScreen(reelViewModel)
        }
    }

    companion object {
        // Scrim colours for the navigation bar.
        @JvmField
        val lightScrim = 0xE6FFFFFF.toInt()   // rgba(255,255,255,0.90)

        @JvmField
        val darkScrim = 0x801B1B1B.toInt()     // rgba(27,27,27,0.50)
    }
}
