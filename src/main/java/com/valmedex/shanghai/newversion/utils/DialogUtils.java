/*
 * Builds the app's two standard dialogs, a single-choice list and a yes/no confirmation, both with
 * 确定 and 取消 buttons.
 */
package com.valmedex.shanghai.newversion.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * 单选对话框: 点条目回调 itemListener, 点确定回调 okListener
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                                            DialogInterface.OnClickListener itemListener,
                                                            DialogInterface.OnClickListener okListener) {
        // Returns the builder rather than a dialog, so the caller can adjust it before create or
        // show; checkedItem -1 starts with nothing selected. The cancel button has no listener and
        // only dismisses.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, itemListener)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null);
    }

    /**
     * 确认对话框
     */
    public static AlertDialog getConfirmDialog(Context context, String message,
                                               DialogInterface.OnClickListener okListener,
                                               DialogInterface.OnClickListener cancelListener) {
        // Returns a created but not yet shown dialog, so the caller must call show; a null
        // listener makes that button simply dismiss.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .create();
    }
}
