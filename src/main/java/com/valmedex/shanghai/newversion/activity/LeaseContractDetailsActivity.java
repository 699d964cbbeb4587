/*
 * Shows the details of a lease contract approval task and lets the reviewer pass or fail it. After
 * the base class inflates the layout, the title, views and data are set up, and the contract id
 * and task id from the Intent are posted to the server. The response is flattened into an ordered
 * label-to-value map, and that map is handed to ContractInfoAdapter to fill the list. Taps on list
 * rows either load the secret administrative address or open the service fee page. The two audit
 * buttons forward the ids, the process type from the loaded detail and a Y/N flag to
 * AuditPostilActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.adapter.ContractInfoAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.api.HttpParams;
import com.valmedex.shanghai.newversion.base.BaseActivity;
import com.valmedex.shanghai.newversion.bean.LeaseContractDetailsBean;
import com.valmedex.shanghai.newversion.constant.Constants;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.interf.OnViewOnClickListener;
import com.valmedex.shanghai.newversion.utils.DialogUtils;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaseContractDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ContractInfoAdapter mContractInfoAdapter;
    private TextView tv_right;
    private RecyclerView mContractInfo;//合同明细
    private Button mPassAudit;
    private Button mFailAudit;
    private LinearLayout mLlButton;
    private String mCfContractId;//合同id
    private String mTaskId;//任务id
    private boolean mIsFalg;
    /**
     * LinkedHashMap keeps insertion order, so the order of the puts in setManageData is the row
     * order the adapter receives; the click handler's fixed positions rely on it.
     */
    private Map<String, String> mContractInfoMap = new LinkedHashMap<>();//合同信息
    private LeaseContractDetailsBean.DataBean mData;
    private ImageView iv_human;
    private TextView tv_center;
    private ImageView iv_news;
    /**
     * Static, so the last address fetched stays visible to other classes after this screen is
     * gone.
     */
    public static String mInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_contract_details;
    }

    @Override
    protected void initTitle() {
        iv_human = findViewById(R.id.iv_human);
        iv_human.setImageResource(R.drawable.arrow_left);
        // Routed through onClick, where the iv_human case closes the screen.
        iv_human.setOnClickListener(this);
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("合同详情");
        iv_news = findViewById(R.id.iv_news);
        iv_news.setVisibility(View.GONE);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mContractInfo = findViewById(R.id.rv_contract_info);
        mPassAudit = findViewById(R.id.bt_pass_audit);
        mPassAudit.setOnClickListener(this);
        mFailAudit = findViewById(R.id.bt_fail_audit);
        mFailAudit.setOnClickListener(this);
        mLlButton = findViewById(R.id.ll_button);
        RecyclerViewUtils.setDirection(mContractInfo,mContext);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mCfContractId = intent.getStringExtra(Constants.CFCONTRACTID);
        mTaskId = intent.getStringExtra("taskId");
        // Not used on this screen; it is only passed on unchanged to AuditPostilActivity.
        mIsFalg = intent.getBooleanExtra("isFalg", false);

        getContractDetail(mCfContractId, mTaskId);
    }

    /**
     * 获取合同详情
     */
    private void getContractDetail(String cfContractId,String taskId) {
        Map<String, String> params = HttpHelper.getParamMap();
        params.put(Constants.CFCONTRACTID,cfContractId);
        params.put("taskId",taskId);
        // The parameter map is serialized to a JSON string body rather than sent as form fields.
        HttpHelper.postJson("/cfContract/cfContractWork/appWorkCfContractApprovalTaskDetail", GsonUtils.toJsonString(params),new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
            }

            @Override
            public void onResponse(String response, int id) {
                LeaseContractDetailsBean contractDetailsBean = GsonUtils.toObject(response, LeaseContractDetailsBean.class);
                if (contractDetailsBean.success) {
                    mData = contractDetailsBean.data;
                    // "Y" hides the audit buttons and "D" shows them. Any other value, including
                    // null data, leaves the visibility set by the layout.
                    String pageType = mData == null ? null : mData.pageType;
                    if ("Y".equals(pageType)){
                        mLlButton.setVisibility(View.GONE);
                    }else if ("D".equals(pageType)){
                        mLlButton.setVisibility(View.VISIBLE);
                    }
                    if(mData!=null){
                        setManageData(mData);
                    }
                } else {
                    ToastUtil.showToast(contractDetailsBean.error);
                }
            }
        });
    }
    /**
     * 赋值
     */
    private void setManageData(LeaseContractDetailsBean.DataBean data) {

        // Section headers are put with an empty value. Here "房屋信息" is position 0 and "行政地址" is
        // position 6; the click handler tests for 6.
        mContractInfoMap.put("房屋信息","");
        mContractInfoMap.put("委托合同编号",data.sfContractCode);
        mContractInfoMap.put("房源编号",data.houseCode);
        mContractInfoMap.put("房屋户型",data.houseType);
        mContractInfoMap.put("小区名称",data.projectName);
        mContractInfoMap.put("客户租住类型",data.signType);
        // Holds a placeholder prompt, not the address; the real text comes from lookAdminAddress
        // when the row is tapped.
        mContractInfoMap.put("行政地址","查看行政地址");

        mContractInfoMap.put("合同信息","");
        mContractInfoMap.put("承租净价",data.netPrice);
        mContractInfoMap.put("合同开始日",data.contractStartDate);
        mContractInfoMap.put("合同结束日",data.contractEndDate);
        mContractInfoMap.put("租期",data.signingCycleDay);
        mContractInfoMap.put("房租收取方式",data.depositType);
        mContractInfoMap.put("押金",data.payDeposit);
        // At most one discount row is added, at position 14 after the seven contract rows (7–13).
        // If serviceType is non-empty but lacks "服务费", neither row is added and "是否分期" moves to
        // 14.
        if (TextUtils.isEmpty(data.serviceType)){
            mContractInfoMap.put("佣金折扣率",data.serviceFee);
        }else if (data.serviceType.contains("服务费")){
            // Example: serviceDiscount 90 and serviceTotal 1200 give "90% (1200元)".
            mContractInfoMap.put("服务费折扣率",data.serviceDiscount + "% ("+data.serviceTotal+"元)");
        }
        mContractInfoMap.put("是否分期",data.financeProperty);
        mContractInfoMap.put("出租用途",data.rentUse);
        // The boolean is shown as "是" or "否" so that every map value stays a string.
        if (data.increase) {
            mContractInfoMap.put("承租价格是否递增","是");
        }else {
            mContractInfoMap.put("承租价格是否递增","否");
        }
        //分期信息
        List<LeaseContractDetailsBean.DataBean.CfCycleListBean> cfCycleList = data.cfCycleList;
        // Each installment adds one row labelled with its netName. A netName equal to an existing
        // label replaces that entry's value in its earlier position instead of adding a new row.
        for (int i = 0; i< cfCycleList.size(); i++ ){
            mContractInfoMap.put(cfCycleList.get(i).netName,cfCycleList.get(i).netPrice);
        }

        mContractInfoMap.put("租客信息","");
        mContractInfoMap.put("姓名",data.tenantName);
        mContractInfoMap.put("证件类型",data.tenantCredentialType);
        mContractInfoMap.put("证件号码",data.tenantCredentailNo);
        mContractInfoMap.put("电话",data.tenantPhone);
        setHouseInfo(mContractInfoMap);
    }

    /**
     * 设置房屋详情信息
     */
    private void setHouseInfo(final Map<String, String> manageInfo) {
        // A new adapter is built on every call, over the same shared map.
        mContractInfoAdapter = new ContractInfoAdapter(mContext,manageInfo);
        mContractInfo.setAdapter(mContractInfoAdapter);
        mContractInfoAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
            }
        });
        mContractInfoAdapter.setOnViewClickListener(new OnViewOnClickListener() {
            @Override
            public void onViewClick(View view, int position, Object object) {
                // Positions follow the map order built in setManageData. Position 6 is the address
                // row, and 14 opens fee details only when its content contains "服务费".
                if (position == 6) {
                    lookAdminAddress(view);
                } else if (position == 14 && ((String)object).contains("服务费")) {
                    skipServiceFeeDetails();
                }
            }
        });
    }
    /**
     * 跳转服务费详情页面
     */
    private void skipServiceFeeDetails() {
        Intent intent = new Intent(LeaseContractDetailsActivity.this, ServiceFeeDetailsActivity.class);
        // The whole loaded DataBean is passed as the extra, so the target page reads the same
        // fields without another request.
        intent.putExtra("data",mData);
        startActivity(intent);
    }

    /**
     * 查看行政地址
     */
    private void lookAdminAddress(View view) {
        // Every callback path calls hideLoading before anything else, so the indicator never stays
        // up.
        showLoading();
        // The tapped view is assumed to be the TextView of the address row. It is captured so the
        // reply can update it in place.
        final TextView tv_info = (TextView) view;
        // Sends the house id, the placeholder address and the fixed action key
        // "work_sf_view_adminAddress" as the secret-info request.
        HttpHelper.postJson("/houseKeeper/getHouseSecretInfo", HttpParams.getSecretInfoParam(mData.houseId, mData.adminAddress, "work_sf_view_adminAddress"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                hideLoading();
                JSONObject object = new JSONObject(response);
                // A present "data" object is treated as success, and a missing one as an error
                // whose text is read from "errorMsg".
                if (object.optJSONObject("data") != null) {
                    JSONObject jsonObject = object.optJSONObject("data");
                    mInfo = jsonObject.optString("info");
                    ToastUtil.showToast(jsonObject.optString("msg"));
                    // After the address is shown, the row stops taking clicks and turns grey, so
                    // it cannot fetch again. The adapter is also given the address through
                    // setAddress.
                    tv_info.setClickable(false);
                    tv_info.setText(mInfo);
                    mContractInfoAdapter.setAddress(mInfo);
                    tv_info.setTextColor(0xFF585858);
                } else {
                    String errorMsg = object.optString("errorMsg");
                    // Both dialog buttons only dismiss it, so the user has no follow-up action
                    // here.
                    DialogUtils.getConfirmDialog(mContext, errorMsg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pass_audit://审核通过
                // finish() only schedules the screen to close, so the following startActivity
                // still runs. Returning from the audit page therefore skips this detail screen.
                finish();
                Intent intent_pass = new Intent(mContext, AuditPostilActivity.class);
                intent_pass.putExtra("taskId",mTaskId);
                intent_pass.putExtra(Constants.CFCONTRACTID,mCfContractId);
                // contractProcess comes from the loaded detail, so this button assumes the request
                // has already succeeded.
                intent_pass.putExtra("processType",mData.contractProcess);
                // "Y" marks a pass and "N" a fail; otherwise the two branches send the same
                // extras.
                intent_pass.putExtra("flag","Y");
                intent_pass.putExtra("isFalg",mIsFalg);
                startActivity(intent_pass);
                break;
            case R.id.bt_fail_audit://审核未通过
                finish();
                Intent intent_fail = new Intent(mContext, AuditPostilActivity.class);
                intent_fail.putExtra("taskId",mTaskId);
                intent_fail.putExtra(Constants.CFCONTRACTID,mCfContractId);
                intent_fail.putExtra("processType",mData.contractProcess);
                intent_fail.putExtra("flag","N");
                intent_fail.putExtra("isFalg",mIsFalg);
                startActivity(intent_fail);
                break;
            case R.id.iv_human://后退
                finish();
                break;
        }

    }
}
