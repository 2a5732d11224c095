package com.lanvevan.free.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Readable one-line form of an Intent for log lines.
 */
public class IntentLogger {

    /**
     * For example "action=android.intent.action.MAIN, data=null, extras={id=12, type=1}"; a null
     * intent gives "null".
     */
    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder()
                .append("action=").append(intent.getAction())
                .append(", data=").append(intent.getDataString())
                .append(", extras={");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean first = true;
            for (String key : extras.keySet()) {
                if (!first) {
                    builder.append(", ");
                }
                first = false;
                builder.append(key).append('=').append(extras.get(key));
            }
        }
        return builder.append('}').toString();
    }
}
