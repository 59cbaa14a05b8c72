/*
 * Maps a seek bar's 14 positions to age labels from "today" to "any time", and converts between
 * positions and a count of days. getProgressFromInt turns a day count into a position, rounding up
 * to the next step. getIntFromProgress turns a position back into days, and the last position
 * returns null to mean no limit. The constructor caps the bar at 13 and shows the "today" label.
 */
package com.galdavo.mobile.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LastUpdatedBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	public static final List<String> SEEKBAR_INTERVALS;
	static {
		SEEKBAR_INTERVALS = new ArrayList<String>();
		SEEKBAR_INTERVALS.add("today");
		SEEKBAR_INTERVALS.add("1 day");
		SEEKBAR_INTERVALS.add("2 days");
		SEEKBAR_INTERVALS.add("3 days");
		SEEKBAR_INTERVALS.add("4 days");
		SEEKBAR_INTERVALS.add("5 days");
		SEEKBAR_INTERVALS.add("6 days");
		SEEKBAR_INTERVALS.add("1 week");
		SEEKBAR_INTERVALS.add("2 weeks");
		SEEKBAR_INTERVALS.add("3 weeks");
		SEEKBAR_INTERVALS.add("1 month");
		SEEKBAR_INTERVALS.add("2 months");
		SEEKBAR_INTERVALS.add("3 months");
		SEEKBAR_INTERVALS.add("any time");
	}
	
	private TextView numPhotosValue;
	public LastUpdatedBarChangeListener(SeekBar distanceBar, TextView distanceValue) {
		distanceBar.setMax(SEEKBAR_INTERVALS.size() - 1);
		this.numPhotosValue = distanceValue;
		this.onProgressChanged(distanceBar, 0, true);
	}
		
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		numPhotosValue.setText(SEEKBAR_INTERVALS.get(progress).toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Null, or any value of 94 or more, gives the last position; negative values give 0. For
	 * example, 10 days falls under 15 and gives 8 ("2 weeks"), and 40 days falls under 63 and
	 * gives 11 ("2 months").
	 */
	public static int getProgressFromInt(Integer maxUpdated) {
		int progressFromInt;
		if(maxUpdated == null) progressFromInt = SEEKBAR_INTERVALS.size()-1;
		else if(maxUpdated < 0) progressFromInt = 0;
		//days 0-7 map directly to progress
		else if(maxUpdated < 8) progressFromInt = maxUpdated;
		else if(maxUpdated < 15) progressFromInt = 8;
		else if(maxUpdated < 22) progressFromInt = 9;
		else if(maxUpdated < 32) progressFromInt = 10;
		else if(maxUpdated < 63) progressFromInt = 11;
		else if(maxUpdated < 94) progressFromInt = 12;
		else progressFromInt = SEEKBAR_INTERVALS.size()-1;
		return progressFromInt;
	}

	/**
	 * Positions 0 to 6 return the day count itself. Positions 7 to 9 return weeks times 7, so 8
	 * gives 14. Positions 10 to 12 return months times 31, so 11 gives 62, which maps back to 11
	 * through getProgressFromInt.
	 */
	public static Integer getIntFromProgress(SeekBar lastUpdatedBar) {
		Integer intFromProgress;
		int progress = lastUpdatedBar.getProgress();
		if(progress == SEEKBAR_INTERVALS.size()-1) intFromProgress = null;
		else if(progress < 7) intFromProgress = progress;
		else if(progress < 10) intFromProgress = (progress-6)*7;
		else if(progress < 14) intFromProgress = (progress-9)*31;
		else intFromProgress = null;
		return intFromProgress;
	}
	
}
