/*
 * Adapts SubwayStation rows to the shared filter list for multi-select: instead of one selected
 * value it keeps a list of station ids and overrides isSelected to test membership.
 */
package com.valmedex.shanghai.newversion.adapter;

import com.valmedex.shanghai.newversion.bean.SubwayStation;

import java.util.List;

/**
 * 地铁站: 标记已选的站(可多选)
 */
public class FilterSubwayStationAdapter extends BaseFilterAdapter<SubwayStation> {
    /**
     * Held by reference as passed, so later changes the caller makes to the list affect which rows
     * count as selected.
     */
    private List<String> mSelectedStations;

    public FilterSubwayStationAdapter(List<SubwayStation> list) {
        super(list);
    }

    /**
     * @param selectedStations 已选站的 id, 为 null 时不标记
     */
    public void setSelectedStations(List<String> selectedStations) {
        mSelectedStations = selectedStations;
    }

    @Override
    protected String getName(SubwayStation item) {
        return item.name;
    }

    @Override
    protected String getValue(SubwayStation item) {
        return item.id;
    }

    @Override
    protected boolean isSelected(SubwayStation item) {
        // Membership is by id, the same key getValue returns; a null list marks nothing, and
        // duplicate ids make no difference.
        return mSelectedStations != null && mSelectedStations.contains(item.id);
    }
}
