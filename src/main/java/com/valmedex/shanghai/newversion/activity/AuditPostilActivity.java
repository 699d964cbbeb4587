/*
 * Lets a reviewer enter a remark and submit a contract approval decision. The decision flag comes
 * from the launching intent and also chooses the title. onClick copies taskId, contract id,
 * processType and flag from that intent, adds the trimmed remark, and posts them. On success it
 * shows a toast, posts a "刷新" event on the default EventBus so listening lists can reload, and
 * closes the screen.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseTitleActivity;
import com.valmedex.shanghai.newversion.bean.MyEventBus;
import com.valmedex.shanghai.newversion.constant.Constants;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * 审核批注: 填写批注后提交审核结果(flag Y 通过, N 未通过)
 */
public class AuditPostilActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText mEtPostil;

    @Override
    protected String getTitleText() {
        // Any flag other than "Y", including a missing extra, gives the not-passed title.
        return "Y".equals(getIntent().getStringExtra("flag")) ? "审核通过" : "审核未通过";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_postil;
    }

    @Override
    protected void initView() {
        mEtPostil = findViewById(R.id.et_postil);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        // Starts from HttpHelper's parameter map and adds the intent values; a missing extra is
        // put as null.
        Map<String, String> params = HttpHelper.getParamMap();
        params.put("taskId", intent.getStringExtra("taskId"));
        params.put(Constants.CFCONTRACTID, intent.getStringExtra(Constants.CFCONTRACTID));
        params.put("processType", intent.getStringExtra("processType"));
        params.put("flag", intent.getStringExtra("flag"));
        params.put("remark", mEtPostil.getText().toString().trim());
        post("/cfContract/cfContractWork/appWorkCfContractApproval", params, new PostResult() {
            @Override
            protected void onSuccess(JSONObject object) {
                ToastUtil.showToast("审核成功");
                EventBus.getDefault().post(new MyEventBus("刷新"));
                finish();
            }
        });
    }
}
