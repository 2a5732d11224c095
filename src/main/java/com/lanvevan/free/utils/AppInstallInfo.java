/*
 * Answers install and upgrade questions from cached static state that is filled lazily. On the
 * first query, checkInstallInfo compares the package's current version code and name with those
 * stored in the "install_info_preference" store. It records a first install, or saves the changed
 * versions along with their previous values. Later queries read the cached states until reset
 * clears them. The class also reports the device's language and API level.
 */
package com.lanvevan.free.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Helps to supply application install info
 */
public class AppInstallInfo {
	public static final String logTag = AppInstallInfo.class.getSimpleName();

	private static int installState = 0; // 0 - unknown, -1 - old install, 1 - new install
	public static int versionChangeState = 0; // 0 - unknown, -1 - not changed, 1 - changed

	private static int cachedVersionCode = -100000;
	private static String cachedLanguage = "ja";

	/**
	 * Returns 0 when the context is null or the lookup throws. The check below never treats 0 as a
	 * version change.
	 */
	private static int getVersionCode(Context context) {
		int versionCode = 0;
		if(context != null){
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionCode = pi.versionCode;
			} catch (Throwable e) {
			}
		}
		return versionCode;
	}

	/**
	 * Expects a non-null context. checkInstallInfo calls it only after its own null check. Returns
	 * null if the package is not found.
	 */
	private static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	private static void checkInstallInfo(Context context) {
		// Returning here leaves both states at 0, so the next query tries the check again.
		if(context == null){
			return;
		}

		boolean isVersionCodeChanged = false;
		boolean isVersionNameChanged = false;

		final int versionCode = getVersionCode(context);
		final String versionName = getVersionName(context);

		SharedPreferences settings = context.getSharedPreferences("install_info_preference", Context.MODE_PRIVATE);
		// The flag defaults to true, so a store without the key counts as a new install. It is
		// then written false, so later processes take the else branch.
		if(settings.getBoolean("is_new_install", true)) {
			// new install
			installState = 1;
			versionChangeState = -1;

			// save install flag & version code
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("is_new_install", false);
			editor.putLong("install_time", System.currentTimeMillis());
			editor.putInt("version_code", versionCode);
			editor.putString("version_name", versionName);
			editor.apply();
		} else {
			// check for changes
			installState = -1;

			int oldVersionCode = settings.getInt("version_code", 0);
			String oldVersionName = settings.getString("version_name", "");
			settings.getString("build_seq", "");

			// Example: stored 41, current 42 counts as a change. A current value of 0, from a
			// failed lookup, never does.
			if(versionCode != oldVersionCode && versionCode > 0){
				// check for version code change
				isVersionCodeChanged = true;
			}
			if(!oldVersionName.equals(versionName)){
				// check for version name change
				isVersionNameChanged = true;
			}

			// Only the changed values are rewritten, and each one keeps its previous value under a
			// "last_" key.
			if(isVersionCodeChanged || isVersionNameChanged){
				versionChangeState = 1;

				SharedPreferences.Editor editor = settings.edit();
				if(isVersionCodeChanged) {
					editor.putInt("version_code", versionCode);
					editor.putInt("last_version_code", oldVersionCode);
				}
				if(isVersionNameChanged) {
					editor.putString("version_name", versionName);
					editor.putString("last_version_name", oldVersionName);
				}
				editor.apply();
			}else{
				versionChangeState = -1;
			}
		}
	}

	public static boolean isNewInstall(Context context){
		if(installState == 0) checkInstallInfo(context);
		return installState == 1;
	}

	/**
	 * Needs a non-null context. With no stored install_time the default is now, so elapsed is
	 * about zero and only timeMillis <= 0 gives true. Example: installed 3 days ago with
	 * timeMillis 86400000 returns true.
	 */
	public static boolean isInstalledFor(Context context, long timeMillis){
		if(installState == 0) checkInstallInfo(context);

		SharedPreferences settings = context.getSharedPreferences("install_info_preference", Context.MODE_PRIVATE);
		long installTime = settings.getLong("install_time", System.currentTimeMillis());

		return System.currentTimeMillis() - installTime >= timeMillis;
	}

	public static boolean isVersionChanged(Context context){
		// Checks this state rather than installState, but a single checkInstallInfo run sets both.
		if(versionChangeState == 0) checkInstallInfo(context);
		return versionChangeState == 1;
	}

	/**
	 * Clears only the in-memory cache. The stored preferences are untouched, so the next query
	 * recomputes from them.
	 */
	public static void reset() {
		installState = 0;
		versionChangeState = 0;
		cachedVersionCode = -100000;
	}

	/**
	 * The check runs first, so a first-run record is still written. The in-memory states are then
	 * overridden to report an upgrade without changing the stored preferences.
	 */
	public static void markAsUpgraded(Context context) {
		if(installState == 0) checkInstallInfo(context);
		installState = -1;
		versionChangeState = 1;
	}

	public static boolean isLanguage(Context context, Locale locale){
		String language = readLanguage(context);
		return language.equals(locale.getLanguage());
	}

	/**
	 * Reads the current configuration on every call and caches the result. Until it runs,
	 * getCachedLanguage returns "ja".
	 */
	public static String readLanguage(Context context){
		cachedLanguage = context.getResources().getConfiguration().locale.getLanguage();
		return cachedLanguage;
	}

	public static String getCachedLanguage(){
		return cachedLanguage;
	}

	public static boolean isBelowLollipop() {
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < 21) return true;
		else return false;
	}

	public static boolean isAboveOreo() {
		// The comparison is strict, so API level 26 itself returns false.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.O;
	}
}
