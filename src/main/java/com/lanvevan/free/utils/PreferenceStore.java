/*
 * Reads and writes typed values through the one SharedPreferences object passed in; each
 * overloaded get or put only forwards to the typed method for its argument type, so the short and
 * long names behave the same. Each write opens its own editor and ends with apply(), so the value
 * is visible to reads at once while the disk write happens in the background.
 */
package com.lanvevan.free.utils;

import android.content.SharedPreferences;

/**
 * A thin wrapper over the app's SharedPreferences. A missing string reads as "" so that callers
 * can use it without a null check.
 */
public class PreferenceStore {
	public final SharedPreferences sharedPreferences;

	public PreferenceStore(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	public String get(String key) {
		return getString(key);
	}

	public boolean get(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public int get(String key, int defaultValue) {
		return getInt(key, defaultValue);
	}

	public long get(String key, long defaultValue) {
		return getLong(key, defaultValue);
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, "");
	}

	/**
	 * If the key holds a value of another type, SharedPreferences throws ClassCastException
	 * instead of returning the default.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return sharedPreferences.getInt(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return sharedPreferences.getLong(key, defaultValue);
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}

	/**
	 * Every call makes a separate edit and apply(), so setting several keys is not one batch.
	 */
	public void putString(String key, String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		sharedPreferences.edit().putLong(key, value).apply();
	}
}
