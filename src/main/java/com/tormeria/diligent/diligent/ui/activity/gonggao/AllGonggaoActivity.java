/*
 * Lists the enterprise's notices in a paged XListView built on ListViewActivity. Each onResume
 * clears the data, resets to page 1, reloads, and attaches a new adapter. Loads are counted in
 * requestCount, and only the response that brings the count back to zero is applied. isClear makes
 * that response replace the list instead of appending to it. Users at level 7 or above see the add
 * button and can open a notice for editing. Deleting a single notice goes through a confirm dialog
 * and removes the row locally on success. initData also tells the server that this user's notices
 * are read.
 */
package com.tormeria.diligent.diligent.ui.activity.gonggao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notice;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.gonggao.AllGonggaoAdapter;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import org.json.JSONObject;

/**
 * 全部通告
 */
public class AllGonggaoActivity extends ListViewActivity implements View.OnClickListener, AllGonggaoAdapter.OnDeletListener {

    private ImageView mBack, mAddNew;

    private boolean mBatchDelete = false;// 批量删除开关 false 为不开启
    private AllGonggaoAdapter mAdapter;
    /**
     * Static, so it is shared across instances and written by AddGonggaoActivity.
     */
    public static int status = 0;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_all_gonggao;
    }

    @Override
    protected void initView() {
        mXListView = f(R.id.all_gonggao_xlv);
        mBack = f(R.id.iv_back);
        mAddNew = f(R.id.add_new_gonggao);
        //普通员工不能添加公告
        if (UserManager.getUser().getUserLevel() < 7) {
            mAddNew.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter shares the mData list, which later loads fill in place.
        mAdapter = new AllGonggaoAdapter(this, mData, 0);
        mAdapter.setOnDelettListener(this);
        mXListView.setAdapter(mAdapter);
        UpdateMyNoticeRead();
    }

    private void UpdateMyNoticeRead() {
        mHttp.requestStream(Http.convertMap(new String[]{"UserID"}, getLoginUser().getUserID() + ""), "uc.user.updatemynoticereadstatus", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                d("状态更新成功");
            }
        }, null);
    }

    /**
     * Empties mData and sets isClear so the next response applied starts from an empty list, then
     * loads page 1.
     */
    private void getNoticeData() {
        if (mData != null) {
            mData.clear();
            isClear = true;
        }
        mPageIndex = 1;
        getListViewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNoticeData();
        // Replaces the adapter set up in initData, so the resetData call in refreshSuccess acts on
        // the adapter now attached.
        mAdapter = new AllGonggaoAdapter(this, mData, 0);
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
                //第一项不能点击  普通员工不能点击
                if (position != 0 && UserManager.getUser().getUserLevel() > 6) {
                    Notice nc = (Notice) mData.get(position - 1);
                    Bundle bd = new Bundle();
                    bd.putSerializable("Notice", nc);
                    start(ModifyNoticeActivity.class, bd);
                }
            }
        });
    }

    @Override
    protected void getListViewData() {
        requestCount++;
        // Requests 15 notices per page, using the page index kept by ListViewActivity.
        mHttp.requestStream(Http.convertMap(new String[]{"EnterpriseBasicInfoID", "PageIndex", "PageSize"}, getLoginUser().getEnterpriseBasicInfoID() + "", mPageIndex + "", "15"), "uc.user.getenterprisenoticelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                requestCount--;
                // With two loads in flight, the first to return only lowers the count and is
                // dropped; the second brings it to 0 and is applied.
                if (requestCount == 0) {
                    // This clears mData again just before applying, dropping anything added since
                    // the reset. isClear is then turned off so later pages append.
                    if (mData != null && isClear) {
                        mData.clear();
                    }
                    isClear = false;
                    refreshSuccess(jsonObject, Notice.class);
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String failureJson) {
                t(failureJson);
                // A failed load is no longer in flight.
                requestCount--;
            }
        });
    }

    @Override
    protected synchronized void refreshSuccess(JSONObject jsonObject, Class entityClass) {
        onLoad();
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), entityClass, mData));
        mAdapter.resetData(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_new_gonggao:
                start(AddGonggaoActivity.class);
                break;

        }
    }

    private void clickDelet() {
        if (mBatchDelete) {
            mAdapter.setIsShowCheckBox(false);
            mBatchDelete = false;
        } else {
            mAdapter.setIsShowCheckBox(true);
            mBatchDelete = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void deletNotice(String ID_list) {
        mHttp.requestStream(Http.convertMap(new String[]{"EnterpriseNoticeID"}, ID_list), "uc.user.deleteenterprisenotice", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                t("删除成功");
                mAdapter.selectMap.clear();
                mAdapter.map.clear();
                getNoticeData();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String failureJson) {
                t(failureJson);
            }
        });
    }

    @Override
    public void delet(final int position, int NoticeID) {
        final ConfirmDialog dialog = new ConfirmDialog(AllGonggaoActivity.this, "删除后无法恢复\n确认删除这条公告？");
        dialog.show(getFragmentManager(), "");
        final int id = NoticeID;
        dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
            @Override
            public void succ() {
                final Http http = Http.getInstance();
                final Http.SuccessJson successJson = new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        ToastUtils.toast("删除成功");
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                };
                final Http.Failure failure = new Http.Failure() {
                    @Override
                    public void failure(String failureJson) {
                        ToastUtils.toast(failureJson);
                    }
                };
                http.requestStream(Http.convertMap(new String[]{"EnterpriseNoticeID"}, id + ""),
                        "uc.user.deleteenterprisenotice"
                        , successJson, failure);
                dialog.dismiss();
            }

            @Override
            public void fail() {
                dialog.dismiss();
            }
        });
    }
}
