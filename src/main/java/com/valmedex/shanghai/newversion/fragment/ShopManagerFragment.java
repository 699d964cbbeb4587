/*
 * Builds a home screen with a banner, a four-column grid of three fixed entries (待租地图, 新客户, 我的审批)
 * and a title bar with a profile icon and a message icon. initView wraps each icon/label pair in a
 * FunctionLabelBean, pads validList with 15 placeholders and hands both lists to a BrokerAdapter,
 * whose clicks open an activity chosen by grid position. initData loads banner images and requests
 * the approval count, which is written onto the 我的审批 entry. The message icon follows the
 * "isHasMessage" preference: it is read on each onResume and reset to false when tapped.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.bean.FunctionLabelBean;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.ForRentMapActivity;
import com.valmedex.shanghai.newversion.activity.LeaseContractActivity;
import com.valmedex.shanghai.newversion.activity.MessageCenterActivity;
import com.valmedex.shanghai.newversion.activity.MineActivity;
import com.valmedex.shanghai.newversion.activity.YiRobGuestActivity;
import com.valmedex.shanghai.newversion.adapter.BrokerAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.HomeUrlBean;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.HomeHttpUtils;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.valmedex.shanghai.newversion.widght.FlyBanner;
import com.valmedex.shanghai.newversion.widght.MyGridLayoutManager;
import com.yuyh.library.imgsel.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopManagerFragment extends BaseFragment implements View.OnClickListener {
    private FlyBanner mBannner;
    private RecyclerView mRvGridview;
    private BrokerAdapter mBrokerAdapter;
    private ImageView mNews;
    /**
     * Request code used when myapproval opens LeaseContractActivity for a result.
     */
    private static int SKIP_REQUEST = 1;
    /**
     * 消息有新消息标记
     */
    private boolean mHasMessage;
    /**
     * Paired by index with labels. Positions 0, 1 and 2 here are the cases onItemClick switches
     * on, so reordering one array means reordering the other and the switch.
     */
    private int[] icons = {
            R.mipmap.home_rent_map,
            R.mipmap.home_new_client,
            R.mipmap.home_my_approval,

    };
    private String[] labels = {
            "待租地图",
            "新客户",
            "我的审批",
    };
    private ArrayList<FunctionLabelBean> functionLabelBeanArrayList = new ArrayList<>();
    /**
     * The three real entries followed by 15 placeholders. getAuditCount looks up the 我的审批 entry in
     * this list.
     */
    private ArrayList<FunctionLabelBean> validList = new ArrayList<>();
    List<HomeUrlBean.DataBean> mData = new ArrayList<>();

    @Override
    protected void initTitle(View view) {
        View titleView = view.findViewById(R.id.fl_title);
        ImageView left = titleView.findViewById(R.id.iv_human);
        left.setVisibility(View.VISIBLE);
        left.setBackgroundResource(R.mipmap.home_my);
        left.setOnClickListener(this);
        TextView center = view.findViewById(R.id.tv_mine);
        center.setVisibility(View.GONE);
        center.setOnClickListener(this);
        // Kept as a field because isMsgSelect and onClick change its selected state later.
        mNews = titleView.findViewById(R.id.iv_news);
        mNews.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否有新消息
        isMsgSelect();
    }

    private void isMsgSelect() {
        // Reads "isHasMessage" (false when absent) on every resume. It relies on initTitle having
        // set mNews.
        mHasMessage = SpUtils.getBoolean("isHasMessage", false);
        if (mHasMessage) {
            mNews.setSelected(true);
        } else {
            mNews.setSelected(false);
        }

    }

    @Override
    protected void initView(View view) {
        // 获取控件
        mBannner = view.findViewById(R.id.fl_banner);
        mRvGridview = view.findViewById(R.id.rv_gridview);
        MyGridLayoutManager manager = new MyGridLayoutManager(mContext, 4);
        mRvGridview.setLayoutManager(manager);
        mRvGridview.addItemDecoration(new DividerGridItemDecoration(mContext));
        // 取数据
        // 视图重建时先清空, 格子不重复
        functionLabelBeanArrayList.clear();
        validList.clear();
        for (int i = 0; i < icons.length; i++) {
            // One bean instance is shared by both lists, so setting the audit number through
            // validList also changes the entry in functionLabelBeanArrayList.
            final FunctionLabelBean functionLabelBean = new FunctionLabelBean(icons[i], labels[i]);
            functionLabelBeanArrayList.add(functionLabelBean);
            validList.add(functionLabelBean);
        }
        // Only validList gets the 15 placeholder beans (phone_icon, label "i"), giving it 18 items
        // against 3 in functionLabelBeanArrayList.
        for (int i = 0; i < 15; i++) {
            FunctionLabelBean functionLabelBean = new FunctionLabelBean(R.mipmap.phone_icon, "i");
            validList.add(functionLabelBean);
        }
        // 配置适配器
        mBrokerAdapter = new BrokerAdapter(mContext, functionLabelBeanArrayList, validList);
        mRvGridview.setAdapter(mBrokerAdapter);
        // 列表点击监听
        mBrokerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                // Position 0 opens the rent map, 1 opens YiRobGuestActivity through RobCustomer,
                // and 2 opens the approval list for a result. Any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), ForRentMapActivity.class));
                        break;
                    case 1:
                        //新客户
                        RobCustomer();

                        break;
                    case 2:
                        myapproval();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens YiRobGuestActivity for the 新客户 cell.
     */
    private void RobCustomer() {
        Intent intent = new Intent(mContext, YiRobGuestActivity.class);
        startActivity(intent);
    }

    /**
     * 消息中心
     */
    private void msgCenter() {
        startActivity(new Intent(mContext, MessageCenterActivity.class));
    }

    /**
     * Starts LeaseContractActivity with SKIP_REQUEST as the request code.
     */
    private void myapproval() {
        Intent intent = new Intent(mContext, LeaseContractActivity.class);
        startActivityForResult(intent, SKIP_REQUEST);
    }


    @Override
    protected void initData() {
        // Fills the banner along with mData, then fetches the approval count. The callback needs
        // mBrokerAdapter from initView.
        HomeHttpUtils.getHttpImageUrl(mBannner, mData);
        getAuditCount();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_human:
                intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_news:
                msgCenter();
                // Clears the flag in memory and in preferences before the next onResume reads it,
                // so the icon stays unselected after returning from the message center.
                mHasMessage = false;
                SpUtils.remove("isHasMessage");
                SpUtils.putBoolean("isHasMessage", mHasMessage);
                mNews.setSelected(false);
                break;
        }
    }

    /**
     * Posts the shared parameter map as JSON. On "success" equal to "true", the "data" string is
     * set as the audit number on the 我的审批 entry and the grid is refreshed. Otherwise the "error"
     * text is toasted. A missing key reads as "" through optString, so a reply without "success"
     * also ends in the toast. Request errors are ignored.
     */
    private void getAuditCount() {
        String url = "/cfContract/cfContractWork/appWorkCfContractApprovalTaskListCount";
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String success = jsonObject.optString("success");
                String data = jsonObject.optString("data");
                String error = jsonObject.optString("error");
                if (success.equals("true")) {
                    for (int i = 0; i < validList.size(); i++) {
                        if (validList.get(i).label.equals("我的审批")) {
                            validList.get(i).setAuditNumber(data);
                        }
                    }
                    mBrokerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(error);
                }
            }
        };
        String jsonStr = GsonUtils.toJsonString(HttpHelper.getParamMap());
        HttpHelper.postJson(url, jsonStr, callback);
    }

    @Override
    protected int getContentView() {
        // Shares fragment_home with RegionalManagerFragment, so the same view ids must exist in
        // it.
        return R.layout.fragment_home;
    }

}
