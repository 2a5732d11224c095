package com.lanvevan.free.utils;

public final class SettingsReader
{
  /**
   * Returns the string held in the PreferenceStore under one fixed key.
   */
  public static final String readSetting(PreferenceStore psPreferences)
  {
    return psPreferences.getString("f0451956b9a89f3a3be79eab63dfcac3");
  }
}
