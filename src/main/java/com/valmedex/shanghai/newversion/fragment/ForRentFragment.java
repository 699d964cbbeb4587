/*
 * Shows a paged list of houses for rent and lets the user narrow it through four filter tabs. A
 * tab click swaps a child filter fragment into the shared panel. That fragment reports back
 * through filterSelected, which updates mConditions, relabels the tab and restarts paging at page
 * 1. getHouseList sends mConditions plus pageNum to the server and either replaces (page 1) or
 * extends mList, which the adapter reads directly. Tapping a house opens EvaluateListActivity with
 * its houseId and isPublic.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.EvaluateListActivity;
import com.valmedex.shanghai.newversion.adapter.ForRentHouseAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFilterFragment;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.FilterModel;
import com.valmedex.shanghai.newversion.bean.ForRentHouseBean;
import com.valmedex.shanghai.newversion.interf.FilterSelectedListener;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 房源: 待租房源列表, 可按商圈, 户型, 状态, 地铁筛选
 */
public class ForRentFragment extends BaseFragment implements View.OnClickListener, FilterSelectedListener, XRecyclerView.LoadingListener {
    /**
     * Default tab labels, indexed like mTabs; filterSelected puts them back when a filter is
     * cleared.
     */
    private static final String[] TAB_NAMES = {"商圈", "户型", "状态", "地铁"};
    /**
     * Condition keys for the subway tab; the other tabs store their values under businessCircle,
     * fewRoom and surveyStatus.
     */
    private static final String SUBWAY_LINE = "subwayLine";
    private static final String SUBWAY_STATION = "subwayStation";
    private TextView[] mTabs;
    private XRecyclerView mXrvHouseList;
    private RelativeLayout mNoData;
    private View mFilterPanel;
    private ForRentHouseAdapter mHouseAdapter;
    /**
     * Backing list shared with mHouseAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ForRentHouseBean.DataBean> mList = new ArrayList<>();
    /**
     * 当前筛选条件: 条件名 -> 值
     */
    private Map<String, String> mConditions = new HashMap<>();
    /**
     * Index of the tab whose panel is showing, or -1 when the panel is closed.
     */
    private int mOpenTab = -1;
    /**
     * Page requested by the next getHouseList call; 1 means the list is replaced rather than
     * extended.
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_for_rent;
    }

    @Override
    protected void initView(View view) {
        // Order must match TAB_NAMES and the switch in onClick: 0 business circle, 1 house type, 2
        // state, 3 subway.
        mTabs = new TextView[]{view.findViewById(R.id.tv_business_circle), view.findViewById(R.id.tv_house_type),
                view.findViewById(R.id.tv_state), view.findViewById(R.id.tv_subway)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mFilterPanel = view.findViewById(R.id.fl_filter);
        mNoData = view.findViewById(R.id.rl_no_data);
        mXrvHouseList = view.findViewById(R.id.xrv_house_list);
        RecyclerViewUtils.setDirection(mXrvHouseList, mContext);
        mXrvHouseList.setLoadingListener(this);
        mHouseAdapter = new ForRentHouseAdapter(mContext, mList);
        mHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The adapter passes the clicked house as data; the cast relies on it being a
                // ForRentHouseBean.DataBean.
                ForRentHouseBean.DataBean house = (ForRentHouseBean.DataBean) data;
                Intent intent = new Intent(mContext, EvaluateListActivity.class);
                intent.putExtra("houseId", house.houseId);
                intent.putExtra("isPublic", house.isPublic);
                startActivity(intent);
            }
        });
        mXrvHouseList.setAdapter(mHouseAdapter);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with no conditions set.
        getHouseList();
    }

    /**
     * Returns an empty string for an unset condition, so filter fragments and the station split
     * never receive null.
     */
    private String getCondition(String key) {
        String value = mConditions.get(key);
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its tab index; only the four tabs register this listener,
        // so the index is 0 to 3.
        int index = Arrays.asList(mTabs).indexOf(v);
        // Clicking the tab whose panel is already open closes it instead of rebuilding the same
        // panel.
        if (index == mOpenTab) {
            closeFilter();
            return;
        }
        Fragment fragment;
        // Each filter fragment is created with the current value so it can show the existing
        // selection.
        switch (index) {
            case 0:
                fragment = BusinessCircleFragment.getInstance(getCondition("businessCircle"));
                break;
            case 1:
                fragment = HouseTypeFragment.getInstance(getCondition("fewRoom"));
                break;
            case 2:
                fragment = CanBeStateFragment.getInstance(getCondition("surveyStatus"));
                break;
            default:
                // Index 3 lands here; the subway panel gets both the line and the comma-separated
                // station list.
                SubwayFragment subwayFragment = SubwayFragment.getInstance(getCondition(SUBWAY_LINE), getCondition(SUBWAY_STATION));
                subwayFragment.setFilterSelected(this);
                fragment = subwayFragment;
                break;
        }
        // Panels of type BaseFilterFragment get this fragment as their listener, so their choices
        // arrive in filterSelected.
        if (fragment instanceof BaseFilterFragment) {
            ((BaseFilterFragment) fragment).setFilterSelected(this);
        }
        // Replacing rather than adding keeps at most one panel inside fl_filter.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_filter, fragment).commit();
        mFilterPanel.setVisibility(View.VISIBLE);
        mOpenTab = index;
        // Highlights only the tab whose panel is now open.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }

    /**
     * Hides the panel and clears every highlight; mOpenTab goes back to -1 so the next tab click
     * opens a panel.
     */
    private void closeFilter() {
        mFilterPanel.setVisibility(View.GONE);
        mOpenTab = -1;
        for (TextView tab : mTabs) {
            tab.setSelected(false);
        }
    }

    @Override
    public void filterSelected(FilterModel filterModel, int pos) {
        String value = filterModel.value;
        if (SUBWAY_STATION.equals(filterModel.key) && !TextUtils.isEmpty(value)) {
            // 地铁站可多选: 点一次加入, 再点一次去掉
            Set<String> stations = new LinkedHashSet<>(Arrays.asList(TextUtils.split(getCondition(SUBWAY_STATION), ",")));
            // Toggle example: with stored stations A,B, choosing B leaves A and choosing C gives
            // A,B,C. The set keeps first-seen order, and an empty stored value splits into no
            // entries, so the first pick yields just that station.
            if (!stations.remove(value)) {
                stations.add(value);
            }
            value = TextUtils.join(",", stations);
        }
        // If toggling removed the last station, value is empty here and the station condition is
        // dropped.
        if (TextUtils.isEmpty(value)) {
            mConditions.remove(filterModel.key);
        } else {
            mConditions.put(filterModel.key, value);
        }
        // Captured before closeFilter resets mOpenTab to -1, so the label of the tab that was open
        // can still be updated.
        int tab = mOpenTab;
        if (SUBWAY_LINE.equals(filterModel.key)) {
            // 换线路: 清空已选的站, 面板留着选站
            mConditions.remove(SUBWAY_STATION);
        } else {
            // Every other choice, including a station toggle, closes the panel.
            closeFilter();
        }
        // 筛选栏显示所选条件, 不限时显示原名称
        if (tab == 3) {
            // The subway label shows a selection when either a line or stations are set.
            boolean none = TextUtils.isEmpty(getCondition(SUBWAY_LINE)) && TextUtils.isEmpty(getCondition(SUBWAY_STATION));
            mTabs[tab].setText(none ? TAB_NAMES[tab] : TAB_NAMES[tab] + "(已选)");
        } else if (tab >= 0) {
            // Other tabs show the chosen option's name, or the default label when the value is
            // empty; with no panel open (tab -1) no label changes.
            mTabs[tab].setText(TextUtils.isEmpty(value) ? TAB_NAMES[tab] : filterModel.name);
        }
        // Restarts at page 1 so results for the new conditions replace the current list.
        onRefresh();
    }

    private void getHouseList() {
        Map<String, String> paramMap = HttpHelper.getParamMap();
        // Conditions go out as top-level parameters under their own keys, with pageNum sent as a
        // string.
        paramMap.putAll(mConditions);
        paramMap.put("pageNum", pageNum + "");
        HttpHelper.postJson("/houseKeeper/houseManager/getForRentHouseList", GsonUtils.toJsonString(paramMap), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
                // A network failure shows the no-data view on any page, after stopping the refresh
                // and load indicators.
                RecyclerViewUtils.setNoInterData(mXrvHouseList, mNoData);
            }

            @Override
            public void onResponse(String response, int id) {
                // Stops both pull indicators before any branch, so they end even when the server
                // reports failure.
                RecyclerViewUtils.setHideHeader(mXrvHouseList);
                ForRentHouseBean houseBean = GsonUtils.toObject(response, ForRentHouseBean.class);
                if (houseBean.success) {
                    // Page 1 clears the old rows first, so a refresh that returns nothing leaves
                    // the list empty.
                    if (pageNum == 1) {
                        mList.clear();
                        mHouseAdapter.notifyDataSetChanged();
                    }
                    if (houseBean.data != null && houseBean.data.size() > 0) {
                        RecyclerViewUtils.showData(mXrvHouseList, mNoData);
                        mList.addAll(houseBean.data);
                        mHouseAdapter.notifyDataSetChanged();
                    } else {
                        // Empty page: on page 1 the no-data view shows; on later pages load-more
                        // is switched off.
                        RecyclerViewUtils.setNoData(mXrvHouseList, mNoData, pageNum);
                    }
                } else {
                    // A server-side failure only shows its error text; the list stays as it was.
                    ToastUtil.showToast(houseBean.error);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always starts again from page 1.
        pageNum = 1;
        getHouseList();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; its rows are appended because pageNum is now above 1.
        pageNum++;
        getHouseList();
    }
}
