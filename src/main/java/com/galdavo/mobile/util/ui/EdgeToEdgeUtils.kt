package com.galdavo.mobile.util.ui

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Helpers for drawing content behind the system bars and padding root views by the bar insets.
 */
object EdgeToEdgeUtils {
    
    /**
     * Calculate if a color is light or dark using luminance formula
     */
    private fun isColorLight(activity: Activity, colorRes: Int): Boolean {
        val color = ContextCompat.getColor(activity, colorRes)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255
        return 1 - luminance < 0.5 // If luminance is high, it's a light color
    }
    
    /**
     * Check if app is currently in dark mode
     */
    private fun isDarkMode(activity: Activity): Boolean {
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as light mode.
        return (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
    
    /**
     * Configure system bar icons based on device theme (dark/light mode)
     */
    private fun setupSystemBarAppearance(activity: AppCompatActivity) {
        // The mask argument limits the change to the two light-bar bits and leaves other
        // appearance bits alone. Dark mode clears them and light mode sets them.
        val isDarkMode = isDarkMode(activity)
        
        // Set system bar appearance based on device theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ - Set system bar appearance
            activity.window.insetsController?.setSystemBarsAppearance(
                if (isDarkMode) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            // Below API 30 - Set system UI visibility flags
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility = if (!isDarkMode) {
                // This assignment replaces every visibility flag. That is why the three layout
                // flags appear in both branches: they keep content laid out behind the bars. Only
                // LIGHT_STATUS_BAR differs between the branches.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }
    
    fun enableEdgeToEdge(activity: AppCompatActivity) {
        // Runs before setupSystemBarAppearance, so the theme-based appearance chosen there is the
        // last one written.
        activity.enableEdgeToEdge()
        
        // Setup system bar appearance based on theme
        setupSystemBarAppearance(activity)
    }
    
    /**
     * Setup window insets for edge-to-edge layout
     * Call this on the root view after setting content view
     */
    fun setupWindowInsets(view: View) {
        // Each side uses the larger of the two insets. For example, status top 24 and navigation
        // top 0 give top 24, and status bottom 0 and navigation bottom 48 give bottom 48. This
        // replaces any padding set in XML. The insets are returned unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            
            // Apply padding for status bar and navigation bar
            v.setPadding(
                maxOf(statusBars.left, navigationBars.left),
                maxOf(statusBars.top, navigationBars.top),
                maxOf(statusBars.right, navigationBars.right),
                maxOf(statusBars.bottom, navigationBars.bottom)
            )
            
            windowInsets
        }
    }
    
    /**
     * Setup window insets specifically for Compose-based root views
     * This version only applies padding to sides (left, right, bottom) but not top
     */
    fun setupWindowInsetsForCompose(view: View) {
        // Top padding is always 0, so the content itself must handle the top inset.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            
            // Apply padding for left, right, and bottom only - not top
            v.setPadding(
                maxOf(statusBars.left, navigationBars.left),    // left
                0,                                              // top
                maxOf(statusBars.right, navigationBars.right),  // right
                maxOf(statusBars.bottom, navigationBars.bottom) // bottom
            )
            
            windowInsets
        }
    }
    
    /**
     * Setup window insets for activities with bottom navigation
     */
    fun setupWindowInsetsWithBottomNavigationView(view: View) {
        // Each inset pass overwrites any vertical padding on the view with 0. Only horizontal
        // insets are applied.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Apply padding for left and right only - not top or bottom
            v.setPadding(
                maxOf(statusBars.left, navigationBars.left),
                0,
                maxOf(statusBars.right, navigationBars.right),
                0
            )

            windowInsets
        }
    }
}
