/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MIUI;
    /** The theme of message and input dialogs. */
    public static THEME theme = THEME.LIGHT;
    /** The theme of tip and wait dialogs. */
    public static THEME tipTheme = THEME.DARK;

    public static void init() {
        // Android's dialogs need no set-up.
    }
}
