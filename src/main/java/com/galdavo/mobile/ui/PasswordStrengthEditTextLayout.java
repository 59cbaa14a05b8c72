/*
 * A password field with a strength label and bar below it. Inflating the view hides the label and
 * bar, and every edit first notifies the optional listener, then re-scores the trimmed text with
 * zxcvbn. The score 0 to 4 maps to one of four strength types, and the chosen type sets the label
 * text, the bar's two colours and its fill. Text that is empty after trimming hides the label and
 * bar again instead of scoring it.
 */
package com.galdavo.mobile.ui;

import accountres.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.PasswordStrengthType;
import com.galdavo.mobile.util.StringTool;
import com.nulabinc.zxcvbn.Zxcvbn;

/**
 * Include to create a label + password edittext view with automatic strength checker
 */

public class PasswordStrengthEditTextLayout extends FrameLayout {

    private View layout;
    private CustomFontEditText passwordInput;
    private CustomFontTextView strengthLabel;
    private ProgressBar strengthBar;
    private TextChangedListener textChangedListener;

    /**
     * Called after each edit, before the strength is recomputed, including edits that leave the
     * field empty.
     */
    public interface TextChangedListener {
        void onEdiTextTextChanged();
    }


    /**
     * This is the only constructor, so the view is meant to be created from XML, where the
     * attribute set is supplied.
     */
    public PasswordStrengthEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }


    private void init(Context context) {
       // Passing this as the root attaches the inflated children directly to this FrameLayout. The
       // three lookups below depend on those ids existing in that layout.
       layout  =  inflate(context, R.layout.password_strength_edit_text_layout, this);
       passwordInput = layout.findViewById(R.id.passwordEditText);
       strengthLabel = layout.findViewById(R.id.password_strength_label);
       strengthBar = layout.findViewById(R.id.strength_bar);

        // The label and bar stay hidden until the first non-empty input arrives.
        hideStrength();

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The listener runs before the strength is updated, so it sees the old label and
                // bar state.
                if(textChangedListener != null) {
                    textChangedListener.onEdiTextTextChanged();
                }
                getPasswordStrengthAndUpdate();

            }
        });
    }


    /**
     * The four listed cases share one body, so any value outside them leaves the label and bar
     * unchanged.
     */
    private void applyStrength(PasswordStrengthType strength) {
        switch (strength) {
            case WEAK:
            case FAIR:
            case GOOD:
            case GREAT:
                strengthLabel.setText(strength.getLabel());

                // The cast requires the bar's progress drawable to be a LayerDrawable with at
                // least two layers. Layer 0 gets the secondary colour and layer 1 the primary one,
                // and SRC_IN keeps each layer's shape while replacing its colour.
                LayerDrawable progressDrawable = (LayerDrawable) strengthBar.getProgressDrawable();
                progressDrawable.getDrawable(0).setColorFilter(ContextCompat.getColor(getContext(), strength.getSecondaryColorResourceId()), PorterDuff.Mode.SRC_IN);
                progressDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), strength.getPrimaryColorResourceId()), PorterDuff.Mode.SRC_IN);

                // ProgressBar clamps the value to its range, so the fill percentage is read
                // against the bar's max.
                strengthBar.setProgress(strength.getFillPercentage());
        }
    }



    private void getPasswordStrengthAndUpdate() {

        // Trimming makes a whitespace-only password count as empty, so "   " hides the indicator.
        String password = passwordInput.getText().toString().trim();
        if(StringTool.isEmpty(password)) {
            hideStrength();
            return;
        }

        strengthLabel.setVisibility(VISIBLE);
        strengthBar.setVisibility(VISIBLE);

        // A score of 2 gives GOOD. Scores 3 and 4 both give GREAT, so the top two zxcvbn levels
        // look the same. Any other score changes nothing, although the label and bar were already
        // made visible above.
        int score = new Zxcvbn().measure(passwordInput.getText().toString().trim()).getScore();
        switch (score) {
            case 0:
                applyStrength(PasswordStrengthType.WEAK);
                break;
            case 1:
                applyStrength(PasswordStrengthType.FAIR);
                break;
            case 2:
                applyStrength(PasswordStrengthType.GOOD);
                break;
            case 3:
            case 4:
                applyStrength(PasswordStrengthType.GREAT);
                break;
        }
    }



    /**
     * Public so a caller can hide the indicator. The next non-empty edit shows it again.
     */
    public void hideStrength() {
        strengthLabel.setVisibility(GONE);
        strengthBar.setVisibility(GONE);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }


}
