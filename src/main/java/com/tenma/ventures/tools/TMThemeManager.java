package com.tenma.ventures.tools;

import androidx.appcompat.app.AppCompatDelegate;

public final class TMThemeManager {

    public enum ThemeMode { DAY, NIGHT }

    private TMThemeManager() {
    }

    /** NIGHT when the app is set to night mode (AppCompatDelegate), otherwise DAY. */
    public static ThemeMode getThemeMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                ? ThemeMode.NIGHT : ThemeMode.DAY;
    }
}
