/* Stand-in for Kongzue DialogV3 (not served here): a small replacement built on Android's own dialogs. */
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize = -1;

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /** The size in dp, or -1 for the dialog's own. */
    public int getFontSize() {
        return fontSize;
    }
}
