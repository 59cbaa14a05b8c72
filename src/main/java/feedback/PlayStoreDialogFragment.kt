/*
 * Shows a titled two-button dialog: "sure" opens the app's store listing and then tells the
 * listener, "not now" only tells it. The listener is set after newInstance and held only in this
 * fragment instance, not in its arguments.
 */
package feedback

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galdavo.mobile.R

/**
 * Offers to rate the app on the Play Store (RatingsFeedbackHelper, after "love it"); "sure" opens
 * the app's store page.
 */
class PlayStoreDialogFragment : DialogFragment() {

    interface Listener {
        fun onNotNowClicked()
        fun onSureClicked()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rating_play_store_title)
            .setPositiveButton(R.string.rating_sure) { _, _ ->
                val context = requireContext()
                try {
                    // The market: scheme targets an installed store app, with the id taken from
                    // the running context's package name.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                } catch (e: ActivityNotFoundException) {
                    // When no activity handles market: URIs, the same listing opens as a web page
                    // instead.
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
                }
                // Runs only after one of the two launches returned normally.
                listener?.onSureClicked()
            }
            .setNegativeButton(R.string.rating_not_now) { _, _ -> listener?.onNotNowClicked() }
            .create()

    companion object {
        // Lets Java callers write PlayStoreDialogFragment.newInstance() without going through
        // Companion.
        @JvmStatic
        fun newInstance() = PlayStoreDialogFragment()
    }
}
