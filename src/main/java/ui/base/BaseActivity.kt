/*
 * Base for the app's activities. It logs each lifecycle step under the concrete class's simple
 * name and installs split-install support into the context. On start it sends a screen-view event,
 * and it marks foreground entry and exit on resume and pause. On stop it asks the networking
 * client to cancel requests keyed by the class name. Subclasses must supply getScreenName and may
 * override initToolbar and setSubTitle. The edge-to-edge helpers configure window insets on the
 * content view or on a given Compose root.
 */
package ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.play.core.splitcompat.SplitCompat
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.util.ComScoreTool
import com.galdavo.mobile.util.CrashTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool
import com.galdavo.mobile.util.ui.EdgeToEdgeUtils
import com.callano.networking.ZillowNetworkingClient
import logging.Logger

abstract class BaseActivity : AppCompatActivity() {

    private var snackBarParentView: View? = null

    fun setSnackBarParentView(view: View?) {
        snackBarParentView = view
    }

    /**
     * Falls back to the first child of the content frame, which is the root of the layout given to
     * setContentView. Returns null when no snackbar view was set and the frame has no children.
     */
    fun getContentRootView(): View? = snackBarParentView
        ?: findViewById<View>(android.R.id.content)?.let { it as? ViewGroup }?.getChildAt(0)

    val simpleClassName: String
        get() = javaClass.simpleName

    fun getLogTag(): String = simpleClassName

    /**
     * Binds the layout's toolbar as the support action bar and shows it; the toolbar bases
     * (ToolbarActivity, ToggleToolbarActivity, ToolbarSubtitleActivity) do this after each
     * setContentView. Activities without a toolbar have none.
     */
    protected open fun initToolbar(): Toolbar? = null

    /**
     * Throws NullPointerException when initToolbar is not overridden or returns null, so call it
     * only from activities that have a toolbar.
     */
    fun getActionBarToolBar(): Toolbar = initToolbar()!!

    /**
     * Runs initToolbar only for its binding side effect and discards the returned toolbar.
     */
    fun showToolbar() {
        initToolbar()
    }

    /**
     * Sets up edge-to-edge display for this activity.
     *
     * @param handleBottomNavigationBar Set to true if this activity uses a BottomNavigationView.
     */
    protected fun setupEdgeToEdge(handleBottomNavigationBar: Boolean = false) {
        EdgeToEdgeUtils.enableEdgeToEdge(this)
        // Insets go on the content frame; layouts with a bottom navigation view use a separate
        // inset handler.
        findViewById<View>(android.R.id.content)?.let { rootView ->
            if (handleBottomNavigationBar) {
                EdgeToEdgeUtils.setupWindowInsetsWithBottomNavigationView(rootView)
            } else {
                EdgeToEdgeUtils.setupWindowInsets(rootView)
            }
        }
    }

    /**
     * Sets up edge-to-edge display for this activity that uses Compose content.
     *
     * @param rootView The root view of your Compose content. If null, uses the android.R.id.content view.
     */
    protected fun setupEdgeToEdgeForCompose(rootView: View? = null) {
        EdgeToEdgeUtils.enableEdgeToEdge(this)
        val targetView = rootView ?: findViewById<View>(android.R.id.content)
        targetView?.let {
            EdgeToEdgeUtils.setupWindowInsetsForCompose(it)
        }
    }

    // ========================================================================
    // LIFECYCLE METHODS
    // ========================================================================

    @CallSuper
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Installs split-install support right after the base context is attached, so this
        // activity can reach code and resources from modules installed on demand.
        SplitCompat.install(this)
    }

    @CallSuper
    override fun onActivityResult(
        reqCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(reqCode, resultCode, data)
        Logger.log(simpleClassName, "onActivityResult - requestCode: " + reqCode + " resultCode: " + resultCode)
    }

    @Deprecated("Deprecated in Java")
    @CallSuper
    override fun onBackPressed() {
        Logger.log(simpleClassName, "onBackPressed()")
        // Routes back presses through the dispatcher so registered callbacks run; when none is
        // enabled, the dispatcher uses the platform default.
        onBackPressedDispatcher.onBackPressed()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            Logger.log(simpleClassName, "onCreate()")
        } catch (e: Exception) {
            // The exception is rethrown after logging, so the crash still happens; the log only
            // adds context.
            CrashTool.logInfoMessage(simpleClassName, "Fullview crash")
            throw e
        }
    }

    @CallSuper
    override fun onDestroy() {
        Logger.log(simpleClassName, "onDestroy()")
        super.onDestroy()
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Logger.log(simpleClassName, "onPause()")
        // Paired with the entry call in onResume, so foreground time is counted only while the
        // activity is resumed.
        ComScoreTool.notifyExitForeground()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        Logger.log(simpleClassName, "onResume()")
        ComScoreTool.notifyEnterForeground()
    }

    @CallSuper
    override fun onStart() {
        // Only IllegalStateException is logged and rethrown; any other failure passes straight
        // through.
        try {
            super.onStart()
        } catch (e: IllegalStateException) {
            CrashTool.logInfoMessage(simpleClassName, "ScrollView crash.")
            throw e
        }
        Logger.log(simpleClassName, "onStart()")

        // Screens with a null or empty name send nothing, and the four listed screens are skipped
        // as well.
        if (!StringTool.isEmpty(getScreenName())) {
            val screenName = getScreenName()

            if (screenName != AnalyticsScreen.FullViewActivity.value
                && screenName != AnalyticsScreen.CommuteDetailsActivity.value
                && screenName != AnalyticsScreen.ReportListingActivity.value
                && screenName != AnalyticsScreen.ContactListingActivity.value
            ) {
                // A fresh event is built on every start, so returning to the activity sends
                // another screen view.
                val pageViewEventData = PageViewEventDataHolder()
                pageViewEventData.screenName = getScreenName()
                ZGAnalyticsTool.sendScreenView(pageViewEventData)
            }
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        Logger.log(simpleClassName, "onStop()")
        // The key passed is the simple class name, so two live instances of the same activity
        // class pass the same key.
        ZillowNetworkingClient.cancelRequest(simpleClassName)
    }

    abstract fun getScreenName(): String?

    /** Shows the subtitle in the support action bar; the toolbar bases show it in their own view. */
    open fun setSubTitle(title: CharSequence?) {
        // Does nothing when no support action bar is set, for example before a toolbar has been
        // bound.
        supportActionBar?.subtitle = title
    }
}
