/*
 * Tracks app visibility and foreground state from activity lifecycle counts: visible while starts
 * exceed stops, foreground while resumes exceed pauses. Each foreground change updates
 * running-time marks and informs CrashLogger. Leaving the foreground adds the elapsed foreground
 * span to "foreground_running_time" in the PreferenceStore. All state is static and shared. The
 * constructor must run before any static method that reads preferences, or those calls throw
 * NullPointerException.
 */
package com.lanvevan.free.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.lanvevan.free.core.CrashLogger;

public class ForegroundTracker
		implements Application.ActivityLifecycleCallbacks {
	private static final String logTag = ForegroundTracker.class.getSimpleName();
	private static int startedCount = 0;
	private static int resumedCount = 0;
	private static int pausedCount = 0;
	private static int stoppedCount = 0;
	private static boolean isVisible = false;
	private static boolean isInForeground = false;
	private static boolean wasVisible = false;
	private static boolean wasInForeground = false;
	private static long lastForegroundMark = 0L;
	private static long lastBackgroundMark = 0L;
	/**
	 * The stored total at the start of the current session. getCurrentForegroundTime subtracts it.
	 */
	private static long foregroundBaseTime = 0L;
	private static PreferenceStore preferences;

	/**
	 * Starts the session at zero by taking the stored total as the base. Sets the static
	 * preferences, so a second instance replaces the first's store.
	 */
	public ForegroundTracker(PreferenceStore preferenceStore) {
		preferences = preferenceStore;
		lastForegroundMark = System.currentTimeMillis();
		foregroundBaseTime = getTotalForegroundTime();
	}

	private static boolean updateVisibility() {
		isVisible = startedCount > stoppedCount;
		if (wasVisible != isVisible) {
			wasVisible = isVisible;
		}
		new StringBuilder().append("isApplicationVisible: ").append(isVisible);
		return isVisible;
	}

	public static boolean updateForegroundState() {
		// When switching activities, the old activity pauses before the new one resumes, so this
		// briefly flips to false and back to true.
		isInForeground = resumedCount > pausedCount;
		if (wasInForeground != isInForeground) {
			wasInForeground = isInForeground;
			updateRunningTime(isInForeground);
			CrashLogger crashLogger = CrashLogger.getInstance();
			boolean inForeground = isInForeground;
			new StringBuilder().append("foregroundStatusChanged(): ").append(inForeground);
			// CrashLogger is refreshed only when its own flag differs, which avoids redundant
			// refreshes.
			if (crashLogger.inForeground != inForeground) {
				crashLogger.inForeground = inForeground;
				crashLogger.refresh(false);
			}
		}
		new StringBuilder().append("isApplicationInForeground: ").append(isInForeground);
		return isInForeground;
	}

	public static long getCurrentForegroundTime() {
		// Flushes without double counting. In the foreground, the first call adds the span since
		// lastForegroundMark to the stored total, and the second restarts that mark. Example:
		// stored 60 s plus 5 s running gives 65 s, and the next span starts from now.
		updateRunningTime(!isInForeground);
		updateRunningTime(isInForeground);

		long currentForegroundTime = getTotalForegroundTime() - foregroundBaseTime;
		new StringBuilder().append("getCurrentForegroundTime: ")
				.append(currentForegroundTime / 1000L).append(" s");
		return currentForegroundTime;
	}

	public static long getTotalForegroundTime() {
		long totalForegroundTime = preferences.getLong("foreground_running_time", 0L);
		new StringBuilder().append("getTotalForegroundTime: ").append(totalForegroundTime / 1000L)
				.append(" s");
		return totalForegroundTime;
	}

	/**
	 * Despite the parameter name, true means the app has just entered the foreground: it ends a
	 * background period and starts a foreground one. False ends the foreground period and adds its
	 * length to the stored total.
	 */
	private static void updateRunningTime(boolean background) {
		long now = System.currentTimeMillis();

		long elapsedInForeground = now - lastForegroundMark;
		long elapsedInBackground = now - lastBackgroundMark;

		new StringBuilder().append("updateRunningTime: ").append(background ?
				new StringBuilder().append("background duration - ")
						.append(elapsedInBackground / 1000L).toString() :
				new StringBuilder().append("foreground duration - ")
						.append(elapsedInForeground / 1000L).toString()).append(" s");
		if (background) {
			lastForegroundMark = now;
			// a background period longer than 30 minutes starts a new session
			if (elapsedInBackground > 1800000L) {
				foregroundBaseTime = getTotalForegroundTime();
			}
		} else {
			lastBackgroundMark = now;
			// A zero span writes nothing. Only positive spans grow the stored total.
			if (elapsedInForeground > 0L) {
				long totalForegroundTime = getTotalForegroundTime() + elapsedInForeground;
				new StringBuilder().append("updateRunningTime (foreground -> background): run = ")
						.append(elapsedInForeground / 1000L).append(" s, total = ")
						.append(totalForegroundTime / 1000L).append(" s");
				preferences.putLong("foreground_running_time",
						totalForegroundTime);
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		updateVisibility();
		new StringBuilder().append("application is visible: ").append(isVisible);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		resumedCount++;
		updateForegroundState();
		new StringBuilder().append("application is in foreground: ").append(isInForeground);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		pausedCount++;
		updateForegroundState();
		new StringBuilder().append("application is in foreground: ").append(isInForeground);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		stoppedCount++;
		updateVisibility();
		new StringBuilder().append("application is visible: ").append(isVisible);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
