/*
 * Shows one of four email frequency labels for a seek bar's position. The constructor caps the bar
 * at 3 and writes the "daily" label directly. It then moves the bar to position 1, so the text and
 * the bar start out in agreement.
 */
package com.galdavo.mobile.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EmailFrequencyBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	public static final List<String> SEEKBAR_INTERVALS;
	static {
		SEEKBAR_INTERVALS = new ArrayList<String>();
		SEEKBAR_INTERVALS.add("hourly");
		SEEKBAR_INTERVALS.add("daily");
		SEEKBAR_INTERVALS.add("weekly");
		SEEKBAR_INTERVALS.add("never");
	}

	private TextView emailFrequency;
	public EmailFrequencyBarChangeListener(SeekBar distanceBar, TextView distanceValue) {
		distanceBar.setMax(SEEKBAR_INTERVALS.size() - 1);
		this.emailFrequency = distanceValue;
		// Progress 1 indexes "daily", so the label is set before any user input.
		this.onProgressChanged(distanceBar, 1, true);
		distanceBar.setProgress(1);
	}
		
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		emailFrequency.setText(SEEKBAR_INTERVALS.get(progress).toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
