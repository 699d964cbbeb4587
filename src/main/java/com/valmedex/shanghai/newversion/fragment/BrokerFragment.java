/*
 * Builds the broker home screen: a title bar, an image banner and a four-column grid of six
 * function tiles. Each tile tap records an analytics event through onEvent and then opens the
 * matching screen. The news icon's selected state mirrors the stored "isHasMessage" flag. onResume
 * re-reads that flag, and onClick clears it once the message center is opened. The view is built
 * in initView and the banner is filled in initData, which passes mBannner and mData to
 * HomeHttpUtils.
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
import com.valmedex.shanghai.newversion.activity.BacklogWebViewActivity;
import com.valmedex.shanghai.newversion.activity.ForRentMapActivity;
import com.valmedex.shanghai.newversion.activity.MessageCenterActivity;
import com.valmedex.shanghai.newversion.activity.MessageWebViewActivity;
import com.valmedex.shanghai.newversion.activity.MineActivity;
import com.valmedex.shanghai.newversion.activity.PrivateGuestActivity;
import com.valmedex.shanghai.newversion.activity.PrivateHouseActivity;
import com.valmedex.shanghai.newversion.activity.PublicHouseActivity;
import com.valmedex.shanghai.newversion.activity.RobGuestActivity;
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

/**
 * <describe>管家首页
 * <p>
 */

public class BrokerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title-bar news icon; it is selected while the stored "isHasMessage" flag is true. It is
     * assigned in initTitle, so isMsgSelect and onClick need initTitle to have run first.
     */
    private ImageView mNews;
    private boolean mHasMessage;
    private FlyBanner mBannner;
    /**
     * Parallel to labels: index i of both arrays makes one tile, and that index is the click
     * position handled in initView. The loop runs over icons.length, so labels must have at least
     * as many entries.
     */
    private int[] icons = {R.mipmap.home_rent_map, R.mipmap.home_rob_guest, R.mipmap.home_private_client, R.mipmap.home_appointment_house, R.mipmap.home_private_houses, R.mipmap.home_common_houses};
    private String[] labels = {"待租地图", "抢客", "私客", "约看", "私盘", "公盘"};
    /**
     * Holds only the six real tiles. It is cleared and refilled on each initView call.
     */
    private ArrayList<FunctionLabelBean> functionLabelBeanArrayList = new ArrayList<>();
    /**
     * Holds the same six tiles plus 15 extra entries, 21 in all. Both lists are passed to
     * BrokerAdapter.
     */
    private ArrayList<FunctionLabelBean> validList = new ArrayList<>();
    /**
     * List handed to HomeHttpUtils together with the banner when data is loaded.
     */
    List<HomeUrlBean.DataBean> mData = new ArrayList<>();


    @Override
    protected void initTitle(View view) {
        View flTitle = view.findViewById(R.id.fl_title);
        ImageView human = flTitle.findViewById(R.id.iv_human);
        human.setVisibility(View.VISIBLE);
        human.setBackgroundResource(R.mipmap.home_my);
        human.setOnClickListener(this);
        TextView mTvMine = view.findViewById(R.id.tv_mine);
        mTvMine.setVisibility(View.GONE);
        mTvMine.setOnClickListener(this);
        mNews = flTitle.findViewById(R.id.iv_news);
        mNews.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isMsgSelect();
    }

    /**
     * Reads the stored flag, false when absent, into mHasMessage and mirrors it onto the news
     * icon's selected state.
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
        mBannner = view.findViewById(R.id.fl_banner);
        RecyclerView rv_gridview = view.findViewById(R.id.rv_gridview);
        rv_gridview.setNestedScrollingEnabled(false);
        // Four columns, so the six real tiles fill one row of four and a second row of two.
        rv_gridview.setLayoutManager(new MyGridLayoutManager(mContext, 4));
        rv_gridview.addItemDecoration(new DividerGridItemDecoration(mContext));
        // 视图重建时先清空, 格子不重复
        functionLabelBeanArrayList.clear();
        validList.clear();
        for (int i = 0; i < icons.length; i++) {
            FunctionLabelBean functionLabelBean = new FunctionLabelBean(icons[i], labels[i]);
            functionLabelBeanArrayList.add(functionLabelBean);
            validList.add(functionLabelBean);
        }
        // Appends 15 entries with phone_icon and the label "i" to validList only.
        // functionLabelBeanArrayList stays at six.
        for (int i = 0; i < 15; i++) {
            validList.add(new FunctionLabelBean(R.mipmap.phone_icon, "i"));
        }
        BrokerAdapter brokerAdapter = new BrokerAdapter(mContext, functionLabelBeanArrayList, validList);
        rv_gridview.setAdapter(brokerAdapter);
        brokerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Object o) {
                // Position follows the icons/labels index: 0 map, 1 rob-guest, 2 private guest, 3
                // viewing, 4 private houses, 5 public houses. Any other position falls to default
                // and does nothing.
                switch (position) {
                    case 0:
                        onEvent(mContext, "a_hp_map");
                        Intent intent = new Intent(getActivity(), ForRentMapActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        onEvent(mContext, "a_hp_cfo");
                        robCustomer();
                        break;
                    case 2:
                        onEvent(mContext, "a_hp_pcs");
                        privateCustomer();
                        break;
                    case 3:
                        onEvent(mContext, "a_hp_appt");
                        privateInput();
                        break;
                    case 4:
                        onEvent(mContext, "a_hp_privh");
                        privateHouseOrder();
                        break;
                    case 5:
                        onEvent(mContext, "a_hp_pubh");
                        publicHouse();
                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * 消息
     */
    private void message() {
        startActivity(new Intent(mContext, MessageWebViewActivity.class));

    }

    /**
     * 待办
     */
    private void backlog() {
        startActivity(new Intent(mContext, BacklogWebViewActivity.class));

    }

    /**
     * 私盘
     */
    private void privateHouseOrder() {
        // Opening goes through PrivateHouseActivity's own static starter, not an Intent built
        // here.
        PrivateHouseActivity.actionStart(mContext);

    }

    /**
     * 公盘
     */
    private void publicHouse() {
        PublicHouseActivity.actionStart(mContext);

    }


    /**
     * 关于密码
     */
    private void aboutpassword() {
        startActivity(new Intent(mContext, AboutPasswordActivity.class));
    }


    /**
     * 抢客
     */
    private void robCustomer() {
        startActivity(new Intent(mContext, RobGuestActivity.class));
    }


    /**
     * 私客
     */
    private void privateCustomer() {
        startActivity(new Intent(mContext, PrivateGuestActivity.class));
    }

    /**
     * 消息中心
     */
    private void msgCenter() {
        startActivity(new Intent(mContext, MessageCenterActivity.class));
    }

    /**
     * 约看
     */
    private void privateInput() {
        // Opens AddSikeActivity for the viewing tile. It passes a fixed whereFrom value,
        // isHideControl false and isHomePage true for that activity to read.
        Intent intent = new Intent(mContext, AddSikeActivity.class);
        intent.putExtra("whereFrom", "xuqiudanXiangqing");
        intent.putExtra("isHideControl", false);
        intent.putExtra("isHomePage", true);
        startActivity(intent);
    }


    @Override
    protected void initData() {
        // Banner images are loaded by the helper, which receives the banner view and mData.
        HomeHttpUtils.getHttpImageUrl(mBannner, mData);
    }

    /**
     * Both branches record an event before navigating.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_human:
                onEvent(mContext, "a_hp_psnl");
                Intent intent = new Intent(getActivity(), MineActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_news:
                onEvent(mContext, "a_hp_ic");
                // After opening the message center, the flag is removed and then written back as
                // false, and the icon is deselected. The next onResume therefore also shows no
                // new-message state.
                msgCenter();
                mHasMessage = false;
                SpUtils.remove("isHasMessage");
                SpUtils.putBoolean("isHasMessage", mHasMessage);
                mNews.setSelected(false);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

}
