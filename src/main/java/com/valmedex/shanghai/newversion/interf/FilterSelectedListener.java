/*
 * Callback through which a filter panel hands its chosen FilterModel and position back.
 */
package com.valmedex.shanghai.newversion.interf;

import com.valmedex.shanghai.newversion.bean.FilterModel;

/**
 * 筛选条件选中
 */
public interface FilterSelectedListener {
    void filterSelected(FilterModel filterModel, int pos);
}
