/*
 * Offers business circles as filter options, fetched from the server instead of a fixed list.
 * getInstance stores the preselected value under the "businessCircle" argument, and
 * setSelectedCondition reads it back and passes it to the adapter. getFilterModels returns
 * filterModels, which is empty until the request succeeds. setData then fills it and notifies
 * filterFragmentAdapter.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFilterFragment;
import com.valmedex.shanghai.newversion.bean.BaseRequestBean;
import com.valmedex.shanghai.newversion.bean.BusinessCircleListBean;
import com.valmedex.shanghai.newversion.bean.FilterModel;
import com.valmedex.shanghai.newversion.utils.JsonUtil;
import com.valmedex.shanghai.newversion.utils.LogUtil;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BusinessCircleFragment extends BaseFilterFragment {
    /**
     * getFilterModels returns this same instance, so entries that setData adds later land in the
     * list the fragment already gave out.
     */
    List<FilterModel> filterModels = new ArrayList<>();

    public static BusinessCircleFragment getInstance(String selectedCondition) {
        BusinessCircleFragment fragment = new BusinessCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessCircle", selectedCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The base setup runs before the request is sent.
        super.initData();
        getBusinessCircle();
    }

    @Override
    protected void setSelectedCondition() {
        String businessCircle = getSelectedCondition("businessCircle");
        filterFragmentAdapter.setSelectedCondition(businessCircle);
    }

    //获取商圈
    private void getBusinessCircle() {
        BaseRequestBean bean = new BaseRequestBean();
        final String json = JsonUtil.toJsonString(bean);
        // The body is a BaseRequestBean with no fields set here. A failed call is only logged, so
        // the option list stays empty.
        HttpHelper.postJson("/common/businessCircle/getBusinessCircleForHousekeeper", json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("BusinessCircleFragment", e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                BusinessCircleListBean businessCircleListBean = JsonUtil.toObject(response, BusinessCircleListBean.class);
                // On success the options are built; otherwise the server's errorMsg is shown as a
                // toast.
                if (businessCircleListBean.success) {
                    setData(businessCircleListBean);

                } else {
                    ToastUtil.showToast(businessCircleListBean.errorMsg);
                }
            }
        });
    }


    @NonNull
    @Override
    protected List<FilterModel> getFilterModels() {
        return filterModels;
    }

    /**
     * Adds a "不限" entry with an empty value, then one entry per circle with its name as label and
     * its id as value. For example, two circles give three options. Each call appends without
     * clearing.
     */
    public void setData(BusinessCircleListBean list) {
        List<BusinessCircleListBean> data = list.data;
        filterModels.add(new FilterModel("不限", "businessCircle", ""));
        for (BusinessCircleListBean bean : data) {
            FilterModel filterModel = new FilterModel(bean.buscirName, "businessCircle", bean.id);
            filterModels.add(filterModel);
        }
        filterFragmentAdapter.notifyDataSetChanged();
    }


}
