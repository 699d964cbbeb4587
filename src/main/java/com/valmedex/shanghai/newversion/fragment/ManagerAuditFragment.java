/*
 * Shows a paged list of lock-password applications for one status taken from the arguments.
 * Tapping an entry opens PrivilegePwdAuditActivity with that entry's id. onRefresh resets pageNum
 * to 1, and onLoadMore advances it before each request. A successful page 1 replaces the list and
 * later pages are appended. The fragment registers with EventBus in onStart, unregisters in
 * onDestroy, and reloads page 1 on a "刷新" message.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.PrivilegePwdAuditActivity;
import com.valmedex.shanghai.newversion.adapter.ManagerAuditAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.ManagerAuditBean;
import com.valmedex.shanghai.newversion.bean.MyEventBus;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ManagerAuditFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * 1-based page number sent with each request. A failed load-more puts it back, so the same
     * page is asked for again.
     */
    private int pageNum = 1;
    private XRecyclerView mXrvAuditList;
    private ManagerAuditAdapter mManagerAuditAdapter;
    /**
     * Backing list shared with the adapter. It is cleared only when a page-1 response succeeds.
     */
    private List<ManagerAuditBean.DataBean> list = new ArrayList<>();
    /**
     * Sent as "status" with each request. It is read from the arguments in initView.
     */
    private String mStatus;
    private RelativeLayout mNoAudit;
    @Override
    protected int getContentView() {
        return R.layout.fragment_manageraudit_list;
    }

    public ManagerAuditFragment() {
    }

    /**
     * status is sent as "status" on every request. It is kept in the arguments, so a fragment
     * that the system recreates gets it back.
     */
    public ManagerAuditFragment(String status) {
        setArguments(new Bundle());
        getArguments().putString("status", status);
    }

    @Override
    protected void initView(View view) {
        mStatus = getArguments().getString("status");
        mXrvAuditList = view.findViewById(R.id.xrv_audit_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvAuditList.setLayoutManager(linearLayoutManager);
        mXrvAuditList.setLoadingMoreEnabled(true);
        mXrvAuditList.setLoadingListener(this);
        mXrvAuditList.setRefreshProgressStyle(22);
        mXrvAuditList.setLoadingMoreProgressStyle(22);
        mNoAudit = view.findViewById(R.id.rl_no_audit);
        mManagerAuditAdapter = new ManagerAuditAdapter(mContext,list);
        mManagerAuditAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // The bean's numeric id is passed to the audit screen as a string extra "orderId";
                // for example, 42 becomes "42".
                ManagerAuditBean.DataBean dataBean = (ManagerAuditBean.DataBean) object;
                int id = dataBean.id;
                Intent intent = new Intent(mContext, PrivilegePwdAuditActivity.class);
                intent.putExtra("orderId",id+"");
                startActivity(intent);
            }
        });
        mXrvAuditList.setAdapter(mManagerAuditAdapter);

    }


    @Override
    protected void initData() {
        showLoading();
        getHttpData();
    }

    private void getHttpData() {
        Map<String, String> paramMap = HttpHelper.getParamMap();
        // Only the page number and status are added to the base parameters; this list takes no
        // search keyword.
        paramMap.put("pageNum",pageNum+"");
        paramMap.put("status",mStatus);
        HttpHelper.postJson("/work/applyLockPwdAction/applyorders", GsonUtils.toJsonString(paramMap), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                if (pageNum > 1) {
                    pageNum--;//加载失败, 下次仍加载这一页
                }
                // A network failure shows a fixed toast and then the helper's no-network state.
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
                RecyclerViewUtils.setNoInterData(mXrvAuditList,mNoAudit);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                hideLoading();
                RecyclerViewUtils.setHideHeader(mXrvAuditList);
                ManagerAuditBean managerAuditBean = GsonUtils.toObject(response, ManagerAuditBean.class);
                // On success, page 1 clears the list before appending, and an empty page goes to
                // the helper together with pageNum.
                if(managerAuditBean.success){
                    if(pageNum==1){
                        list.clear();
                    }
                    List<ManagerAuditBean.DataBean> data = managerAuditBean.data;
                    if(data != null && data.size()>0){
                        RecyclerViewUtils.showData(mXrvAuditList,mNoAudit);
                        list.addAll(data);
                        mManagerAuditAdapter.notifyDataSetChanged();
                    }else{
                        RecyclerViewUtils.setNoData(mXrvAuditList,mNoAudit, pageNum);
                    }
                }else{
                    // A server failure rolls the page back and shows the server's error text.
                    // Unlike the network path, it calls no empty-state helper.
                    if (pageNum > 1) {
                        pageNum--;//加载失败, 下次仍加载这一页
                    }
                    ToastUtil.showToast(managerAuditBean.error);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getHttpData();
    }

    @Override
    public void onLoadMore() {
        // pageNum is advanced before the request, so the callback sees the page that was just
        // asked for. A failed request takes it back.
        pageNum++;
        getHttpData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEventBus myEventBus){
        // Only "刷新" is handled. This includes the message that LeaseContractFragment posts when it
        // is destroyed.
        if (myEventBus.getMessage().equals("刷新")){
            onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, while unregistering waits for
        // onDestroy. The check prevents a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
