package com.valmedex.shanghai.newversion.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valmedex.shanghai.newversion.base.BaseFilterFragment;
import com.valmedex.shanghai.newversion.bean.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fixed list of survey-status filter options. getInstance stores the preselected status
 * under the "surveyStatus" argument, and setSelectedCondition reads it back and passes it to the
 * adapter.
 */
public class CanBeStateFragment extends BaseFilterFragment {
    public static CanBeStateFragment getInstance(String type) {
        CanBeStateFragment fragment = new CanBeStateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("surveyStatus", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setSelectedCondition() {
        String surveyStatus = getSelectedCondition("surveyStatus");
        filterFragmentAdapter.setSelectedCondition(surveyStatus);
    }

    @NonNull
    @Override
    protected List<FilterModel> getFilterModels() {
        // Builds a new list on each call. The display order is not the value order: "不限" sends "",
        // "未实勘" "0", "已实勘(待审核)" "2", "已实勘(审核通过)" "1" and "已实勘(审核拒绝)" "3".
        List<FilterModel> lists = new ArrayList<>();
        FilterModel filterModel1 = new FilterModel("不限", "surveyStatus", "");
        FilterModel filterModel2 = new FilterModel("未实勘", "surveyStatus", "0");
        FilterModel filterModel3 = new FilterModel("已实勘(待审核)", "surveyStatus", "2");
        FilterModel filterModel4 = new FilterModel("已实勘(审核通过)", "surveyStatus", "1");
        FilterModel filterModel5 = new FilterModel("已实勘(审核拒绝)", "surveyStatus", "3");
        lists.add(filterModel1);
        lists.add(filterModel2);
        lists.add(filterModel3);
        lists.add(filterModel4);
        lists.add(filterModel5);

        return lists;
    }
}
