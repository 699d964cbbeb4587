/*
 * Gives an EditText focus and can also ask the window to keep the soft keyboard visible.
 */
package com.valmedex.shanghai.newversion.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 输入框
 */
public class EditUtils {

    /**
     * 输入框获得焦点并弹出键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        getFocus(editText);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void getFocus(EditText editText) {
        // Focusable in touch mode must be on, otherwise requestFocus fails while the device is in
        // touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
