/*
 * Checks that DataCache keeps values outside any one instance: a string put by one instance is
 * read by a second, an unknown key gives null, and a removal is seen by a third. The value holds a
 * non-ASCII character, so the text must also round-trip unchanged.
 */
package com.lanvevan.free.storage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCacheTest {

    @Test
    public void aValueIsThereForANewInstanceUntilItIsRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DataCache(app).put("relatedVideoX", "[{\"title\":\"Caf\u00e9\"}]");
        DataCache reopened = new DataCache(app);
        assertEquals("[{\"title\":\"Caf\u00e9\"}]", reopened.getString("relatedVideoX"));
        assertNull(reopened.get("relatedVideoY"));
        reopened.remove("relatedVideoX");
        assertNull(new DataCache(app).getAsString("relatedVideoX"));
    }
}
