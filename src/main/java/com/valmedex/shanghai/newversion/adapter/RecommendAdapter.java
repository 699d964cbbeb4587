/*
 * Shows each recommendation sheet by its order and creation time, with a line saying whether it
 * can be opened now or must be viewed in order.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;

import com.valmedex.shanghai.newversion.bean.RecommendBean;

import java.util.List;

/**
 * 推荐单(评估): 第几次, 时间, 能否查看; isShowHouse 为 true 时每行带上房源名称
 */
public class RecommendAdapter extends BaseListAdapter<RecommendBean.DataBean.EstimateVOListBean> {
    private final boolean mIsShowHouse;
    private final String mHouseName;

    public RecommendAdapter(Context context, boolean isShowHouse, String houseName, List<RecommendBean.DataBean.EstimateVOListBean> list) {
        super(context, list);
        mIsShowHouse = isShowHouse;
        mHouseName = houseName;
    }

    @Override
    protected void bind(ViewHolder holder, RecommendBean.DataBean.EstimateVOListBean item) {
        // With isShowHouse true, houseName "A" and visionOrder "3" the title is "A  第3次推荐单"; with
        // false the house prefix is left out.
        holder.mTitle.setText((mIsShowHouse ? mHouseName + "  " : "") + "第" + item.visionOrder + "次推荐单");
        holder.mSubtitle.setText(item.createTime);
        // isLook true shows 可查看; false shows the in-order hint.
        holder.mInfo.setText(item.isLook ? "可查看" : "按顺序查看");
    }
}
