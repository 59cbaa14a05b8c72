/*
 * Shows a two-button dialog and turns each way it can end into one listener call. The answered
 * flag tells a dismissal after a button apart from any other dismissal, such as a back press,
 * since both reach onDismiss.
 */
package feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galdavo.mobile.R

/**
 * Asks how the user likes the app (RatingsFeedbackHelper): "love it", "not good", or closed
 * without an answer.
 */
class RatingFragment : DialogFragment() {

    interface Listener {
        fun onLoveItClicked()
        fun onNotGoodClicked()
        fun onRatingDialogClosed()
    }

    private var listener: Listener? = null
    /**
     * Set before the listener runs in both button handlers; the AlertDialog dismisses itself after
     * a button click, so onDismiss then sees it true.
     */
    private var answered = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rating_prompt_title)
            .setPositiveButton(R.string.rating_love_it) { _, _ ->
                answered = true
                listener?.onLoveItClicked()
            }
            .setNegativeButton(R.string.rating_not_good) { _, _ ->
                answered = true
                listener?.onNotGoodClicked()
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a dismissal with no button pressed reports a close, so one answer never yields two
        // callbacks.
        if (!answered) listener?.onRatingDialogClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RatingFragment()
    }
}
