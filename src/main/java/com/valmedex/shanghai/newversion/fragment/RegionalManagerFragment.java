/*
 * Builds a home screen for a group of login roles. It has a banner, a four-column grid of function
 * entries picked by the role code stored under "loginRole", and a title bar with a profile icon
 * and a message icon. initView copies the role's icon and label pair into mNewIcon and mNewLabels,
 * wraps each pair in a FunctionLabelBean and hands the beans to a BrokerAdapter. The click handler
 * then routes each cell by grid position and by role code again. initData loads banner images and
 * posts a request whose count is written onto any grid entry labelled "我的审批". The message icon's
 * selected state follows the "isHasMessage" preference: it is read on each onResume and cleared
 * when the icon is tapped.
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
import com.valmedex.shanghai.newversion.activity.BacklogWebViewActivity;
import com.valmedex.shanghai.newversion.activity.ForRentMapActivity;
import com.valmedex.shanghai.newversion.activity.LeaseContractActivity;
import com.valmedex.shanghai.newversion.activity.MessageCenterActivity;
import com.valmedex.shanghai.newversion.activity.MineActivity;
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

public class RegionalManagerFragment extends BaseFragment implements View.OnClickListener {
    private FlyBanner mBannner;
    private RecyclerView mRvGridview;
    private BrokerAdapter mBrokerAdapter;
    private ImageView mNews;
    /**
     * Request code passed to startActivityForResult when myapproval opens LeaseContractActivity.
     */
    private static int SKIP_REQUEST = 1;
    /**
     * 消息有新消息标记
     */
    private boolean mHasMessage;
    /**
     * Each icon array is paired by index with the label array of the same prefix (icons/labels,
     * leadicons/leadlabels, meeticons/meetlabels). initView copies a whole pair at once, so both
     * arrays of a pair must keep the same length and order.
     */
    private int[] icons = {
            R.mipmap.home_rent_map,
            R.mipmap.home_backlog,
    };

    private int[] leadicons = {
            R.mipmap.home_rent_map,
            R.mipmap.home_my_approval,
    };

    private int[] meeticons = {
            R.mipmap.home_backlog,
    };
    private int[] managericons = {
            R.mipmap.home_my_approval,
    };
    private String[] labels = {
            "待租地图",
            "待办总览",
    };
    private String[] leadlabels = {
            "待租地图",
            "我的审批",
    };

    private String[] meetlabels = {
            "待办总览",
    };
    private String[] managerlabels = {
            "我的审批",
    };
    /**
     * Holds the current role's real entries only, in grid order.
     */
    private ArrayList<FunctionLabelBean> functionLabelBeanArrayList = new ArrayList<>();
    List<HomeUrlBean.DataBean> mData = new ArrayList<>();
    /**
     * Role-specific copies filled in initView. Their order fixes the grid positions that
     * onItemClick switches on.
     */
    private int[] mNewIcon;
    private String[] mNewLabels;
    /**
     * Holds the role's entries followed by 15 placeholder beans. getAuditCount searches this list
     * by label.
     */
    private ArrayList<FunctionLabelBean> validList = new ArrayList<>();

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
        // Kept as a field because isMsgSelect and onClick change its selected state after setup.
        mNews = titleView.findViewById(R.id.iv_news);
        mNews.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否有新消息
        isMsgSelect();
    }

    /**
     * Reads "isHasMessage" (false when absent) and shows it as mNews's selected state. It needs
     * initTitle to have set mNews first.
     */
    private void isMsgSelect() {
        mHasMessage = SpUtils.getBoolean("isHasMessage", false);
        if (mHasMessage) {
            mNews.setSelected(true);
        } else {
            mNews.setSelected(false);
        }

    }

    @Override
    protected void initView(View view) {
        // Read once here and captured by the click listener below, so a different stored role only
        // takes effect when the view is built again.
        String loginRole = SpUtils.getString("loginRole", "");
        // 按登录角色选择功能入口
        if ("1000400070005".equals(loginRole)) {
            // Role 1000400070005 gets both entries of icons/labels: 待租地图 at position 0 and 待办总览 at
            // position 1.
            int length = icons.length;
            mNewIcon = new int[length];
            mNewLabels = new String[length];
            for (int i=0;i<icons.length;i++){
                mNewIcon[i]=icons[i];
                mNewLabels[i]=labels[i];
            }

        } else if ("1000400070006".equals(loginRole)||"1000400070007".equals(loginRole)||"1000400070008".equals(loginRole)||"1000400070009".equals(loginRole)||"1000400070013".equals(loginRole)) {
            // These five role codes get leadicons/leadlabels: 待租地图 at position 0 and 我的审批 at
            // position 1.
            int length = leadicons.length;
            mNewIcon = new int[length];
            mNewLabels = new String[length];
            for (int j=0;j<leadicons.length;j++){
                mNewIcon[j]=leadicons[j];
                mNewLabels[j]=leadlabels[j];
            }
        } else if ("1000400070010".equals(loginRole)) {
            // Role 1000400070010 gets a single entry, 待办总览 at position 0. That is why case 0 below
            // sends this role to backlog.
            int length = meeticons.length;
            mNewIcon = new int[length];
            mNewLabels = new String[length];
            for (int i=0;i<meeticons.length;i++){
                mNewIcon[i]=meeticons[i];
                mNewLabels[i]=meetlabels[i];
            }
        }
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
        for (int i = 0; i < mNewIcon.length; i++) {
            // The same bean instance goes into both lists, so an audit number later set through
            // validList also shows on the entry in functionLabelBeanArrayList.
            final FunctionLabelBean functionLabelBean = new FunctionLabelBean(mNewIcon[i], mNewLabels[i]);
            functionLabelBeanArrayList.add(functionLabelBean);
            validList.add(functionLabelBean);
        }
        // Appends 15 placeholder beans (phone_icon, label "i") to validList only. For example, a
        // lead role gives functionLabelBeanArrayList 2 items and validList 17.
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
                // Dispatches on grid position, so the order of the role's icon array decides what
                // each cell opens. At position 0, role 1000400070010 opens backlog and the six
                // other listed roles open ForRentMapActivity.
                switch (position) {
                    case 0:
                        if ("1000400070010".equals(loginRole)) {
                            backlog();
                        } else if ("1000400070005".equals(loginRole) || "1000400070006".equals(loginRole) || "1000400070007".equals(loginRole) ||
                                "1000400070008".equals(loginRole) || "1000400070009".equals(loginRole) || "1000400070013".equals(loginRole)) {
                            startActivity(new Intent(getActivity(), ForRentMapActivity.class));
                        }
                        break;
                    case 1:
                        // Position 1 is 我的审批 for the lead roles and 待办总览 for 1000400070005.
                        if ("1000400070006".equals(loginRole) || "1000400070007".equals(loginRole) || "1000400070008".equals(loginRole) || "1000400070009".equals(loginRole) || "1000400070013".equals(loginRole)) {
                            myapproval();
                        } else {
                            backlog();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens the approval list for a result, with SKIP_REQUEST as the request code.
     */
    private void myapproval() {
        Intent intent = new Intent(mContext, LeaseContractActivity.class);
        startActivityForResult(intent, SKIP_REQUEST);
    }

    private void backlog() {
        Intent intent = new Intent(mContext, BacklogWebViewActivity.class);//加载h5界面
        startActivity(intent);
    }

    /**
     * 消息中心
     */
    private void msgCenter() {
        startActivity(new Intent(mContext, MessageCenterActivity.class));
    }

    @Override
    protected void initData() {
        // Banner images are loaded into mBannner along with mData, then the approval count is
        // requested. The callback uses mBrokerAdapter, so initView must have run before this.
        HomeHttpUtils.getHttpImageUrl(mBannner, mData);
        getAuditCount();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The profile icon and the message icon share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_human:
                intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_news:
                msgCenter();
                // Clears the flag in memory and in preferences, so the next onResume keeps the
                // icon unselected. After the remove and the put, the stored value is false, which
                // matches the default isMsgSelect reads with.
                mHasMessage = false;
                SpUtils.remove("isHasMessage");
                SpUtils.putBoolean("isHasMessage", mHasMessage);
                mNews.setSelected(false);
                break;
        }
    }
    /**
     * Posts the common parameter map as JSON to the approval-count endpoint. When "success" is
     * "true", the "data" string becomes the audit number on each validList entry labelled 我的审批,
     * and the grid is refreshed. Otherwise the "error" text is shown in a toast. For role
     * 1000400070010 no entry has that label, so only the refresh happens. Request errors are
     * ignored.
     */
    private void getAuditCount(){
        String url ="/cfContract/cfContractWork/appWorkCfContractApprovalTaskListCount" ;
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                // new JSONObject throws JSONException on text that is not a JSON object.
                // onResponse declares it instead of catching it.
                JSONObject jsonObject=new JSONObject(response);
                // optString yields "" for a missing key, so a reply without "success" takes the
                // toast branch.
                String success=jsonObject.optString("success");
                String data=jsonObject.optString("data");
                String error=jsonObject.optString("error");
                if (success.equals("true")){
                    for(int i=0;i<validList.size();i++){
                        if (validList.get(i).label.equals("我的审批")){
                            validList.get(i).setAuditNumber(data);
                        }
                    }
                    mBrokerAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(error);
                }
            }
        };
        String jsonStr = GsonUtils.toJsonString(HttpHelper.getParamMap());
        HttpHelper.postJson(url,jsonStr,callback);
    }
    @Override
    protected int getContentView() {
        // Same layout as ShopManagerFragment, so both fragments look up the same view ids.
        return R.layout.fragment_home;
    }

}
