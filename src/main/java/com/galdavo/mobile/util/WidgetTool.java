package com.galdavo.mobile.util;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

/**
 * WidgetTool is a convenience class for dealing with android view widgets.
 */
public class WidgetTool {
	
	/**
	 * Retrieves the value specified by widgetId from layout and transforms it into a String.
	 *
	 * @param widgetId indicates an id int in the R class for a TextView.
	 * @return The value specified by widgetId.
	 */
	public static String getTextViewValue(int widgetId, View layout) {
		// widgetId must name a TextView inside layout, otherwise the cast or getText fails.
		TextView textView = (TextView)layout.findViewById(widgetId);
		
		CharSequence value = textView.getText();
		return value == null ? null : value.toString();
	}
	
	/**
	 * Retrieves the value specified by widgetId from layout and transforms it into an Integer.
	 *
	 * @param widgetId indicates an id int in the R class for a TextView.
	 * @return The value specified by widgetId, or null if it can't be parsed.
	 */
	public static Integer getTextViewValueInteger(int widgetId, View layout) {
		TextView textView = (TextView)layout.findViewById(widgetId);
		
		Integer result = null;
		CharSequence value = textView.getText();
		if (value != null) {
			try {
				// Empty text, surrounding spaces, non-digits or values outside int range all throw
				// here and give null.
				result = Integer.parseInt(value.toString());
			}
			catch (NumberFormatException e1) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Retrieves the value specified by widgetId from layout and transforms it into a Double.
	 *
	 * @param widgetId indicates an id int in the R class for a TextView.
	 * @return The value specified by widgetId, or null if it can't be parsed.
	 */
	public static Double getTextViewValueDouble(int widgetId, View layout) {
		TextView textView = (TextView)layout.findViewById(widgetId);
		
		Double result = null;
		CharSequence value = textView.getText();
		if (value != null) {
			try {
				// parseDouble ignores surrounding whitespace and also accepts forms like "1e3" and
				// "NaN". Empty text gives null.
				result = Double.parseDouble(value.toString());
			}
			catch (NumberFormatException e) {
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Convenience to get the text value of a spinner.  This method does not perform any translation of the human readable format that the UI gives us
	 * to a programmatic value, the text of the selected item is returned.
	 *
	 * @param widgetId refers to a spinner that is rendered by an ArrayAdapter
	 * @return the value of the text at the displayed position of the widget specified.
	 */
	public static String getSpinnerValue(int widgetId, View layout) {
		Spinner spinner = (Spinner)layout.findViewById(widgetId);
		// getSelectedItem returns null when nothing is selected.
		Object spinnerValue = spinner.getSelectedItem();
		return spinnerValue == null ? null : spinnerValue.toString();
	}
	
	/**
	 * Convenience to get the text value of a spinner.  This method will convert the human readable format that the
	 * UI gives us from the spinner to a programmatic value, the String that was mapped to that key will be returned.
	 *
	 * @param widgetId refers to a spinner that is rendered by an ArrayAdapter
	 * @return the value mapped to the text at the displayed position of the widget specified.
	 */
	public static String getSpinnerValue(int widgetId, Map<String, String> ids, View layout) {
		Spinner spinner = (Spinner)layout.findViewById(widgetId);
		Object spinnerValue = spinner.getSelectedItem();
		// A label missing from ids also gives null, the same as no selection.
		return spinnerValue == null ? null : ids.get(spinnerValue.toString());
	}
	
	/**
	 * Convenience to get the integer value of a spinner.  This method will convert the human readable format that the
	 * UI gives us from the spinner to a programmatic value, the Integer that was mapped to that key will be returned.
	 *
	 * @param widgetId refers to a spinner that is rendered by an ArrayAdapter
	 * @return the value mapped to the text at the displayed position of the widget specified.
	 */
	public static Integer getSpinnerValueInteger(int widgetId, Map<String, Integer> ids, View layout) {
		Spinner spinner = (Spinner)layout.findViewById(widgetId);
		Object spinnerValue = spinner.getSelectedItem();
		// A label missing from ids also gives null, the same as no selection.
		return spinnerValue == null ? null : ids.get(spinnerValue.toString());
	}
	
	/**
	 * Convenience to get the current value of a seekBar.
	 *
	 * @param widgetId refers to a seekBar
	 * @return the current progress of the seekBar
	 */
	public static Integer getSeekBarValue(int widgetId, View layout) {
		SeekBar seekBar = (SeekBar)layout.findViewById(widgetId);
		// Boxing an int never yields null, so this always returns the progress.
		Integer value = (Integer)seekBar.getProgress();
		return value == null ? null : value;
	}
}
