/*
 * Shows a paged list of the current user's messages of type 2 and, on opening, updates their
 * status on the server. initView binds the views and adapter, then initData sets the title,
 * requests the first page through the inherited paging fields and sends the status update. The
 * back button asks TalkActivity's shared instance to refresh before this screen closes.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.LookWorkMsg;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.praise.LookTalkMsgAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

public class TalkMessageActivity extends ListViewActivity implements View.OnClickListener{
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.add_new_gonggao)
    ImageView addNewGonggao;
    private TextView mTitle;
    @Override
    protected int initLayout(Bundle savedInstanceState) {

        return R.layout.activity_all_gonggao;
    }

    @Override
    protected void getListViewData() {
        // convertMap pairs keys and values by position, so both must stay in the same order; the
        // page index comes from the inherited mPageIndex and each page asks for 15 rows.
        Map<String, String> queryMap = Http.convertMap(new String[]{"UserID", "Type", "PageIndex", "PageSize"}, UserManager.getUser().getUserID()+"", "2", mPageIndex + "", "15");
        mHttp.requestStream(queryMap,
                "uc.user.getuseroprationlist",
                new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject response) {
                        refreshSuccess(response, LookWorkMsg.class);
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String code) {
                        t("网络问题,请重试");
                    }
                });

    }

    @Override
    protected void initView() {
        mTitle = f(R.id.tv_title);
        // The shared layout's add button is hidden on this screen.
        addNewGonggao.setVisibility(View.GONE);
        mXListView = f(R.id.all_gonggao_xlv);
        mAdapter = new LookTalkMsgAdapter(mContext, mData);
        mXListView.setAdapter(mAdapter);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        // mTitle is only bound in initView, so that must have run before this.
        mTitle.setText("消息列表");
        getMsgData();

    }

    private void getMsgData() {
        getListViewData();
        UpdateNotice();
    }
    /**
     * 清除消息提示
     */
    private void UpdateNotice(){
        // Uses the same Type as the list request, with Status 3; a failure is ignored and not
        // retried.
        Map<String, String> queryMap = Http.convertMap(new String[]{"UserID", "Type", "Status"}, UserManager.getUser().getUserID()+"", "2", "3");
        mHttp.requestStream(queryMap,
                "uc.user.audituseropration",
                new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject response) {
                        d("收到的消息提醒      修改状态成功");
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String code) {
                    }
                });
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Triggers a refresh on TalkActivity's static instance before this screen closes.
                TalkActivity.instance.onRefresh();
                finish();
                break;
        }
    }
}
