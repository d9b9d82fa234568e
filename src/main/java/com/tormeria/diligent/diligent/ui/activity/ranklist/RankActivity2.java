/*
 * Shows the company-wide score ranking. The top three users get their own name, score and avatar
 * slots, the current user's rank and score appear separately, and the full list fills a ListView.
 * initData requests every ranked user in one call, and on success refreshSuccessList replaces
 * mData, fills the podium and the own-rank row, then sets the adapter. Tapping a row opens
 * RankDetailsActivity for that user's id, and the icon opens a dialog.
 */
package com.tormeria.diligent.diligent.ui.activity.ranklist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.RankingListAdapter;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RankActivity2 extends BaseActivity implements View.OnClickListener {

    private TextView mBack_tv;
    private TextView mNo1_Name_tv;
    private TextView mNo2_Name_tv;
    private TextView mNo3_Name_tv;
    private TextView mNo1_Score_tv;
    private TextView mNo2_Score_tv;
    private TextView mNo3_Score_tv;
    private TextView mMy_num_tv;
    private TextView mMy_score_tv;
    private CircleImageView mNo1_head_iv;
    private CircleImageView mNo2_head_iv;
    private CircleImageView mNo3_head_iv;
    private CircleImageView mMy_head_iv;
    private ImageView mScore_from_iv;
    private ListView mRankList_lv;
    private RankingListAdapter mAdapter;
    /**
     * Replaced as a whole by each successful load; the row click listener reads from it, so it
     * must stay the same list the adapter shows.
     */
    private List<User> mData = new ArrayList<>();

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView() {
        mBack_tv = f(R.id.rank_list_back_tv);
        mNo1_Name_tv = f(R.id.rank_list_no1_name_tv);
        mNo1_Score_tv = f(R.id.rank_list_no1_score_tv);
        mNo2_Name_tv = f(R.id.rank_list_no2_name_tv);
        mNo2_Score_tv = f(R.id.rank_list_no2_score_tv);
        mNo3_Name_tv = f(R.id.rank_list_no3_name_tv);
        mNo3_Score_tv = f(R.id.rank_list_no3_score_tv);
        mMy_num_tv = f(R.id.rank_list_my_num_tv);
        mMy_score_tv = f(R.id.rank_list_my_score_tv);
        mNo1_head_iv = f(R.id.rank_list_circle_1);
        mNo2_head_iv = f(R.id.rank_list_circle_2);
        mNo3_head_iv = f(R.id.rank_list_circle_3);
        mMy_head_iv = f(R.id.rank_list_my_head_civ);
        mScore_from_iv = f(R.id.rank_list_from_iv);
        mRankList_lv = f(R.id.rank_list_lv);
    }

    @Override
    protected void initEvent() {
        mBack_tv.setOnClickListener(this);
        mScore_from_iv.setOnClickListener(this);
        mRankList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes mData directly, which holds because the adapter is built from
                // that same list.
                bundle.putInt("userId",mData.get(position).getUserID());
                start(RankDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
        getRankScore();
        // The own avatar comes from the logged-in user and loads independently of the ranking
        // request.
        Tool.loadHeadimg(getLoginUser().getUserFace(), mMy_head_iv);


    }

    private void getRankScore() {
        String companyId = ""+UserManager.getUser().getEnterpriseBasicInfoID();
        // Page 1 with Integer.MAX_VALUE as page size asks for the whole ranking in one response,
        // so ranks on this screen are list positions.
        Map<String, String> queryMap = Http.convertMap(new String[]{"CompanyID", "PageIndex", "PageSize"}, companyId, "1", Integer.MAX_VALUE+ "");
        mHttp.requestStream(queryMap, "uc.user.getuserscorelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject response) {
                refreshSuccessList(response);
            }
        }, new Http.Failure() {
            @Override
            public void failure(String code) {
                t("网络故障,获取排行失败");
            }
        });
    }
    private void refreshSuccessList(JSONObject jsonObject) {
        mData = Http.convertList(jsonObject.optJSONArray("Items"), User.class);
        // A null or empty result leaves the views untouched and only reports failure.
        if (mData != null && mData.size() > 0) {

            mNo1_Name_tv.setText("NO.1 "+mData.get(0).getTrueName());
            mNo1_Score_tv.setText(mData.get(0).getUserScore()+"");
            Tool.loadHeadimg(mData.get(0).getUserFace(),mNo1_head_iv);
            // Nested size checks fill only as many podium slots as there are users: with two
            // users, NO.1 and NO.2 are set and the third slot keeps its layout contents.
            if (mData.size() > 1) {
                mNo2_Name_tv.setText("NO.2 "+mData.get(1).getTrueName());
                mNo2_Score_tv.setText(mData.get(1).getUserScore()+"");
                Tool.loadHeadimg(mData.get(1).getUserFace(),mNo2_head_iv);
                if(mData.size() > 2){
                    mNo3_Name_tv.setText("NO.3 "+mData.get(2).getTrueName());
                    mNo3_Score_tv.setText(mData.get(2).getUserScore()+"");
                    Tool.loadHeadimg(mData.get(2).getUserFace(), mNo3_head_iv);
                }
            }
            // The adapter's third argument is 0; how it is used is decided inside
            // RankingListAdapter.
            mAdapter = new RankingListAdapter(this, mData,0);


            // Finds the logged-in user by id. The rank is the index plus one, so index 4 gives
            // "NO. 5" followed directly by the name. If the user is absent, the own-rank fields
            // keep their previous text.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getUserID() == UserManager.getUser().getUserID()) {
                    mMy_num_tv.setText("NO. " + (i + 1)+mData.get(i).getTrueName());
                    mMy_score_tv.setText(mData.get(i).getUserScore() + "");
                    break;
                }
            }

            mAdapter.update(mData);
            mRankList_lv.setAdapter(mAdapter);

        } else {

            t("加载失败,请重试");
        }
    }

    @Override
    public void onClick(View v) {
        // The back text finishes the screen; the icon opens the dialog_show_know dialog.
        switch (v.getId()) {
            case R.id.rank_list_back_tv:
                RankActivity2.this.finish();
                break;
            case R.id.rank_list_from_iv:
                ShowDailog();
                break;
        }
    }

    private Dialog dialog;
    /**
     * A new Dialog is built on each tap and stored in the field; the cancel button dismisses
     * whatever the field holds when it is clicked.
     */
    private void ShowDailog() {
        dialog = new Dialog(this, R.style.CompanyTypeDialog);
        LinearLayout dialogView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.dialog_show_know, null);
        dialog.setContentView(dialogView);

        dialog.show();
        Button bt_quxiao = (Button) dialogView.findViewById(R.id.dialog_update_pw_quxiao);
        bt_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
