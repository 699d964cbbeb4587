/*
 * Shows each lease approval task as a labelled contract number, house code with project name, and
 * a labelled tenant name, all from the bean's string fields.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;

import com.valmedex.shanghai.newversion.bean.LeaseContractListBean;

import java.util.List;

/**
 * 租赁合同审批任务: 合同编号, 房源, 租客
 */
public class LeaseContractAdapter extends BaseListAdapter<LeaseContractListBean.DataBean> {

    public LeaseContractAdapter(Context context, List<LeaseContractListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, LeaseContractListBean.DataBean item) {
        holder.mTitle.setText("合同编号: " + item.contractCode);
        holder.mSubtitle.setText(item.houseCode + "  " + item.projectName);
        holder.mInfo.setText("租客: " + item.tenantName);
    }
}
