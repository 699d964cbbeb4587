/*
 * Callback for a click on a view inside a list item, with the item's position and object.
 */
package com.valmedex.shanghai.newversion.interf;

import android.view.View;

/**
 * 条目内控件点击
 */
public interface OnViewOnClickListener {
    void onViewClick(View view, int position, Object object);
}
