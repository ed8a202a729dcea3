/*
 * Hides the soft keyboard that was opened for an EditText's window.
 */
package com.pelvinia.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard.
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    public static void closeKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null editText or no input service nothing happens; flags 0 hides even a keyboard
        // the user opened explicitly.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
