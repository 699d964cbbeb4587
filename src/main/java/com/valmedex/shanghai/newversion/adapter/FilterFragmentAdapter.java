/*
 * Adapts FilterModel rows to the shared filter list: getName gives the shown label, getValue the
 * value, and setSelectedCondition stores the chosen condition in the inherited mSelectedValue.
 */
package com.valmedex.shanghai.newversion.adapter;

import com.valmedex.shanghai.newversion.bean.FilterModel;

import java.util.List;

/**
 * 筛选条件列表: 标记值等于当前条件的一行
 */
public class FilterFragmentAdapter extends BaseFilterAdapter<FilterModel> {

    public FilterFragmentAdapter(List<FilterModel> list) {
        super(list);
    }

    public void setSelectedCondition(String selectedCondition) {
        mSelectedValue = selectedCondition;
    }

    @Override
    protected String getName(FilterModel item) {
        return item.name;
    }

    @Override
    protected String getValue(FilterModel item) {
        return item.value;
    }
}
