/*
 * Item click callback with the clicked view, the adapter position and that item's data as Object.
 */
package com.valmedex.shanghai.newversion.interf;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position, Object data);
}
