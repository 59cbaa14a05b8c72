/*
 * Maps each position of a seek bar to one step of a fixed ladder of distances in miles and shows
 * that step's label in a text view. The two static lists are parallel, so position i means
 * SEEKBAR_INTERVALS.get(i) as a number and SEEKBAR_DESCRIPTIONS.get(i) as text. The constructor
 * only sets the bar's range and keeps the text view; it does not register itself on the bar or
 * write an initial label.
 */
package com.galdavo.mobile.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DistanceBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Its order and length (14 entries) must match SEEKBAR_DESCRIPTIONS, since both are read with
	 * the same index.
	 */
	public static final List<Double> SEEKBAR_INTERVALS;
	static {
		SEEKBAR_INTERVALS = new ArrayList<Double>();
		SEEKBAR_INTERVALS.add(0.1);
		SEEKBAR_INTERVALS.add(0.5);
		SEEKBAR_INTERVALS.add(1.0);
		SEEKBAR_INTERVALS.add(2.0);
		SEEKBAR_INTERVALS.add(3.0);
		SEEKBAR_INTERVALS.add(4.0);
		SEEKBAR_INTERVALS.add(5.0);
		SEEKBAR_INTERVALS.add(10.0);
		SEEKBAR_INTERVALS.add(15.0);
		SEEKBAR_INTERVALS.add(20.0);
		SEEKBAR_INTERVALS.add(25.0);
		SEEKBAR_INTERVALS.add(30.0);
		SEEKBAR_INTERVALS.add(40.0);
		SEEKBAR_INTERVALS.add(50.0);
	}
	public static final List<String> SEEKBAR_DESCRIPTIONS;
	static {
		SEEKBAR_DESCRIPTIONS = new ArrayList<String>();
		SEEKBAR_DESCRIPTIONS.add("0.1 miles");
		SEEKBAR_DESCRIPTIONS.add("0.5 miles");
		SEEKBAR_DESCRIPTIONS.add("1 mile");
		SEEKBAR_DESCRIPTIONS.add("2 miles");
		SEEKBAR_DESCRIPTIONS.add("3 miles");
		SEEKBAR_DESCRIPTIONS.add("4 miles");
		SEEKBAR_DESCRIPTIONS.add("5 miles");
		SEEKBAR_DESCRIPTIONS.add("10 miles");
		SEEKBAR_DESCRIPTIONS.add("15 miles");
		SEEKBAR_DESCRIPTIONS.add("20 miles");
		SEEKBAR_DESCRIPTIONS.add("25 miles");
		SEEKBAR_DESCRIPTIONS.add("30 miles");
		SEEKBAR_DESCRIPTIONS.add("40 miles");
		SEEKBAR_DESCRIPTIONS.add("50 miles");
	}
	
	private TextView distanceValue;
	public DistanceBarChangeListener(SeekBar distanceBar, TextView distanceValue) {
		// A max of size minus 1 gives positions 0 to 13, so every position is a valid index into
		// both lists.
		distanceBar.setMax(SEEKBAR_INTERVALS.size() - 1);
		this.distanceValue = distanceValue;
	}
		
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// For example, progress 2 shows "1 mile" and progress 13 shows "50 miles".
		distanceValue.setText(SEEKBAR_DESCRIPTIONS.get(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
