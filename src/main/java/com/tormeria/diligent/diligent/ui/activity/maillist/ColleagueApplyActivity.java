/*
 * Lists the users of the current user's company that the server returns for operation type "4",
 * all on one page. Leaving the screen, by the back view or the system back key, clears the badge
 * count on MailListFragment before finishing.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MyInfo;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.maillist.ColleagueApplyAdapter;
import com.tormeria.diligent.diligent.ui.fragment.main.MailListFragment;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColleagueApplyActivity extends AppCompatActivity {


    @InjectView(R.id.lv_colleague_apply)
    ListView mColleagueList;

    /**
     * Passed to Http.convertList as the destination for the parsed MyInfo items, then handed to
     * the adapter.
     */
    List<MyInfo> mApplyUserData = new ArrayList<>();
    ColleagueApplyAdapter mColleagueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_colleague_apply);
        ButterKnife.inject(this);
        // Runs after ButterKnife.inject because the reply callback writes into mColleagueList.
        setColleagueList();
    }

    private void setColleagueList(){
        // Page 1 with PageSize 9999 fetches the whole list in one request. No failure handler is
        // given, so this screen adds nothing of its own on error.
        Http.getInstance().requestStream(
        Http.convertMap(new String[] { "CompanyID", "Type", "PageIndex", "PageSize" },
                 UserManager.getUser().getEnterpriseBasicInfoID()+"", "4", "1", "9999"),
                "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Http.convertList(jsonObject.optJSONArray("Items"), MyInfo.class,
                        mApplyUserData);
                mColleagueAdapter = new ColleagueApplyAdapter(ColleagueApplyActivity.this,mApplyUserData);
                mColleagueList.setAdapter(mColleagueAdapter);
            }
        },null);
    }

    public void clickBack(View v){
        // MailListFragment.fragment_instance is a static reference and must be set before this
        // screen closes.
        MailListFragment.fragment_instance.setBadgeCount(0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the badge is always cleared before the activity finishes.
        MailListFragment.fragment_instance.setBadgeCount(0);
        finish();
    }
}
