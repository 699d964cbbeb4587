/*
 * Searches place-name suggestions as the user types and returns the coordinates of a tapped
 * suggestion to the caller. The text watcher set in initData sends each change to the suggestion
 * search, and onGetSuggestionResult rebuilds the list adapter from each reply. Tapping an item
 * that has a point puts latitude and longitude into mIntent and finishes with result code 2. The
 * search object is created in initView and destroyed in onDestroy, and the watcher relies on
 * initView having run first.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.adapter.MapPoiAdapter;
import com.valmedex.shanghai.newversion.base.BaseActivity;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.EditUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapPoiActivity extends BaseActivity implements View.OnClickListener, OnGetSuggestionResultListener {
    private SuggestionSearch mSuggestionSearch = null;
    private EditText mEtSearch;
    private RecyclerView mRvMapPoi;
    private MapPoiAdapter mMapPoiAdapter;
    /**
     * Shared with the adapter. It is cleared and refilled on every suggestion reply.
     */
    private List<SuggestionResult.SuggestionInfo> mDatas = new ArrayList<>();
    /**
     * One result intent is reused for whichever item is tapped.
     */
    private Intent mIntent;
    private String mSearchName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_poi;
    }

    @Override
    protected void initTitle() {
        findViewById(R.id.iv_human).setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(this);
        TextView tvFilter = findViewById(R.id.tv_filter);
        // The filter button from the shared title layout is hidden on this screen.
        tvFilter.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mIntent = new Intent();
        // 初始化搜索模块，注册搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mRvMapPoi = findViewById(R.id.rv_map_poi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMapPoi.setLayoutManager(layoutManager);
        // 自动弹出键盘
        EditUtils.showSoftInputFromWindow(this, mEtSearch);
    }

    @Override
    protected void initData() {
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change fires a new request limited to one fixed city. Replies arrive
                // asynchronously in onGetSuggestionResult.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city("郑州"));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEtSearch.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_human:
                finish();
                break;
            case R.id.et_search:
                EditUtils.getFocus(mEtSearch);//获取焦点
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the base class tears down the activity.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Clears the rows and notifies the old adapter first, so an empty reply leaves no stale
        // rows on screen.
        mDatas.clear();
        if (mMapPoiAdapter != null) {
            mMapPoiAdapter.notifyDataSetChanged();
        }
        // The text is read when the reply arrives, so it may differ from the keyword that produced
        // this reply.
        mSearchName = mEtSearch.getText().toString().trim();
        List<SuggestionResult.SuggestionInfo> allSuggestions = suggestionResult.getAllSuggestions();
        if (allSuggestions != null && allSuggestions.size() > 0) {
            mDatas.addAll(allSuggestions);
            // Each non-empty reply gets a fresh adapter and a fresh click listener.
            mMapPoiAdapter = new MapPoiAdapter(mContext, mDatas, mSearchName);
            mRvMapPoi.setAdapter(mMapPoiAdapter);
            mMapPoiAdapter.notifyDataSetChanged();
            mMapPoiAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                /**
                 * item条目点击事件监听
                 *
                 * @param view     ：当前点击控件
                 * @param position ：当前位置
                 * @param data     ：当前数据
                 */
                @Override
                public void onItemClick(View view, int position, Object data) {
                    SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) data;
                    // A suggestion can arrive without coordinates. Only suggestions with
                    // coordinates are returned to the caller.
                    if (info.pt != null) {
                        LatLng pt = info.pt;
                        double latitude = pt.latitude;
                        double longitude = pt.longitude;
                        mIntent.putExtra("latitude", latitude);
                        mIntent.putExtra("longitude", longitude);
                        // The caller identifies a picked location by result code 2.
                        setResult(2, mIntent);// resultCode为2
                        finish();
                    } else {
                        ToastUtil.showToast("搜索位置不存在");
                    }
                }
            });
        } else {
            // An empty reply to an empty box asks for input. An empty reply to typed text reports
            // that the search term matched nothing.
            if (mEtSearch.getText().toString().trim().equals("")) {
                ToastUtil.showToast("请输入搜索条件");
            } else {
                ToastUtil.showToast("搜索条件无效");
            }
        }
    }
}
