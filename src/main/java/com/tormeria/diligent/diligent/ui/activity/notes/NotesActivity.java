/*
 * Shows the same notes through the shared ListViewActivity base, with NotesAdapter rows that can
 * ask to delete a note. Every onResume clears the data, sets the page back to 1, requests it again
 * and installs a fresh adapter, so changes made in AddNotesActivity show on return.
 * getListViewData counts requests in flight in requestCount and applies a response only when it is
 * the last one outstanding.
 */
package com.tormeria.diligent.diligent.ui.activity.notes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notes;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.notes.NotesAdapter;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

public class NotesActivity extends ListViewActivity implements View.OnClickListener, NotesAdapter.OnDeletListener {
    private ImageView mBack;
    private ImageView mAddNew;
    private TextView mTitle;
    private NotesAdapter mAdapter;
    /**
     * Static reference to the most recent instance, set in initData.
     */
    public static NotesActivity instance=null;
    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_all_gonggao;
    }

    @Override
    protected void initView() {
        mXListView = f(R.id.all_gonggao_xlv);
        mTitle = f(R.id.tv_title);
        mBack = f(R.id.iv_back);
        mAddNew = f(R.id.add_new_gonggao);
    }

    @Override
    protected void initData() {
        super.initData();
        instance=this;
        mTitle.setText("随手记");
        mAdapter = new NotesAdapter(this, mData,0);
        mAdapter.setOnDelettListener(this);
        mXListView.setAdapter(mAdapter);
    }

    /**
     * Clears at once so the list empties while loading, and sets isClear so the response that is
     * finally applied clears mData once more before filling it.
     */
    private void getNoticeData() {
        if (mData!=null){
            mData.clear();
            isClear =true;
        }
        mPageIndex = 1;
        getListViewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNoticeData();
        // A new adapter over mData is installed on each resume, replacing the one from initData.
        mAdapter = new NotesAdapter(this, mData, 0);
        mAdapter.setOnDelettListener(this);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAddNew.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a note, so position p maps to mData index p - 1.
                if (position!=0){
                    Notes n = (Notes) mData.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", n.getFeedBackTitle());
                    bundle.putString("Content", n.getContents());
                    bundle.putInt("ID",n.getFeedbackID());
                    start(AddNotesActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void getListViewData() {
        // Counted before sending. Example: two requests in flight give 2; the first success drops
        // it to 1 and is discarded, the second drops it to 0 and is applied.
        requestCount++;
        String companyId = "" + UserManager.getUser().getEnterpriseBasicInfoID();
        String Type = "3";
        // Keys and values pair by position; the page size is a fixed 15.
        Map<String, String> map = Http.convertMap(
                new String[]{
                        "UserID",
                        "Type",
                        "CompanyID",
                        "WebCategoryID",
                        "PageIndex",
                        "PageSize"
                },
                UserManager.getUser().getUserID() + "",
                Type,
                companyId,
                "2",
                mPageIndex + "",
                "15");
        Http.getInstance().requestStream(map, "uc.user.getmyfeedbacklist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                requestCount--;
                if (requestCount == 0) {
                    // isClear is consumed here, so only the first applied response after
                    // getNoticeData clears mData.
                    if (mData!=null&&isClear){
                        mData.clear();
                    }
                    isClear =false;
                    refreshSuccess(jsonObject, Notes.class);
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // A failed request is no longer in flight.
                requestCount--;
                // The toast is shown for every failure, even when a newer request is still
                // pending.
                ToastUtils.toast("网络故障,请检查网络");
            }
        });
    }

    @Override
    protected synchronized void refreshSuccess(JSONObject jsonObject, Class cls) {
        onLoad();
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), cls, mData));
        mAdapter.resetData(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_new_gonggao:
                start(AddNotesActivity.class);
                break;
        }
    }

    @Override
    public void delet(final int position,final int NotesID) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "删除后无法恢复\n确认删除这条随手记？");
        dialog.show(getFragmentManager(), "");
        dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
            @Override
            public void succ() {

                String FeedbackID = ""+NotesID;
                Map<String, String> map = Http.convertMap(new String[]{
                                "UserID",
                                "CompanyID",
                                "FeedbackID",
                        },
                        "" + UserManager.getUser().getUserID(),
                        "" + UserManager.getUser().getEnterpriseBasicInfoID(),
                        FeedbackID);
                Http.getInstance().requestStream(map, "uc.user.deletefeedback", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {

                    }
                });
                dialog.dismiss();
            }

            @Override
            public void fail() {
                dialog.dismiss();
            }
        });
    }
}
