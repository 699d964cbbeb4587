package com.valmedex.shanghai.newversion.adapter;

import android.text.TextUtils;

import com.valmedex.shanghai.newversion.bean.FilterModel;

import java.util.List;

/**
 * 筛选条件列表: 标记值等于当前条件的一行
 */
public class FilterFragmentAdapter extends BaseFilterAdapter<FilterModel> {
    private String mSelectedCondition;

    public FilterFragmentAdapter(List<FilterModel> list) {
        super(list);
    }

    public void setSelectedCondition(String selectedCondition) {
        mSelectedCondition = selectedCondition;
    }

    @Override
    protected String getName(FilterModel item) {
        return item.name;
    }

    @Override
    protected boolean isSelected(FilterModel item) {
        return TextUtils.equals(item.value, mSelectedCondition);
    }

    @Override
    protected void onSelect(FilterModel item) {
        mSelectedCondition = item.value;
    }
}
