/*
 * Shows a paged list of lease contract approval tasks. The request type comes from the arguments,
 * and the search keyword lives in a static field shared by every instance. onRefresh resets
 * pageNum to 1 and onLoadMore advances it before each request. A successful page 1 replaces the
 * list and later pages are appended. Tapping an item opens the contract details for a result, and
 * a matching result reloads page 1. The EventBus messages "刷新" and "重置" also reload, and onDestroy
 * clears the keyword and posts "刷新".
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.LeaseContractDetailsActivity;
import com.valmedex.shanghai.newversion.adapter.LeaseContractAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.LeaseContractListBean;
import com.valmedex.shanghai.newversion.bean.MyEventBus;
import com.valmedex.shanghai.newversion.constant.Constants;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.JsonUtil;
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

public class LeaseContractFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    private XRecyclerView mXrvAuditList;
    private TextView mTextHint;
    private LeaseContractAdapter mLeaseContractAdapter;
    private RelativeLayout mNoAudit;
    /**
     * Static, so every instance shares one keyword. setSearchData sets it, and "重置" and onDestroy
     * clear it; it is null until first set.
     */
    private static String mCondition;//搜索关键字
    private static final int CONTRACT_REQUEST = 0;
    private static final int CONTRACT_RESULT = 1;
    /**
     * 1-based page number sent with each request. onRefresh sets it to 1 and onLoadMore increments
     * it.
     */
    private int pageNum=1;
    /**
     * Backing list shared with the adapter. It is cleared only when a page-1 response succeeds;
     * every other successful page is appended to it.
     */
    private ArrayList<LeaseContractListBean.DataBean> mList = new ArrayList<>();
    /**
     * Sent as requestType with each request. It is read from the arguments in initView.
     */
    private String content;

    public LeaseContractFragment() {
    }

    /**
     * content must be non-null, because initView calls equals on it. "D" selects the
     * pending-contract hint. It is kept in the arguments, so a fragment that the system
     * recreates gets it back.
     */
    public LeaseContractFragment(String content) {
        setArguments(new Bundle());
        getArguments().putString("content", content);
    }

    @Override
    protected void initView(View view) {
        content = getArguments().getString("content");
        mXrvAuditList = view.findViewById(R.id.xrv_audit_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvAuditList.setLayoutManager(linearLayoutManager);
        mXrvAuditList.setLoadingMoreEnabled(true);
        mXrvAuditList.setLoadingListener(this);
        // Pull-to-refresh is off. Page 1 reloads only through onRefresh, which is called from an
        // activity result or an event.
        mXrvAuditList.setPullRefreshEnabled(false);
        mXrvAuditList.setRefreshProgressStyle(22);
        mXrvAuditList.setLoadingMoreProgressStyle(22);
        mLeaseContractAdapter = new LeaseContractAdapter(mContext,mList);
        mXrvAuditList.setAdapter(mLeaseContractAdapter);
        mLeaseContractAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // The adapter's object is cast to the list bean. Its taskId and cfContractId
                // identify the contract for the details screen.
                LeaseContractListBean.DataBean dataBean = (LeaseContractListBean.DataBean) object;
                String taskId = dataBean.taskId;
                String cfContractId = dataBean.cfContractId;
                contractDetails(taskId,cfContractId);
            }
        });
        mNoAudit = view.findViewById(R.id.rl_no_audit);
        mTextHint = view.findViewById(R.id.tv_text_hint);
        if (content.equals("D")){
            mTextHint.setText("暂无待审合同");
        }else {
            mTextHint.setText("暂无已审合同");
        }
    }

    private void contractDetails(String taskId,String cfContractId) {
        Intent  contractIntent = new Intent(mContext, LeaseContractDetailsActivity.class);
        contractIntent.putExtra("taskId",taskId);
        contractIntent.putExtra(Constants.CFCONTRACTID,cfContractId);
        contractIntent.putExtra("isFalg",true);
        // Started for a result so that onActivityResult can reload the list when the details
        // screen returns CONTRACT_RESULT.
        startActivityForResult(contractIntent,CONTRACT_REQUEST);

    }

    @Override
    protected void initData() {
        showLoading();
        getHttpData();

    }


    private void getHttpData() {
        Map<String, String> paramMap = HttpHelper.getParamMap();
        // searchCode carries the shared keyword and requestType the mode from the arguments. Both
        // are sent on every page request.
        paramMap.put("searchCode",mCondition);
        paramMap.put("pageNum",pageNum+"");
        paramMap.put("requestType",content);
        String geturl = "/cfContract/cfContractWork/appWorkCfContractApprovalTaskList";
        HttpHelper.postJson(geturl, JsonUtil.toJsonString(paramMap), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                if (pageNum > 1) {
                    pageNum--;//加载失败, 下次仍加载这一页
                }
                RecyclerViewUtils.setNoInterData(mXrvAuditList,mNoAudit);
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecyclerViewUtils.setHideHeader(mXrvAuditList);
                LeaseContractListBean leaseContractListBean = GsonUtils.toObject(response, LeaseContractListBean.class);
                if(leaseContractListBean.success){
                    // A successful page 1 replaces the list; later pages append to it.
                    if(pageNum==1){
                        mList.clear();
                    }
                    List<LeaseContractListBean.DataBean> data = leaseContractListBean.data;
                    if(data != null && data.size()>0){
                        RecyclerViewUtils.showData(mXrvAuditList,mNoAudit);
                        mList.addAll(data);
                        mLeaseContractAdapter.notifyDataSetChanged();
                    }else {
                        // A null or empty page goes to the helper together with pageNum, and the
                        // current list is not cleared here.
                        RecyclerViewUtils.setNoData(mXrvAuditList,mNoAudit, pageNum);
                    }
                }else{
                    // A failure reported by the server is treated like a network error for paging.
                    // For example, after pages 1 and 2 have loaded, a failed load-more for page 3
                    // puts pageNum back to 2, so the next load-more asks for page 3 again.
                    if (pageNum > 1) {
                        pageNum--;//加载失败, 下次仍加载这一页
                    }
                    ToastUtil.showToast(leaseContractListBean.error);
                    mLeaseContractAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used above, paired with CONTRACT_RESULT, triggers a reload of
        // page 1.
        if(requestCode == CONTRACT_REQUEST && resultCode == CONTRACT_RESULT){
            //刷新当前界面
            onRefresh();
        }
    }

    /**
     * Static, so it sets the keyword for all instances at once. It only assigns the field; the
     * list keeps its contents until the next request.
     */
    public static void setSearchData(String condition) {
        mCondition = condition;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_leasecontract_list;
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
        // Messages are matched by exact text. "重置" clears the keyword before reloading, so the
        // list comes back unfiltered.
        if (myEventBus.getMessage().equals("刷新")) {
            onRefresh();
        }else if (myEventBus.getMessage().equals("重置")){
            mCondition = "";
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static keyword stops it from carrying over to the next instance. The posted
        // "刷新" makes any subscriber that handles it, such as ManagerAuditFragment, reload page 1.
        mCondition = "";
        EventBus.getDefault().post(new MyEventBus("刷新"));//发送刷新界面的消息
    }
}
