/*
 * Feeds DeveloperModeGate.tryDeveloperMode2 sequences of step numbers and checks the result of the
 * last call and the DEVELOPER_MODE flag it stores. Each test starts from a cleared preference
 * file, so the gate's stored progress and flag begin empty.
 */
package com.lanvevan.free.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperModeGateTest {

	private PreferenceStore store() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("gate", Context.MODE_PRIVATE);
		// commit() clears synchronously, so nothing a previous test stored survives into this one.
		prefs.edit().clear().commit();
		return new PreferenceStore(prefs);
	}

	/**
	 * Returns only the last call's result, discarding the earlier ones. With no steps it returns
	 * false.
	 */
	private static boolean run(PreferenceStore store, int... steps) {
		boolean result = false;
		for (int step : steps) {
			result = DeveloperModeGate.tryDeveloperMode2(step, store);
		}
		return result;
	}

	@Test
	public void stepsOneOneOneTwoThreeThreeTurnDeveloperModeOnAndTheFourthCallOff() {
		PreferenceStore store = store();
		assertTrue(run(store, 1, 1, 1, 2, 3, 3));
		assertTrue(store.getBoolean("DEVELOPER_MODE", false));
		// With the mode on, three further calls still return true, and the fourth turns the stored
		// flag off.
		assertTrue(run(store, 9, 9, 9));
		run(store, 9);
		assertFalse(store.getBoolean("DEVELOPER_MODE", true));
	}

	@Test
	public void aWrongSequenceLeavesDeveloperModeOff() {
		PreferenceStore store = store();
		// A fourth 1 before the 2 breaks the sequence, so the same later steps never turn the mode
		// on.
		assertFalse(run(store, 1, 1, 1, 1, 2, 3, 3));
		assertFalse(store.getBoolean("DEVELOPER_MODE", false));
	}
}
