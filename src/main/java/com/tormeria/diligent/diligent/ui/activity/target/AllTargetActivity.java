/*
 * Shows the task challenges of the logged-in user's company in a paged XListView, fetched from
 * uc.user.gettaskchallengeslist, and opens a detail screen on a row tap or the add screen from the
 * header. Each onResume clears the list, resets to page 1 and refetches. requestCount tracks
 * fetches that have not been answered yet, so only the reply that brings it back to zero is
 * applied, and isClear makes that reply empty the list first. Deletion runs from the adapter
 * callback delet, through a confirm dialog, to uc.user.deletetaskchallenges.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.target.AllTargetAdapter;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import org.json.JSONObject;

public class AllTargetActivity extends ListViewActivity implements AllTargetAdapter.OnDeletListener {
    private AllTargetAdapter mAdapter;

    @InjectView(R.id.iv_back)
    ImageView mBack;
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;
    /**
     * Incremented per getListViewData and decremented in both callbacks; static, so it is shared
     * by every instance of this screen.
     */
    public static volatile int requestCount = 0;
    /**
     * Set when getTargetList clears mData, so the reply that is applied empties mData again before
     * its rows are appended.
     */
    boolean isClear = false;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_all_target;
    }

    @Override
    protected void initData() {
        super.initData();

        // mData is the same list the adapter shows; onResume later builds a fresh adapter over it.
        mAdapter = new AllTargetAdapter(this, mData, 0);
        mAdapter.setOnDelettListener(this);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void getListViewData() {
        requestCount++;
        showDialog();
        // Level 8 users send UserID 0 instead of their own id.
        int UserID=0;
        if(UserManager.getUser().getUserLevel()!=8){
           UserID=UserManager.getUser().getUserID();
        }
        // Page size is fixed at 15; mPageIndex comes from ListViewActivity and is reset to 1 by
        // getTargetList.
        mHttp.requestStream(Http.convertMap(new String[]{"CompanyID", "UserID", "PageIndex", "PageSize"}, getLoginUser().getEnterpriseBasicInfoID() + "", UserID + "", mPageIndex + "", "15"), "uc.user.gettaskchallengeslist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                requestCount--;
                // Replies that arrive while another request is still pending are dropped: two
                // quick resumes give a count of 2, the first reply to arrive takes it to 1 and is
                // ignored, and the second takes it to 0 and is shown.
                if (requestCount == 0) {
                    if (mData != null && isClear) {
                        mData.clear();
                        hideDialog();
                    }
                    isClear = false;
                    hideDialog();
                    refreshSuccess(jsonObject,MuBiao.class);
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();
                t(error);
                // A failed reply is no longer pending, so the last pending reply is still applied.
                requestCount--;
            }
        });
    }

    @Override
    protected void initView() {
        mXListView = f(R.id.all_mub_xlv);
        // Users below level 7 get no confirm button, so they cannot open AddTargetActivity from
        // here.
        if (UserManager.getUser().getUserLevel() < 7) {
            mConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, so the list is rebuilt from
        // page 1 each time.
        getTargetList();

        mAdapter = new AllTargetAdapter(this, mData, 0);
        mAdapter.setOnDelettListener(this);
        mXListView.setAdapter(mAdapter);
    }

    private void getTargetList() {
        if (mData != null) {
            mData.clear();
            isClear = true;
        }
        mPageIndex = 1;
        getListViewData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one and position 0 is skipped, so tapping position 3
                // opens mData.get(2).
                if (position != 0) {
                    MuBiao mb = (MuBiao) mData.get(position - 1);
                    Bundle bd = new Bundle();
                    // Only the id is passed on, under the key MuBiao.
                    bd.putInt("MuBiao", mb.getTaskChallengesID());
                    start(TargetDetailActivity.class, bd);
                }
            }
        });
    }

    @Override
    protected synchronized  void refreshSuccess(JSONObject jsonObject, Class cls) {
        onLoad();
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), cls, mData));
        mAdapter.resetData(mData );
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                start(AddTargetActivity.class);
                break;
        }
    }

    //弹对话框删除
    @Override
    public void delet(final int position, final int TaskChallengesID) {
        final ConfirmDialog dialog = new ConfirmDialog(AllTargetActivity.this, "删除后无法恢复\n确认删除这条任务？");
        dialog.show(getFragmentManager(), "");
        dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
            @Override
            public void succ() {
                Http.getInstance().requestStream(Http.convertMap(new String[]{"TaskChallengesID"},  TaskChallengesID+""), "uc.user.deletetaskchallenges", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        ToastUtils.toast("删除成功");
                        // position is the one the adapter reported to delet; the row is removed
                        // only after the server reports success.
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {
                        ToastUtils.toast(error);

                    }
                });
                // The dialog closes right after the request is sent, before any reply.
                dialog.dismiss();
            }

            @Override
            public void fail() {
                dialog.dismiss();
            }
        });
    }
}
