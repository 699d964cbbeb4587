/*
 * Adapts SubwayLine rows to the shared filter list, labelling each by name and keying it by id;
 * setSelectedItem stores one line id in the inherited mSelectedValue.
 */
package com.valmedex.shanghai.newversion.adapter;

import com.valmedex.shanghai.newversion.bean.SubwayLine;

import java.util.List;

/**
 * 地铁线路: 标记当前线路
 */
public class FilterSubwayLineAdapter extends BaseFilterAdapter<SubwayLine> {

    public FilterSubwayLineAdapter(List<SubwayLine> list) {
        super(list);
    }

    public void setSelectedItem(String id) {
        mSelectedValue = id;
    }

    @Override
    protected String getName(SubwayLine item) {
        return item.name;
    }

    @Override
    protected String getValue(SubwayLine item) {
        return item.id;
    }
}
