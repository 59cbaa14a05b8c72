/*
 * Builds a single-choice dialog at runtime, with one radio button per item inside a RadioGroup,
 * and shows the title and the cancel text only when they are non-empty. Each button's id is its
 * index plus one, so both checkedItem and the value given to DialogRadioListener.onClick use that
 * 1-based id. A listener must be set through setDialogRadioListener before the user changes the
 * selection.
 */
package com.galdavo.mobile.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup

import com.galdavo.mobile.customui.CustomFontRadioButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.util.StringTool

import app.resources4.IdRes
import app.res.LayoutIds

/**
 * A [Dialog] to show the options list.
 */
class RadioGroupDialog(
    context: Context, private val items: Array<CharSequence>, private val checkedItem: Int,
    private val title: String?, private val negativeButtonText: String?
) : Dialog(context) {

    private var dialogTitle: CustomFontTextView? = null
    private var dialogCancel: CustomFontTextView? = null
    private var dialogRadioGroup: RadioGroup? = null

    /**
     * Required before the first selection change, because the change handler asserts that it is
     * non-null.
     */
    private var dialogListener: DialogRadioListener? = null

    interface DialogRadioListener {
        fun onClick(checkedItem: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to come before setContentView, as the window features are fixed once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.radioGroupDialog)
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        dialogTitle = findViewById(IdRes.dialogTitle)
        dialogCancel = findViewById(IdRes.dialogCancel)
        dialogRadioGroup = findViewById(IdRes.dialogRadioGroup)

        // Without a title, the title view keeps whatever visibility the layout gives it.
        if (!StringTool.isEmpty(title)) {
            dialogTitle?.visibility = View.VISIBLE
            dialogTitle?.text = title
        }

        if (!StringTool.isEmpty(negativeButtonText)) {
            dialogCancel?.visibility = View.VISIBLE
            dialogCancel?.text = negativeButtonText
        }
        // Cancel only dismisses the dialog and never calls the listener.
        dialogCancel?.setOnClickListener { this@RadioGroupDialog.dismiss() }

        for (i in items.indices) {
            // Inflated with no parent, so the layout params are set explicitly on the next line.
            val radioButton = inflater.inflate(LayoutIds.radioButton, null) as CustomFontRadioButton
            radioButton.layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            radioButton.text = items[i]
            // Ids start at 1, so three items get ids 1, 2 and 3.
            radioButton.id = i + 1
            dialogRadioGroup!!.addView(radioButton)
        }
        // Treats checkedItem as a button id: 2 selects the second item, while 0 matches no button
        // and leaves all of them unchecked.
        dialogRadioGroup!!.check(checkedItem)

        // Registered after the initial check, so the preselection does not fire the listener;
        // checkedId is the button id, that is, the index plus one.
        dialogRadioGroup!!.setOnCheckedChangeListener { group, checkedId -> dialogListener!!.onClick(checkedId) }
    }

    /**
     * Method is used to set the click event for list item on clicked.
     *
     * @param dialogListener - `DialogRadioListener`
     */
    fun setDialogRadioListener(dialogListener: DialogRadioListener) {
        this.dialogListener = dialogListener
    }
}
