/*
 * Shows a two-list subway filter: subway lines on one side and the stations of the chosen line on
 * the other, each list headed by a "不限" entry with an empty id. getInstance stores a preselected
 * line id and a comma-separated station id string as arguments. initView reads them, sets up both
 * adapters with that preselection and sends clicks to a FilterSelectedListener. initData fetches
 * lines from "/subway/getSubWayInfo", appends them after the "不限" line and fills the stations of
 * the preselected line. setFilterSelected has to be called before any item is tapped, because both
 * click handlers call the listener directly.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.adapter.FilterSubwayLineAdapter;
import com.valmedex.shanghai.newversion.adapter.FilterSubwayStationAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.FilterModel;
import com.valmedex.shanghai.newversion.bean.SubwayInfo;
import com.valmedex.shanghai.newversion.bean.SubwayLine;
import com.valmedex.shanghai.newversion.bean.SubwayStation;
import com.valmedex.shanghai.newversion.interf.FilterSelectedListener;
import com.valmedex.shanghai.newversion.interf.RecyclerViewOnItemClickListener;
import com.valmedex.shanghai.newversion.utils.JsonUtil;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.valmedex.shanghai.newversion.widght.timeselector.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * Description: 地铁
 */
public class SubwayFragment extends BaseFragment {
    /**
     * Index 0 is the "不限" line added in initView. Server lines are appended after it.
     */
    private List<SubwayLine> mSubwayLines;
    /**
     * Cleared and refilled in place, followed by notifyDataSetChanged on mStationAdapter.
     */
    private List<SubwayStation> mSubwayStations;
    private FilterSelectedListener mFilterSelectedListener;

    private FilterSubwayLineAdapter mLineAdapter;
    private FilterSubwayStationAdapter mStationAdapter;
    /**
     * Preselected line id from the arguments; "" when none was given.
     */
    private String mSelectedSubwayLine;

    /**
     * subwayStation is a comma-separated id list; for example "12,15" becomes ["12", "15"] in
     * getSelectedStation.
     */
    public static SubwayFragment getInstance(String subwayLine, String subwayStation) {
        SubwayFragment subwayFragment = new SubwayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subwayLine", subwayLine);
        bundle.putString("subwayStation", subwayStation);
        subwayFragment.setArguments(bundle);
        return subwayFragment;
    }

    @Override
    protected void initView(View view) {
        // Expects the bundle written by getInstance.
        Bundle bundle = getArguments();
        mSelectedSubwayLine = bundle.getString("subwayLine", "");
        List<String> selectedStation = getSelectedStation(bundle.getString("subwayStation", ""));

        mSubwayLines = new ArrayList<>();
        // The "不限" line carries an empty station list. Picking it leaves only the "不限" station,
        // since setSubwayStation adds that entry before the empty list.
        List<SubwayStation> subwayStations = new ArrayList<>(1);
        SubwayLine subwayLine = new SubwayLine("", subwayStations, "不限");
        mSubwayLines.add(subwayLine);
        // 地铁站的初始化
        mSubwayStations = new ArrayList<>();

        // 地铁线的加载
        RecyclerView rvLineList = view.findViewById(R.id.rv_subway_line);
        rvLineList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mLineAdapter = new FilterSubwayLineAdapter(mSubwayLines);
        // The selection is set before any line data arrives; setSubwayLine fills the list later.
        mLineAdapter.setSelectedItem(mSelectedSubwayLine);
        rvLineList.setAdapter(mLineAdapter);
        mLineAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SubwayLine>() {
            @Override
            public void onItemClick(SubwayLine subwayLine, int pos) {
                // Reports the line id ("" for 不限) with its position, clears the station selection,
                // then shows that line's stations.
                mFilterSelectedListener.filterSelected(new FilterModel("subwayLine", subwayLine.id), pos);
                mStationAdapter.setSelectedStations(null);
                setSubwayStation(subwayLine.stationList);
            }
        });

        // 地铁站的加载
        RecyclerView rvStationList = view.findViewById(R.id.rv_subway_station);
        rvStationList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mStationAdapter = new FilterSubwayStationAdapter(mSubwayStations);
        mStationAdapter.setSelectedStations(selectedStation);
        rvStationList.setAdapter(mStationAdapter);
        mStationAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SubwayStation>() {
            @Override
            public void onItemClick(SubwayStation subwayStation, int pos) {
                // Reports the tapped station id ("" for 不限) with its position.
                mFilterSelectedListener.filterSelected(new FilterModel("subwayStation", subwayStation.id), pos);
            }
        });
    }

    /**
     * Splits on commas. An empty argument string yields null instead of a list. Arrays.asList
     * returns a fixed-size list.
     */
    private List<String> getSelectedStation(String subwayStation) {
        if (!TextUtil.isEmpty(subwayStation)) {
            return Arrays.asList(subwayStation.split(","));
        }
        return null;
    }

    /**
     * Rebuilds the station list as "不限" followed by the given line's stations. Used on line
     * clicks.
     */
    private void setSubwayStation(List<SubwayStation> stationList) {
        mSubwayStations.clear();
        SubwayStation subwayStation = new SubwayStation("", "不限");
        mSubwayStations.add(subwayStation);
        mSubwayStations.addAll(stationList);
        mStationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Sent with an empty parameter map.
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = "/subway/getSubWayInfo";
        HttpHelper.get(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
            }

            @Override
            public void onResponse(String response, int id) {
                // Lines are shown only when the parsed success flag is true. Otherwise the
                // server's errorMsg is toasted.
                SubwayInfo subwayInfo = JsonUtil.toObject(response, SubwayInfo.class);
                if (subwayInfo.success) {
                    setSubwayLine(subwayInfo.data.lineList);
                } else {
                    ToastUtil.showToast(subwayInfo.errorMsg);
                }
            }
        });
    }

    /**
     * Appends the server lines after "不限" and picks the starting stations. With no preselected
     * line, index 0 ("不限") gives just the 不限 station. Otherwise getInitStationList searches the
     * lines by id.
     */
    private void setSubwayLine(List<SubwayLine> lineList) {
        mSubwayLines.addAll(lineList);
        mLineAdapter.notifyDataSetChanged();

        List<SubwayStation> stationList = TextUtil.isEmpty(mSelectedSubwayLine) ? mSubwayLines.get(0).stationList :
                getInitStationList(mSubwayLines);
        initSubwayStation(stationList);
    }

    /**
     * Returns the first line whose id equals mSelectedSubwayLine, or the "不限" line's stations
     * when none matches.
     */
    private List<SubwayStation> getInitStationList(List<SubwayLine> subwayLines) {
        for (SubwayLine subwayLine : subwayLines) {
            if (mSelectedSubwayLine.equals(subwayLine.id)) {
                return subwayLine.stationList;
            }
        }
        return subwayLines.get(0).stationList;
    }

    /**
     * Must be set before the user taps either list; both click handlers call it without a null
     * check.
     */
    public void setFilterSelected(FilterSelectedListener listener) {
        mFilterSelectedListener = listener;
    }

    /**
     * Same rebuild as setSubwayStation, used once when the line data first arrives.
     */
    private void initSubwayStation(List<SubwayStation> stationList) {
        mSubwayStations.clear();
        SubwayStation station = new SubwayStation("", "不限");
        mSubwayStations.add(station);
        mSubwayStations.addAll(stationList);
        mStationAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        // The layout must contain rv_subway_line and rv_subway_station, which initView looks up.
        return R.layout.fragment_subway;
    }
}
