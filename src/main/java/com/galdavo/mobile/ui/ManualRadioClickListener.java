package com.galdavo.mobile.ui;

import android.view.View;
import android.widget.RadioButton;

public class ManualRadioClickListener implements View.OnClickListener {
	protected RadioButton[] buttons;

	public ManualRadioClickListener(RadioButton[] buttons){
		this.buttons = buttons;
	}
	@Override
	public void onClick(View v) {
		// Only RadioButtons may use this listener, or the cast throws.
		RadioButton clickedButton = (RadioButton)v;
		
		//deselect all radio buttons except the one that was clicked on
		for(RadioButton button : buttons){
			// Buttons are matched by id, so any sharing the clicked id stay checked. The clicked
			// button's own state comes from its normal click handling.
			if(button.getId() != clickedButton.getId()){
				button.setChecked(false);
			}
		}
	}
}
