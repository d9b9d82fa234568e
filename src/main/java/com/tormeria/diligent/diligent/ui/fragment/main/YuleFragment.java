/*
 * Shows an entertainment menu of four text entries and keeps a reminder badge on the talk entry.
 * Each onResume requests the user's operation list with Type 2 and Status 1, then sets the badge
 * to the number of returned items. A failed request is ignored and leaves the badge unchanged.
 * onClick dispatches clicks by view ID, and three of the entries open activities.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.LookWorkMsg;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.praise.TalkActivity;
import com.tormeria.diligent.diligent.ui.activity.ranklist.RankActivity2;
import com.tormeria.diligent.diligent.ui.activity.scoreShop.ScoreShopActivity;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YuleFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTitle_tv;
    private TextView mTalk_tv;

    private TextView mRank_tv;
    private ImageView mMore_iv;
    private ImageView mBack_iv;
    private TextView mRelax_tv;

    private TextView mFuli_tv;

    private BadgeView badgeView;

    /**
     * Replaced by each successful reply; only its size is used.
     */
    private List<LookWorkMsg> mData_Notice=null;

    @Override
    protected void initView(View view) {
        mTitle_tv = f(R.id.tv_title);

        mTalk_tv = f(R.id.tv_entertainment_talk);
        mRank_tv = f(R.id.tv_entertainment_rank);
        mRelax_tv = f(R.id.tv_relax_talk);

        mFuli_tv = f(R.id.tv_fuli_rank);
        // The badge sits to the right of the talk label and is centred vertically on it.
        badgeView= new BadgeView(mContext);
        badgeView.setTargetView(mTalk_tv);
        badgeView.setBadgeGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initEvent() {
        mTalk_tv.setOnClickListener(this);
        mRank_tv.setOnClickListener(this);
        mRelax_tv.setOnClickListener(this);

        mFuli_tv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing here only drops the previous reply; getNotice updates the badge when the new
        // reply arrives.
        if (mData_Notice!=null) {
            mData_Notice.clear();
        }
        getNotice();
    }
    private void getNotice(){
        // PageSize is Integer.MAX_VALUE so the whole list comes back in one page, because the
        // badge counts the returned items rather than reading a total field.
        Map<String ,String>map= Http.convertMap(
                new String[]{"UserID", "Type", "Status", "PageIndex", "PageSize"},
                ""+ UserManager.getUser().getUserID(),"2","1", "1",Integer.MAX_VALUE+"");
        mHttp.requestStream(map, "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                mData_Notice= Http.convertList(jsonObject.optJSONArray("Items"),LookWorkMsg.class);
                // If the Items array yields no list, the badge keeps its earlier count; a reply
                // with 3 items sets it to 3.
                if (mData_Notice!=null) {
                    d("收到的消息提醒      "+mData_Notice.size());
                    badgeView.setBadgeCount(mData_Notice.size());
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_entertainment_talk:

                start(TalkActivity.class);
                break;
            case R.id.tv_entertainment_rank:

                start(RankActivity2.class);
                break;
            // This entry opens no screen.
            case R.id.tv_relax_talk:
                t("敬请期待");
                break;

            case R.id.tv_fuli_rank:
                start(ScoreShopActivity.class);
                break;

        }
    }
}
