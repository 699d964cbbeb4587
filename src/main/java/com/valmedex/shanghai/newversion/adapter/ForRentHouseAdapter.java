/*
 * Shows each house available to rent as house code, project name, and the house type followed by a
 * public or private marker.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;

import com.valmedex.shanghai.newversion.bean.ForRentHouseBean;

import java.util.List;

/**
 * 待租房源: 房源编号, 小区, 户型
 */
public class ForRentHouseAdapter extends BaseListAdapter<ForRentHouseBean.DataBean> {

    public ForRentHouseAdapter(Context context, List<ForRentHouseBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ForRentHouseBean.DataBean item) {
        holder.mTitle.setText(item.houseCode);
        holder.mSubtitle.setText(item.projectName);
        // isPublic picks the suffix: houseType "A" with isPublic true shows "A  公盘", with false "A
        // 私盘".
        holder.mInfo.setText(item.houseType + (item.isPublic ? "  公盘" : "  私盘"));
    }
}
