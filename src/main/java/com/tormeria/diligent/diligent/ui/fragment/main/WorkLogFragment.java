/*
 * Drives a work-log home screen. It binds the entry rows, badge and counters, then fills them from
 * several server list queries. Each query sends a parameter map built by Http.convertMap, and on
 * success it reads only TotalItems or the first item of the reply. Every failure callback is
 * empty, so a failed call leaves the view as it was. The notification badge and the latest notice
 * reload on each onResume, while the task, note and score counters are set in initData. Clicks on
 * the five entry views go through onClick to separate activities, and one of them receives the
 * badge count.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notice;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.gonggao.AllGonggaoActivity;
import com.tormeria.diligent.diligent.ui.activity.notes.NotesActivity;
import com.tormeria.diligent.diligent.ui.activity.ranklist.RankActivity2;
import com.tormeria.diligent.diligent.ui.activity.worklog.LookWorkTaskActivity;
import com.tormeria.diligent.diligent.ui.activity.worklog.MyTaskActivity;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkLogFragment extends BaseFragment implements View.OnClickListener{
    ImageView mIvNoticeNew;
    private TextView mAllGonggao;
    private LinearLayout mMyLog_ll,mLook_task_ll,mRank_ll,mNoteTake_ll;
    private TextView mNotice_1;
    private BadgeView badge;
    private TextView mNotice_2, mLookTask_tv;

    private TextView mLook_Num,mNote_Num,mRank_Num;
    /**
     * Holds the list from the latest notice reply; each successful getNotice replaces it with a
     * newly converted list.
     */
    private List<Notice> mData_Notice=null;

    @Override
    protected int initLayout() {
        return R.layout.fragment_work_log;
    }

    @Override
    protected void initView(View view) {
        mAllGonggao=f(R.id.work_gonggao_all);
        mMyLog_ll=f(R.id.work_my_task);
        mLook_task_ll=f(R.id.work_look_task);
        mRank_ll=f(R.id.work_rank);
        mNoteTake_ll=f(R.id.note_taking);
        mNotice_1=f(R.id.work_gonggao_content1);
        mNotice_2=f(R.id.work_gonggao_content2);
        mLookTask_tv=f(R.id.look_worktask_tv);
        // The badge is attached to the look-task label, and onClick later reads its count back, so
        // it also serves as the stored unread total.
        badge = new BadgeView(getActivity());
        badge.setBadgeGravity(Gravity.RIGHT);
        badge.setTargetView(mLookTask_tv);

        mLook_Num=f(R.id.fg_work_look_num);
        mNote_Num=f(R.id.fg_work_note_num);
        mRank_Num=f(R.id.fg_work_rank_num);

        mIvNoticeNew= f(R.id.iv_notice_new);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first notice reply arrives. Emptying the old list here does not touch the
        // views, which keep their text until getNotice succeeds again.
        if (mData_Notice!=null) {
            mData_Notice.clear();
        }
        getNotify();
        getNotice();
    }

    private void getNotify(){
        // PageSize is Integer.MAX_VALUE, but only the reply's TotalItems field is used; Type 1 and
        // Status 1 select which operations are counted.
        Map<String ,String> map = Http.convertMap(
                new String[]{"UserID", "Type", "Status", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getUserID(), "1", "1", "1", Integer.MAX_VALUE + "");
        mHttp.requestStream(map, "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // optInt yields 0 when TotalItems is absent, so such a reply sets the badge count
                // to 0, while a reply with 4 shows 4.
                int i=jsonObject.optInt("TotalItems");
                badge.setBadgeCount(i);

            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }
    @Override
    protected void initData(Bundle bundle) {
        // The score is read from the cached user, so it reflects any local change made to that
        // user before initData runs.
        mRank_Num.setText(UserManager.getUser().getUserScore()+"  ORDER");
        getTaskNum();
        getNotesNum();

    }
    private void getNotesNum(){
        // PageIndex and PageSize are both 1 because only the reply's TotalItems is shown, not the
        // items themselves.
        Map<String, String> map = Http.convertMap(
                new String[]{"UserID", "Type", "CompanyID", "WebCategoryID", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getUserID(), "3", "" + UserManager.getUser().getEnterpriseBasicInfoID(), "2", "1", "1");
        Http.getInstance().requestStream(map, "uc.user.getmyfeedbacklist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
               // With TotalItems 7 the label reads "7  ITEMS"; a missing field gives "0  ITEMS".
               int i=jsonObject.optInt("TotalItems");
               mNote_Num.setText(i+"  ITEMS");
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }
    private void getTaskNum() {
        // Type 1 with the company and user IDs selects the journal entries to count. As with the
        // other counters, one item per page is enough because only TotalItems is read.
        Map<String, String> map = Http.convertMap(
                new String[]{"CompanyID", "UserID", "Type", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), ""+UserManager.getUser().getUserID(), "1", "1", "1");
        d("筛选参数     ="+map.toString());
        mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
              int i=jsonObject.optInt("TotalItems");
              mLook_Num.setText(i+"  TASKS");
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }
    private void getNotice(){
        // Asks for a single notice on page 1, so only the first item of the reply is ever
        // displayed.
        Map<String,String> map = Http.convertMap(
                new String[]{"EnterpriseBasicInfoID", "UserID", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), "" + UserManager.getUser().getUserID(),
                "1", "1");
        mHttp.requestStream(map, "uc.user.getmynoticelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                mData_Notice=Http.convertList(jsonObject.optJSONArray("Items"),Notice.class);
                // An empty or null list leaves both notice lines and the new-notice icon as they
                // were.
                if (mData_Notice!=null&&mData_Notice.size()>0) {
                    // The title gets an asterisk prefix before Tool.replace, while the content
                    // goes through Tool.replace with no prefix.
                    mNotice_1.setText(Tool.replace("*"+mData_Notice.get(0).getEnterpriseNoticeTitle()));
                    mNotice_2.setText(Tool.replace(mData_Notice.get(0).getEnterpriseNoticeContent()));
                    // The icon is shown only when getIsRead returns 1 and is hidden for any other
                    // value.
                    if (mData_Notice.get(0).getIsRead()==1) {
                        mIvNoticeNew.setVisibility(View.VISIBLE);
                    }else{
                        mIvNoticeNew.setVisibility(View.GONE);
                    }
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }
    @Override
    protected void initEvent() {
        mAllGonggao.setOnClickListener(this);
        mMyLog_ll.setOnClickListener(this);
        mLook_task_ll.setOnClickListener(this);
        mRank_ll.setOnClickListener(this);
        mNoteTake_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_gonggao_all:
                start(AllGonggaoActivity.class);
                break;
            case R.id.work_my_task:
                start(MyTaskActivity.class);
                break;
            case R.id.work_look_task:
                // Passes the badge's current count under the key Num. The opened screen gets
                // whatever the last getNotify success set, or the badge's initial count if no
                // reply has arrived.
                Bundle b=new Bundle();
                b.putInt("Num",badge.getBadgeCount());
                d(" Num     传过去的    ="+badge.getBadgeCount());
                start(LookWorkTaskActivity.class,b);
                break;
            case R.id.work_rank:
                start(RankActivity2.class);
                break;
            case R.id.note_taking:
                start(NotesActivity.class);
                break;
            default:
                break;
        }
    }
}
