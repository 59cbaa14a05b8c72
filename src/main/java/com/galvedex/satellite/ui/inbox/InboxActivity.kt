/*
 * Shows the inbox screen: after inflating its layout it places an InboxFragment in the frame
 * container, if that container is found, and it inflates the inbox menu.
 */
package com.galvedex.satellite.ui.inbox

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.galvedex.satellite.R
import com.galvedex.satellite.util.AppLog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class InboxActivity : AppCompatActivity(), KoinComponent {

    private val viewModel : InboxViewModel by lazy { getViewModel(InboxViewModel::class) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)

        if ((findCachedView(R.id.frame_container) as FrameLayout?) != null) {
            // Any exception from the fragment transaction is only logged, which leaves the
            // container empty.
            try {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.frame_container, com.galvedex.satellite.ui.inbox.InboxFragment.newInstance(true, false))
                transaction.commit()
            } catch (e: Exception) {
                AppLog.d(AppLog.instance, e.message)
            }

        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_inbox, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Lookups are cached by resource ID in a map created on first use; a null result is stored
     * too, yet the next call still searches again, because only a non-null cached entry skips
     * findViewById.
     */
    private var viewCache : HashMap<Int, View?>? = null
    fun findCachedView(resID : Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![resID]

        if (view == null) {
            view = findViewById<View>(resID)
            viewCache!![resID] = view
        }

        return view
    }

}
