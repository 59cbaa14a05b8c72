/*
 * Shows a minimum photo count label, "0+" to "5+", for each of a seek bar's six positions. The two
 * static methods convert between a position and a count, where null means no minimum. The
 * constructor caps the bar at 5 and shows "0+".
 */
package com.galdavo.mobile.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NumPhotosBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	public static final List<String> SEEKBAR_INTERVALS;
	static {
		SEEKBAR_INTERVALS = new ArrayList<String>();
		SEEKBAR_INTERVALS.add("0+");
		SEEKBAR_INTERVALS.add("1+");
		SEEKBAR_INTERVALS.add("2+");
		SEEKBAR_INTERVALS.add("3+");
		SEEKBAR_INTERVALS.add("4+");
		SEEKBAR_INTERVALS.add("5+");
	}
	
	private TextView numPhotosValue;
	public NumPhotosBarChangeListener(SeekBar distanceBar, TextView distanceValue) {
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
	 * Null or negative input gives 0, and counts above 5 are clamped to 5. For example, 8 gives 5
	 * and 3 gives 3.
	 */
	public static int getProgressFromInt(Integer minPhotos) {
		int progressFromInt = 0;
		if(minPhotos != null){
			if(minPhotos > 5) progressFromInt = 5;
			else if(minPhotos >= 0) progressFromInt = minPhotos;
		}
		return progressFromInt;
	}

	/**
	 * Position 0 returns null rather than 0, so "0+" means no minimum and maps back through
	 * getProgressFromInt(null) to 0; any other position equals the count.
	 */
	public static Integer getIntFromProgress(SeekBar numPhotosBar) {
		int progress = numPhotosBar.getProgress();
		return progress == 0 ? null : progress;
	}
	
}
