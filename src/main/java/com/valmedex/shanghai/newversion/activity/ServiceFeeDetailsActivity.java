/*
 * Shows the service-fee part of a contract detail, passed in as a Serializable "data" extra. It
 * reuses the contract-details layout with a ContractInfoAdapter list, and the four rows keep
 * insertion order.
 */
package com.valmedex.shanghai.newversion.activity;

import android.support.v7.widget.RecyclerView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.adapter.ContractInfoAdapter;
import com.valmedex.shanghai.newversion.base.BaseTitleActivity;
import com.valmedex.shanghai.newversion.bean.LeaseContractDetailsBean;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务费详情: 显示合同详情中的服务费各项
 */
public class ServiceFeeDetailsActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "服务费详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_contract_details;
    }

    @Override
    protected void initView() {
        // The extra must be present; a null data throws on the first field read.
        LeaseContractDetailsBean.DataBean data = (LeaseContractDetailsBean.DataBean) getIntent().getSerializableExtra("data");
        Map<String, String> feeMap = new LinkedHashMap<>();
        feeMap.put("服务费类型", data.serviceType);
        // Values are joined as text: discount 90 shows "90%", total 500 shows "500元", and a null
        // field shows "null%".
        feeMap.put("服务费折扣率", data.serviceDiscount + "%");
        feeMap.put("服务费总额", data.serviceTotal + "元");
        // An empty or null netPrice makes ContractInfoAdapter draw this row as a bold header with
        // no value.
        feeMap.put("承租净价", data.netPrice);
        RecyclerView rvFee = findViewById(R.id.rv_contract_info);
        RecyclerViewUtils.setDirection(rvFee, mContext);
        rvFee.setAdapter(new ContractInfoAdapter(mContext, feeMap));
    }
}
