/*
 * Presents a plain dialog with an optional title, an edit field and up to two optional buttons,
 * and reports button presses and taps on the field to one listener. The constructor texts are
 * applied in onCreate, where the title and each button are made visible and filled only when their
 * text is non-empty. Both buttons go through onClick, which notifies the listener and then
 * dismisses. The setters that touch the edit field use safe calls, so they have no effect until
 * onCreate has looked the field up.
 */
package com.galdavo.mobile.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window

import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontEditText
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.util.StringTool

import app.resources4.IdRes
import app.res.LayoutIds

class EditTextDialog(
    context: Context,
    private val title: String?,
    private val positiveButtonText: String?,
    private val negativeButtonText: String?
) : Dialog(context), View.OnClickListener, View.OnTouchListener {

    private var dialogListener: EditTextDialogListener? = null

    private var dialogTitle: CustomFontTextView? = null
    private var dialogEditText: CustomFontEditText? = null
    private var dialogAccept: CustomFontButton? = null
    private var dialogCancel: CustomFontButton? = null

    interface EditTextDialogListener {
        fun onDialogPositiveClick()
        fun onDialogNegativeClick()
        fun onTextClick()
    }

    fun setEditTextDialogListener(dialogListener: EditTextDialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * dialogEditText stays null until onCreate runs, so call this after the dialog is shown or the
     * text is silently dropped.
     */
    fun setEditText(editString: String) {
        dialogEditText?.setText(editString)
    }

    /**
     * Puts the drawable at the start (left) of the field at its own size; the same onCreate
     * precondition applies.
     */
    fun setDrawableForEditText(drawableID: Int) {
        val drawable = context.resources.getDrawable(drawableID)
        dialogEditText?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.dialog_edit_text)
        dialogTitle = findViewById(IdRes.dialog_title)
        dialogEditText = findViewById(IdRes.dialog_edit_text)
        dialogAccept = findViewById(IdRes.dialog_accept)
        dialogCancel = findViewById(IdRes.dialog_cancel)

        if (!StringTool.isEmpty(title)) {
            dialogTitle?.visibility = View.VISIBLE
            dialogTitle?.text = title
        }
        if (!StringTool.isEmpty(positiveButtonText)) {
            dialogAccept?.visibility = View.VISIBLE
            dialogAccept?.text = positiveButtonText
        }
        if (!StringTool.isEmpty(negativeButtonText)) {
            dialogCancel?.visibility = View.VISIBLE
            dialogCancel?.text = negativeButtonText
        }
        dialogAccept?.setOnClickListener(this)
        dialogCancel?.setOnClickListener(this)
    }

    /**
     * The listener is notified before dismissal; with no listener set, either button simply
     * dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            IdRes.dialog_accept -> {
                dialogListener?.onDialogPositiveClick()
                dismiss()
            }
            IdRes.dialog_cancel -> {
                dialogListener?.onDialogNegativeClick()
                dismiss()
            }
        }
    }

    /**
     * Reports a tap only on ACTION_UP, so one press gives one callback. Returning false leaves the
     * event unconsumed, so the field still handles focus and cursor placement.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                dialogListener?.onTextClick()
            }
        }

        return false
    }

    /**
     * Must be called after onCreate, or no touch listener is attached and onTextClick never fires.
     */
    fun setEditTextClickable() {
        dialogEditText?.setOnTouchListener(this)
    }
}
