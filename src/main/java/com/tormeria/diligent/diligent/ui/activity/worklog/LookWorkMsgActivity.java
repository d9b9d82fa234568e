/*
 * Lists the current user's work-log notifications page by page, opens a detail screen for a tapped
 * item and sends a notice status update to the server. initData reads the "Tag" extra, starts the
 * list request, then sends the status update. Both back paths depend on that tag: 0 resets the
 * notice on LookWorkTaskActivity through its static instance and closes, and any other value opens
 * MainActivity.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.LookWorkMsg;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.adapter.worklog.LookWorkMsgAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

public class LookWorkMsgActivity extends ListViewActivity implements View.OnClickListener {


    private TextView mTitle;
    private ImageView mBack,mGone;

    /**
     * Read from the "Tag" extra, 0 when absent; only the back behaviour depends on it.
     */
    private int NOTIFION_TAG;
    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_all_gonggao;
    }


    @Override
    protected void getListViewData() {
        Map<String,String> map = Http.convertMap(
                new String[]{"UserID","Type","PageIndex","PageSize"},
                UserManager.getUser().getUserID()+"","1",mPageIndex+"","15"
        );

        // Failures are ignored, so the list keeps what it had.
        mHttp.requestStream(map, "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                refreshSuccess(jsonObject, LookWorkMsg.class);
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });

    }
    @Override
    protected void initEvent() {
        super.initEvent();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tag 0 needs LookWorkTaskActivity.instance to be set, because it is called
                // directly with no null check.
                if (NOTIFION_TAG == 0) {
                    LookWorkTaskActivity.instance.resetNotice();
                    finish();
                } else {
                    startFinish(MainActivity.class);
                }

            }
        });


        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is not a data item, so data indexes are shifted by one; for example,
                // position 3 opens mData item 2.
                if(position != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",((LookWorkMsg)mData.get(position-1)).getReferenceID());
                    start(LookWorkMsgDetailsActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mTitle = f(R.id.tv_title);
        mBack = f(R.id.iv_back);
        mGone = f(R.id.add_new_gonggao);

        mXListView = f(R.id.all_gonggao_xlv);

        // Bound to mData here, before initData starts the first request.
        mAdapter= new LookWorkMsgAdapter(mContext,mData);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        NOTIFION_TAG = getIntent().getIntExtra("Tag",0);
        mGone.setVisibility(View.GONE);
        mTitle.setText("消息列表");
        getListViewData();
        UpdateNotice();
    }

    /**
     * 修改通知状态
     *
     */
    private void UpdateNotice(){
        Map<String,String> map = Http.convertMap(
                new String[]{"UserID","Type","Status"},
                UserManager.getUser().getUserID()+"","1","3");

        // Sent once each time the screen loads its data; success is only logged and failure is
        // ignored.
        mHttp.requestStream(map, "uc.user.audituseropration", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                d("收到的消息提醒      修改状态成功");
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onBackPressed() {
        // Same choice as the back icon, so the system back key and the icon behave the same.
        if (NOTIFION_TAG == 0) {
            LookWorkTaskActivity.instance.resetNotice();
            finish();
        } else {
            startFinish(MainActivity.class);
        }
    }

}
