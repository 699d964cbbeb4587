/*
 * Map screen for rentals. Tapping the search field opens MapPoiActivity for a result, and a
 * returned location recenters the Baidu map. The search field is made unfocusable so a tap acts
 * like a button instead of raising the keyboard, the filter view is hidden, and the iv_human view
 * closes the screen. The map handle is taken in initView and used only in onActivityResult.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseActivity;

/**
 * 待租地图: 点搜索框搜地点, 选中后地图移到该处
 */
public class ForRentMapActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code sent to MapPoiActivity, paired with RESULT_POI below; any other result, such as
     * a cancel, leaves the map unchanged.
     */
    private static final int REQUEST_POI = 1;
    private static final int RESULT_POI = 2;
    private BaiduMap mBaiduMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_for_rent_map;
    }

    @Override
    protected void initTitle() {
        findViewById(R.id.iv_human).setOnClickListener(this);
        View search = findViewById(R.id.et_search);
        search.setFocusable(false);
        search.setOnClickListener(this);
        findViewById(R.id.tv_filter).setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mBaiduMap = ((MapView) findViewById(R.id.mv_map)).getMap();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_human:
                finish();
                break;
            case R.id.et_search:
                startActivityForResult(new Intent(mContext, MapPoiActivity.class), REQUEST_POI);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POI && resultCode == RESULT_POI) {
            // Missing coordinates default to 0, which centers the map on latitude 0, longitude 0.
            LatLng center = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
        }
    }
}
