package com.app.pos

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.app.pos.ui.theme.PanaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content draws behind the status and navigation
        // bars.
        enableEdgeToEdge()
        setContent {
            PanaTheme {
                MainScreen()
            }
        }
    }
}
