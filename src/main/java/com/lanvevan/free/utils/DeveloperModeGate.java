/*
 * Turns developer mode on when calls arrive as step 1 three times, step 2 once and step 3 twice,
 * and saves the flag in the preference store under DEVELOPER_MODE. While the mode is on, each call
 * counts an attempt, and the fourth call turns the mode off and resets all counters.
 */
package com.lanvevan.free.utils;

public final class DeveloperModeGate {
    private static boolean developerModeEnabled = false;
    private static int stageOneCount = 0;
    private static int stageTwoCount = 0;
    private static int stageThreeCount = 0;
    private static int attemptCount = 0;

    /**
     * The counters live in static fields, so the sequence is tracked across calls for the life of
     * the process.
     */
    public static final boolean tryDeveloperMode2(int step, PreferenceStore preferenceStore) {
        developerModeEnabled = preferenceStore.getBoolean("DEVELOPER_MODE", developerModeEnabled);
        if (developerModeEnabled) {
            attemptCount++;
            if (attemptCount > 3) {
                developerModeEnabled = false;
                preferenceStore.putBoolean("DEVELOPER_MODE", developerModeEnabled);
                attemptCount = 0;
                stageOneCount = 0;
                stageTwoCount = 0;
                stageThreeCount = 0;
            }
        } else {
            switch (step) {
                case 1:
                    stageOneCount++;
                    stageTwoCount = 0;
                    stageThreeCount = 0;
                    break;
                case 2:
                    // A step 2 or 3 that follows more or fewer than three step-1 calls resets the
                    // earlier counters, and the sequence must start again. For example,
                    // 1,1,1,1,2,3,3 leaves stageOneCount at 0 and does not enable the mode.
                    if (stageOneCount != 3) {
                        stageOneCount = 0;
                    }
                    stageTwoCount++;
                    stageThreeCount = 0;
                    break;
                case 3:
                    if (stageOneCount != 3) {
                        stageOneCount = 0;
                    }
                    if (stageTwoCount != 1) {
                        stageTwoCount = 0;
                    }
                    stageThreeCount++;
                    break;
            }

            // The call that enables the mode is not counted as an attempt, so the next three calls
            // return true and the fourth returns false.
            if (stageOneCount == 3 && stageTwoCount == 1 && stageThreeCount == 2) {
                developerModeEnabled = true;
                preferenceStore.putBoolean("DEVELOPER_MODE", developerModeEnabled);
            }
        }

        new StringBuilder().append(developerModeEnabled ? "true" : "false").append(" = tryDeveloperMode(")
                .append(step).append("): ").append(attemptCount).append("\uff0c ")
                .append(stageOneCount).append(", ").append(stageTwoCount).append(", ")
                .append(stageThreeCount);
        return developerModeEnabled;
    }


    /**
     * The stored value wins; the static field serves only as the default when nothing is stored.
     */
    public static final boolean isDeveloperMode2(PreferenceStore preferenceStore) {
        developerModeEnabled = preferenceStore.getBoolean("DEVELOPER_MODE", developerModeEnabled);
        new StringBuilder("isDeveloperMode(): ").append(developerModeEnabled ? "true" : "false");
        return developerModeEnabled;
    }
}
