/*
 * Shows each reviewed evaluation as three text rows: house code and project name joined by two
 * spaces, an order line from visionOrder, and the raw createTime text.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;

import com.valmedex.shanghai.newversion.bean.EvaluteAduitBean;

import java.util.List;

/**
 * 已审核推荐单: 房源, 第几次评估, 时间; 点击回调列表中的位置(含刷新头)
 */
public class EvaluateAduitAdapter extends BaseListAdapter<EvaluteAduitBean.DataBean> {

    public EvaluateAduitAdapter(Context context, List<EvaluteAduitBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, EvaluteAduitBean.DataBean item) {
        holder.mTitle.setText(item.houseCode + "  " + item.projectName);
        // visionOrder is a String, so "2" gives 第2次评估 with no number formatting.
        holder.mSubtitle.setText("第" + item.visionOrder + "次评估");
        holder.mInfo.setText(item.createTime);
    }
}
