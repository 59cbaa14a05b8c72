package com.galdavo.mobile.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

//this wrapper allows you to associate a text view with a touch-enabled date picker dialog
//you must supply one or more views to add the listener to, and the current activity.
//touching a target calls showDialog with the target's id; getDialog creates the dialog to show
public class DatePickerWrapper{

	/**
	 * Starts at the current date, so the dialog opens on today until a date is set or picked.
	 */
	private Calendar date = Calendar.getInstance();
	final TextView[] targets;
	private final Activity activity;
	
	public DatePickerWrapper(Activity activity, TextView... targetViews){
		this.targets = targetViews;
		this.activity = activity;
		// getDateString reads targets[0], so at least one target is required.
		if(targetViews.length == 0) throw new IllegalArgumentException("must supply at least 1 target");
		for(TextView target : targetViews)target.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) DatePickerWrapper.this.activity.showDialog(v.getId());
				// Returning true consumes the event. onTouch runs for every event of a
				// touch, not just for a tap.
				return true;
			}
		});
	}
	
	public boolean isWrappingViewWithId(int id) {
		boolean toReturn = false;
		for(TextView target : targets){
			if(target.getId() == id){
				toReturn = true;
				break;
			}
		}
		return toReturn;
   }
	
	private class DateChangeListener implements DatePickerDialog.OnDateSetListener{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			date.set(Calendar.YEAR, year);
			date.set(Calendar.MONTH, monthOfYear);
			date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			updateTargets();
		}
	}
	
	private void updateTargets(){
		// Calendar months are 0-based, hence +1. The format is M/D/YYYY with no zero padding and a
		// trailing space.
		for(TextView target : targets)target.setText((date.get(Calendar.MONTH)+1) + "/" + date.get(Calendar.DAY_OF_MONTH) + "/" + date.get(Calendar.YEAR) + " ");
	}
	
	public Dialog getDialog(){
		// Opens on the stored date, not on whatever text the targets show.
		return new DatePickerDialog(activity, new DateChangeListener(), date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
	}
	
	public String getDateString(){
		String returnString;
		// Empty until the first target shows text, even though date always holds a value.
		if(targets[0].getText() == null || targets[0].getText().length() == 0) returnString = "";
		else{
			int theYear = date.get(Calendar.YEAR);
			int theMonth = date.get(Calendar.MONTH)+1;
			int theDay = date.get(Calendar.DAY_OF_MONTH);
			// Builds yyyyMMdd with zero padding, so month index 2 and day 5 give "0305" after the
			// year.
			returnString = ""+theYear+(theMonth < 10 ? "0"+theMonth : theMonth)+(theDay < 10 ? "0"+theDay : theDay);
		}
		return returnString;
	}
	
	/**
	 * Expects yyyyMMdd, the format getDateString returns. Fewer than 7 characters throws
	 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	 */
	public void setDate(String dateString){
		date.set(Calendar.YEAR, Integer.parseInt(dateString.substring(0,4)));
		date.set(Calendar.MONTH, Integer.parseInt(dateString.substring(4,6))-1);
		date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateString.substring(6)));
		updateTargets();
	}
}
