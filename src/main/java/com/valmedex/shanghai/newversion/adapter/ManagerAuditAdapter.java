/*
 * Shows each lock password application as house and project, applicant with apply time, and a
 * status line.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;

import com.valmedex.shanghai.newversion.bean.ManagerAuditBean;

import java.util.List;

/**
 * 门锁密码申请: 房源, 申请人和时间, 审核状态
 */
public class ManagerAuditAdapter extends BaseListAdapter<ManagerAuditBean.DataBean> {

    public ManagerAuditAdapter(Context context, List<ManagerAuditBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ManagerAuditBean.DataBean item) {
        holder.mTitle.setText(item.houseCode + "  " + item.projectName);
        holder.mSubtitle.setText(item.applyName + "  " + item.applyTime);
        // Only status exactly "0" counts as pending; any other value, null included, shows the 已审核
        // label followed by auditResult.
        holder.mInfo.setText("0".equals(item.status) ? "待审核" : "已审核: " + item.auditResult);
    }
}
