/*
 * Builds a room-count filter page. getInstance stores the current "fewRoom" value in the fragment
 * arguments, and getFilterModels offers five options under that key. setSelectedCondition reads
 * the stored value back through the base class and hands it to the adapter to mark the matching
 * option.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valmedex.shanghai.newversion.base.BaseFilterFragment;
import com.valmedex.shanghai.newversion.bean.FilterModel;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeFragment extends BaseFilterFragment {

    public static HouseTypeFragment getInstance(String fewRoom) {
        HouseTypeFragment houseTypeFragment = new HouseTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fewRoom", fewRoom);
        houseTypeFragment.setArguments(bundle);
        return houseTypeFragment;
    }

    @Override
    protected void setSelectedCondition() {
        String selectedCondition = getSelectedCondition("fewRoom");
        filterFragmentAdapter.setSelectedCondition(selectedCondition);
    }

    @NonNull
    @Override
    protected List<FilterModel> getFilterModels() {
        List<FilterModel> models = new ArrayList<>();
        // The first option carries an empty value. The others carry 1 to 4, and by its label the
        // last one covers four rooms or more.
        models.add(new FilterModel("不限", "fewRoom", ""));
        models.add(new FilterModel("1居", "fewRoom", "1"));
        models.add(new FilterModel("2居", "fewRoom", "2"));
        models.add(new FilterModel("3居", "fewRoom", "3"));
        models.add(new FilterModel("4居及以上", "fewRoom", "4"));
        return models;
    }
}
