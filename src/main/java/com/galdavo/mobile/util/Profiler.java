/*
 * Accumulates elapsed milliseconds per named section. startSection stamps a start time, endSection
 * adds the time since then to that key's total, and toString prints each total as "key: millis"
 * per line. Each start must be ended before the same key starts again.
 */
package com.galdavo.mobile.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A Profiler can be used to keep track of cumulative elapsed times of multiple named sections.
 */
public class Profiler {

	private Map<String, Long> lastStartTime = new HashMap<String, Long>();
	private Map<String, Long> cumulativeTimes = new HashMap<String, Long>();

	public void startSection(String key) {
		if (lastStartTime.get(key) != null) {
			throw new IllegalStateException("Already started!");
		}
		lastStartTime.put(key, System.currentTimeMillis());
	}

	public void endSection(String key) {
		long now = System.currentTimeMillis();
		Long started = lastStartTime.get(key);
		// Storing null rather than removing the key still lets startSection start this key again,
		// since get returns null either way.
		lastStartTime.put(key, null);
		if (started == null) {
			throw new IllegalStateException("Section not started");
		}
		Long milis = cumulativeTimes.get(key);
		if (milis == null) {
			milis = 0L;
		}
		milis += (now - started);
		cumulativeTimes.put(key, milis);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : cumulativeTimes.keySet()) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(key);
			sb.append(": ");
			sb.append(cumulativeTimes.get(key));
		}
		return sb.toString();
	}

}
