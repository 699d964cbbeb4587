/*
 * Base for filter pages that list conditions in a RecyclerView. BaseFragment's onCreateView runs
 * initView, which finds rv_filter and gives it a vertical linear layout, then initData, which
 * wraps getFilterModels in a FilterFragmentAdapter, routes clicks to the listener and lets the
 * subclass mark the current condition. Subclasses read that condition from their arguments with
 * getSelectedCondition.
 */
package com.valmedex.shanghai.newversion.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.adapter.FilterFragmentAdapter;
import com.valmedex.shanghai.newversion.bean.FilterModel;
import com.valmedex.shanghai.newversion.interf.FilterSelectedListener;
import com.valmedex.shanghai.newversion.interf.RecyclerViewOnItemClickListener;

import java.util.List;

/**
 * 筛选页基类: 列出 getFilterModels(), 标记当前条件, 点击回调 FilterSelectedListener
 */
public abstract class BaseFilterFragment extends BaseFragment {
    protected FilterFragmentAdapter filterFragmentAdapter;
    private RecyclerView mRvFilter;
    private FilterSelectedListener mFilterSelectedListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_filter_list;
    }

    @Override
    protected void initView(View view) {
        mRvFilter = view.findViewById(R.id.rv_filter);
        mRvFilter.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // getFilterModels is called on each view creation and must return a non-null list.
        filterFragmentAdapter = new FilterFragmentAdapter(getFilterModels());
        filterFragmentAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<FilterModel>() {
            @Override
            public void onItemClick(FilterModel filterModel, int pos) {
                // Clicks made before setFilterSelected is called are ignored.
                if (mFilterSelectedListener != null) {
                    mFilterSelectedListener.filterSelected(filterModel, pos);
                }
            }
        });
        mRvFilter.setAdapter(filterFragmentAdapter);
        // Called after the adapter exists, since subclasses write the selection into
        // filterFragmentAdapter.
        setSelectedCondition();
    }

    /**
     * 取 getInstance 存入的当前条件, 没有时为 ""
     */
    protected String getSelectedCondition(String key) {
        Bundle bundle = getArguments();
        // No arguments and a missing key both give "".
        return bundle == null ? "" : bundle.getString(key, "");
    }

    /**
     * May be set before or after the view is created, because the click handler reads the field on
     * each click.
     */
    public void setFilterSelected(FilterSelectedListener listener) {
        mFilterSelectedListener = listener;
    }

    /**
     * 把当前条件交给 filterFragmentAdapter 标记
     */
    protected abstract void setSelectedCondition();

    @NonNull
    protected abstract List<FilterModel> getFilterModels();
}
