/*
 * Builds the home screen for a logged-in user: a title bar with profile and message icons, an
 * image banner, and a four-column grid of function tiles chosen by the stored login role. initView
 * picks the icon and label arrays for the role, turns them into FunctionLabelBean tiles plus
 * filler cells, and sends each tile tap to an activity based on grid position and role. onResume
 * shows the stored "isHasMessage" flag on the message icon. Tapping that icon opens the message
 * center and clears the flag. initData asks HomeHttpUtils to fill the banner and passes mData
 * along to it.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.bean.FunctionLabelBean;
import com.valmedex.shanghai.newversion.activity.AboutPasswordActivity;
import com.valmedex.shanghai.newversion.activity.AddSikeActivity;
import com.valmedex.shanghai.newversion.activity.DeliveryConfirmingWebViewActivity;
import com.valmedex.shanghai.newversion.activity.EntrustContractActivity;
import com.valmedex.shanghai.newversion.activity.ForRentMapActivity;
import com.valmedex.shanghai.newversion.activity.MessageCenterActivity;
import com.valmedex.shanghai.newversion.activity.MineActivity;
import com.valmedex.shanghai.newversion.activity.PrivateGuestActivity;
import com.valmedex.shanghai.newversion.activity.PrivateHouseActivity;
import com.valmedex.shanghai.newversion.activity.PublicHouseActivity;
import com.valmedex.shanghai.newversion.adapter.BrokerAdapter;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.HomeUrlBean;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.HomeHttpUtils;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.widght.FlyBanner;
import com.valmedex.shanghai.newversion.widght.MyGridLayoutManager;
import com.yuyh.library.imgsel.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HouseDirectorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Parallel to sflabels: entry i of each array forms one tile. The order fixes the grid
     * position that onItemClick switches on: 0 opens the rent map, 1 private listings and 2 public
     * listings.
     */
    private int sficons[] = {R.mipmap.home_rent_map, R.mipmap.home_private_houses, R.mipmap.home_common_houses};

    /**
     * Parallel to gjlabels. Its single tile sits at position 0, where the click handler opens
     * delivery confirmation.
     */
    private int gjicons[] = {R.mipmap.home_delivery};

    private String sflabels[] = {"待租地图", "私盘", "公盘"};

    private String gjlabels[] = {"确认送达"};

    /**
     * Copies of the icon and label arrays picked for the current role in initView. They are built
     * with the same length, so each index yields one complete tile.
     */
    private String[] mNewLabels;
    private int[] mNewIcon;
    private FlyBanner mBannner;
    private RecyclerView mRvGridview;
    private ImageView mNews;

    /**
     * Mirrors the "isHasMessage" preference. It is refreshed on every resume and set to false when
     * the message icon is tapped.
     */
    private boolean mHasMessage;
    /**
     * Role code read once in initView. The click handler compares against this same value, so tile
     * meaning follows the role captured when the view was built.
     */
    private String mLoginRole;

    @Override
    protected void initTitle(View view) {
        View fl_title = view.findViewById(R.id.fl_title);
        ImageView iv_human = fl_title.findViewById(R.id.iv_human);
        iv_human.setVisibility(View.VISIBLE);
        iv_human.setBackgroundResource(R.mipmap.home_my);
        iv_human.setOnClickListener(this);
        TextView tv_mine = view.findViewById(R.id.tv_mine);
        tv_mine.setVisibility(View.GONE);
        tv_mine.setOnClickListener(this);
        mNews = fl_title.findViewById(R.id.iv_news);
        mNews.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isMsgSelect();
    }

    /**
     * Reads the flag with a default of false, so a missing preference leaves the icon unselected.
     * Because it runs on every resume, it picks up any change made to the preference while the
     * fragment was paused.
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
        mLoginRole = SpUtils.getString("loginRole", "");
        // With the first role code the grid gets the three tiles from sficons and sflabels. With
        // the second code it gets the single tile from gjicons and gjlabels.
        if ("1000400070004".equals(mLoginRole)) {
            mNewIcon = new int[sficons.length];
            mNewLabels = new String[sficons.length];
            for (int i = 0; i < sficons.length; i++) {
                mNewIcon[i] = sficons[i];
                mNewLabels[i] = sflabels[i];
            }
        } else if ("1000400070002".equals(mLoginRole)) {
            mNewIcon = new int[gjicons.length];
            mNewLabels = new String[gjicons.length];
            for (int i = 0; i < gjicons.length; i++) {
                mNewIcon[i] = gjicons[i];
                mNewLabels[i] = gjlabels[i];
            }
        }

        mBannner = view.findViewById(R.id.fl_banner);
        mRvGridview = view.findViewById(R.id.rv_gridview);
        // Four columns per row. Three real tiles therefore fill part of the first row, and the
        // filler cells continue after them.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(mContext, 4);
        mRvGridview.setLayoutManager(myGridLayoutManager);
        mRvGridview.addItemDecoration(new DividerGridItemDecoration(mContext));
        // functionLabelBeanArrayList holds only the real tiles. validList holds the same tiles
        // followed by filler cells, and the adapter receives both lists.
        // 视图重建时先清空, 格子不重复
        functionLabelBeanArrayList.clear();
        validList.clear();
        // Each tile goes into both lists in the same order, so index i in
        // functionLabelBeanArrayList and index i in validList hold the same bean.
        for (int i = 0; i < mNewIcon.length; i++) {
            FunctionLabelBean functionLabelBean = new FunctionLabelBean(mNewIcon[i], mNewLabels[i]);
            functionLabelBeanArrayList.add(functionLabelBean);
            validList.add(functionLabelBean);
        }
        // 补齐占位格子
        for (int i = 0; i < 15; i++) {
            // A fixed 15 filler cells are added whatever the tile count. Three real tiles give a
            // validList of 18 entries, and one tile gives 16.
            validList.add(new FunctionLabelBean(R.mipmap.phone_icon, "i"));
        }
        BrokerAdapter brokerAdapter = new BrokerAdapter(mContext, functionLabelBeanArrayList, validList);
        mRvGridview.setAdapter(brokerAdapter);
        brokerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // position is the grid index. Positions past the role's tiles do nothing: for the
                // second role, cases 1 and 2 fail their role check, and positions 3 and up match
                // no case.
                switch (position) {
                    case 0:
                        if ("1000400070004".equals(mLoginRole)) {
                            Intent intent = new Intent(getActivity(), ForRentMapActivity.class);
                            startActivity(intent);
                        } else if ("1000400070002".equals(mLoginRole)) {
                            deliveryConfirming();
                        }
                        break;
                    case 1:
                        if ("1000400070004".equals(mLoginRole)) {
                            privateHouseOrder();
                        }

                        break;
                    case 2:
                        if ("1000400070004".equals(mLoginRole)) {
                            publicHouse();
                        }

                        break;
                }
            }
        });
    }

    private void aboutpassword() {
        Intent intent = new Intent(mContext, AboutPasswordActivity.class);
        startActivity(intent);
    }

    private void deliveryConfirming() {
        onEvent(mContext, "a_hp_delivery");// 确认送达点击统计
        startActivity(new Intent(mContext, DeliveryConfirmingWebViewActivity.class)); // 确认送达
    }

    private void privateCustomer() {
        startActivity(new Intent(mContext, PrivateGuestActivity.class)); // 私客确认
    }

    private void privateInput() {
        Intent inIntent = new Intent(mContext, AddSikeActivity.class);// 录单
        inIntent.putExtra("whereFrom", "xuqiudanXiangqing");   // 从需求单详情界面进入添加客户界面标识
        inIntent.putExtra("isHideControl", false);
        inIntent.putExtra("isHomePage", true);
        startActivity(inIntent);
    }

    private void entrust() {
        startActivity(new Intent(mContext, EntrustContractActivity.class)); // 委托合同录入
    }

    // 私盘订单
    private void privateHouseOrder() {
        PrivateHouseActivity.actionStart(mContext);
    }

    //公盘
    private void publicHouse() {
        PublicHouseActivity.actionStart(mContext);
    }


    // 消息中心
    private void msgCenter() {
        startActivity(new Intent(mContext, MessageCenterActivity.class));
    }


    /**
     * Banner entry list handed to HomeHttpUtils together with the banner view in initData.
     */
    List<HomeUrlBean.DataBean> mData = new ArrayList<>();

    private ArrayList<FunctionLabelBean> functionLabelBeanArrayList = new ArrayList<>();
    private ArrayList<FunctionLabelBean> validList = new ArrayList<>();

    @Override
    protected void initData() {
        // Banner loading is handed off entirely to the helper. This fragment only supplies the
        // view and the list.
        HomeHttpUtils.getHttpImageUrl(mBannner, mData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_human://我的
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            // Opens the message center first, then clears the stored flag and the icon's selected
            // state. The next resume therefore shows no new messages until the preference is set
            // true again.
            case R.id.iv_news://消息
                msgCenter();
                mHasMessage = false;
                SpUtils.remove("isHasMessage");
                SpUtils.putBoolean("isHasMessage",mHasMessage);
                mNews.setSelected(mHasMessage);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }
}
