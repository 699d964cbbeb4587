/*
 * Shows one door-lock password application and lets a reviewer pass or reject it. initView reads
 * orderId and relabels the buttons of the reused contract-details layout. initData posts orderId,
 * fetches the order and renders selected fields as rows through ContractInfoAdapter. The button
 * bar appears only while status is "0". Either button posts orderId with result Y or N, then shows
 * a toast, posts a refresh event and closes the screen.
 */
package com.valmedex.shanghai.newversion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.adapter.ContractInfoAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseTitleActivity;
import com.valmedex.shanghai.newversion.bean.MyEventBus;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 门锁密码申请审核: 显示申请, 待审核时可通过或驳回
 */
public class PrivilegePwdAuditActivity extends BaseTitleActivity implements View.OnClickListener {
    private RecyclerView mRvOrder;
    private String mOrderId;

    @Override
    protected String getTitleText() {
        return "密码申请审核";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_contract_details;
    }

    @Override
    protected void initView() {
        // initData and onClick both send this id.
        mOrderId = getIntent().getStringExtra("orderId");
        mRvOrder = findViewById(R.id.rv_contract_info);
        RecyclerViewUtils.setDirection(mRvOrder, mContext);
        Button pass = findViewById(R.id.bt_pass_audit);
        pass.setText("通过");
        pass.setOnClickListener(this);
        Button reject = findViewById(R.id.bt_fail_audit);
        reject.setText("驳回");
        reject.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> params = HttpHelper.getParamMap();
        params.put("orderId", mOrderId);
        post("/work/applyLockPwdAction/applyorderDetail", params, new PostResult() {
            @Override
            protected void onSuccess(JSONObject object) {
                // The response must carry a "data" object; optJSONObject gives null otherwise.
                JSONObject order = object.optJSONObject("data");
                // LinkedHashMap keeps insertion order, which becomes the row order in the adapter.
                Map<String, String> orderMap = new LinkedHashMap<>();
                orderMap.put("房源编号", order.optString("houseCode"));
                orderMap.put("小区名称", order.optString("projectName"));
                orderMap.put("申请人", order.optString("applyName"));
                orderMap.put("申请时间", order.optString("applyTime"));
                orderMap.put("申请原因", order.optString("reason"));
                // Status "0" means pending: the status row reads 待审核 and the buttons show. Any
                // other status shows auditResult and hides the buttons; for example, status "1"
                // with auditResult "通过" shows 通过 and no buttons.
                boolean pending = "0".equals(order.optString("status"));
                orderMap.put("审核状态", pending ? "待审核" : order.optString("auditResult"));
                mRvOrder.setAdapter(new ContractInfoAdapter(mContext, orderMap));
                findViewById(R.id.ll_button).setVisibility(pending ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = HttpHelper.getParamMap();
        params.put("orderId", mOrderId);
        // Any view other than the pass button counts as a rejection, so only these two buttons may
        // use this listener.
        params.put("result", v.getId() == R.id.bt_pass_audit ? "Y" : "N");
        post("/work/applyLockPwdAction/auditApplyorder", params, new PostResult() {
            @Override
            protected void onSuccess(JSONObject object) {
                ToastUtil.showToast("审核成功");
                EventBus.getDefault().post(new MyEventBus("刷新"));
                finish();
            }
        });
    }
}
