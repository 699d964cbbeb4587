package com.valmedex.shanghai.newversion.adapter;

import android.text.TextUtils;

import com.valmedex.shanghai.newversion.bean.SubwayLine;

import java.util.List;

/**
 * 地铁线路: 标记当前线路
 */
public class FilterSubwayLineAdapter extends BaseFilterAdapter<SubwayLine> {
    private String mSelectedId;

    public FilterSubwayLineAdapter(List<SubwayLine> list) {
        super(list);
    }

    public void setSelectedItem(String id) {
        mSelectedId = id;
    }

    @Override
    protected String getName(SubwayLine item) {
        return item.name;
    }

    @Override
    protected boolean isSelected(SubwayLine item) {
        return TextUtils.equals(item.id, mSelectedId);
    }

    @Override
    protected void onSelect(SubwayLine item) {
        mSelectedId = item.id;
    }
}
