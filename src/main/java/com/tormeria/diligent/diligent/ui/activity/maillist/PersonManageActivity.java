/*
 * Shows the enterprise's people as two lists that take turns in one ListView. onCreate loads both
 * lists with two requests, and the tab handlers swap which adapter the ListView uses. The delete
 * icon and confirm text move the shown adapter in and out of a selection mode, and on confirm the
 * selected people are deleted on the server and locally. onActivityResult folds back a person
 * edited elsewhere, either moving them between the lists or updating their department and
 * position. mDeleteStatus links the handlers: while it is true, tab switches are ignored.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.PersonAlreadyDistributionAdapter;
import com.tormeria.diligent.diligent.ui.adapter.PersonDistributionAdapter;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PersonManageActivity extends AppCompatActivity {
    @InjectView(R.id.lv_person)
    ListView mPersonList;
    @InjectView(R.id.tv_already_distribution)
    TextView mAlreadyDistribution;
    @InjectView(R.id.tv_distribution)
    TextView mDistribution;
    @InjectView(R.id.iv_person_delete)
    ImageView mPersonDelete;
    @InjectView(R.id.tv_person_delete)
    TextView mPersonDeleteConfirm;
    /**
     * Users returned for IsAllot "1", shown by the already-distribution adapter.
     */
    List<User> mPersonAlreadyDistributionData = new ArrayList<>();
    /**
     * Users returned for IsAllot "2", shown by the distribution adapter.
     */
    List<User> mPersonDistributionData = new ArrayList<>();
    /**
     * True from clickDeleteIcon until clickDeleteText.
     */
    private boolean mDeleteStatus;
    PersonAlreadyDistributionAdapter mPersonAlreadyDistributionAdapter;
    PersonDistributionAdapter mPersonDistributionAdapter;
    @InjectView(R.id.iv_department_selet)
    ImageView ivDepartmentSelet;
    @InjectView(R.id.iv_position_selet)
    ImageView ivPositionSelet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_person_manage);
        ButterKnife.inject(this);
        setPersonList();
        event();
    }

    private void event() {


    }

    /**
     * Both requests ask for page 1, up to 9999 users, for the current enterprise with DepartmentID
     * "0" and empty name, mobile and identity-card filters; they differ only in IsAllot. Only the
     * first response attaches its adapter, so that list is shown at start. The second adapter is
     * built but attached only by clickDistribution.
     */
    private void setPersonList() {
        Http.getInstance().requestStream(Http.convertMap(new String[]{"CompanyID", "DepartmentID", "UserName", "Mobile", "IdentityCard", "IsAllot", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", "0", "", "", "", "1", "1", "9999"), "uc.user.getuserlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Http.convertList(jsonObject.optJSONArray("Items"), User.class, mPersonAlreadyDistributionData);
                mPersonAlreadyDistributionAdapter = new PersonAlreadyDistributionAdapter(PersonManageActivity.this, mPersonAlreadyDistributionData);
                mPersonList.setAdapter(mPersonAlreadyDistributionAdapter);
            }
        }, null);
        Http.getInstance().requestStream(Http.convertMap(new String[]{"CompanyID", "DepartmentID", "UserName", "Mobile", "IdentityCard", "IsAllot", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", "0", "", "", "", "2", "1", "9999"), "uc.user.getuserlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Http.convertList(jsonObject.optJSONArray("Items"), User.class, mPersonDistributionData);
                mPersonDistributionAdapter = new PersonDistributionAdapter(PersonManageActivity.this, mPersonDistributionData);
            }
        }, null);
    }

    /**
     * Needs a User under "person" in the result. Request code 0 moves the user with the matching
     * id from the distribution list to the already-distribution list. Code 1 copies the returned
     * relation, department and position onto the matching user in the already-distribution list. A
     * null intent or any other code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            User user = (User) data.getSerializableExtra("person");
            switch (requestCode) {
                case 0:
                    for (User userInfo : mPersonDistributionData) {
                        if (user.getUserID() == userInfo.getUserID()) {
                            mPersonAlreadyDistributionData.add(user);
                            // The list is changed inside the for-each, and break follows at once,
                            // so the iterator is never advanced after the change.
                            mPersonDistributionData.remove(userInfo);
                            mPersonDistributionAdapter.notifyDataSetChanged();
                            mPersonAlreadyDistributionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case 1:
                    for (User userInfo : mPersonAlreadyDistributionData) {
                        if (user.getUserID() == userInfo.getUserID()) {
                            userInfo.setDepartmentRelationsID(user.getDepartmentRelationsID());
                            userInfo.setDepartmentID(user.getDepartmentID());
                            userInfo.setDepartmentName(user.getDepartmentName());
                            userInfo.setPositionID(user.getPositionID());
                            userInfo.setPositionName(user.getPositionName());
                            mPersonDistributionAdapter.notifyDataSetChanged();
                            mPersonAlreadyDistributionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Enters selection mode on whichever adapter the ListView currently shows, and swaps the icon
     * for the confirm text.
     */
    @OnClick(R.id.iv_person_delete)
    public void clickDeleteIcon(View view) {
        mDeleteStatus = true;
        mPersonDeleteConfirm.setVisibility(View.VISIBLE);
        mPersonDelete.setVisibility(View.GONE);
        ListAdapter adapter = mPersonList.getAdapter();
        if (adapter instanceof PersonAlreadyDistributionAdapter) {
            mPersonAlreadyDistributionAdapter.notifyDelete();
        } else if (adapter instanceof PersonDistributionAdapter) {
            mPersonDistributionAdapter.notifyDelete();
        }

    }

    @OnClick(R.id.tv_person_delete)
    public void clickDeleteText(View view) {
        mDeleteStatus = false;
        mPersonDeleteConfirm.setVisibility(View.GONE);
        mPersonDelete.setVisibility(View.VISIBLE);
        ListAdapter adapter = mPersonList.getAdapter();
        if (adapter instanceof PersonAlreadyDistributionAdapter) {
            List<Integer> list = mPersonAlreadyDistributionAdapter.getSelectPosition();
            // The indexes are sorted and walked from highest to lowest so each get still finds the
            // intended user. Example: with selections 1 and 3, removing index 3 first leaves index
            // 1 in place, whereas removing 1 first would shift the user at 3 down to 2.
            Collections.sort(list);
            if (list.size() > 0)
                for (int i = list.size() - 1; i >= 0; i--) {
                    int position = list.get(i);
                    User user = mPersonAlreadyDistributionData.get(position);
                    // One server request is sent per user, and the local list is changed without
                    // waiting for its response.
                    delete(user);
                    mPersonAlreadyDistributionData.remove(user);
                }
            mPersonAlreadyDistributionAdapter.cancelDelete();
        } else if (adapter instanceof PersonDistributionAdapter) {
            List<Integer> list = mPersonDistributionAdapter.getSelectPosition();
            Collections.sort(list);
            if (list.size() > 0)
                for (int i = list.size() - 1; i >= 0; i--) {
                    int position = list.get(i);
                    User user = mPersonDistributionData.get(position);
                    delete(user);
                    mPersonDistributionData.remove(user);
                }
            mPersonDistributionAdapter.cancelDelete();
        }
    }

    /**
     * Deletes one user by id; the response body is not used.
     */
    private void delete(User user) {
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID"}, user.getUserID() + ""), "uc.user.deleteuser", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {

            }
        }, null);
    }

    @OnClick(R.id.tv_already_distribution)
    public void clickAlreadyDistribution(View view) {
        // Ignored while selection mode is on, so the adapter holding the pending selections stays
        // attached until clickDeleteText.
        if (!mDeleteStatus) {
            // The tapped tab gets 0xff87d871 and shows its indicator, while the other tab gets
            // 0xff333333 and hides its indicator.
            mAlreadyDistribution.setTextColor(0xff87d871);
            ivDepartmentSelet.setVisibility(View.VISIBLE);
            mDistribution.setTextColor(0xff333333);
            ivPositionSelet.setVisibility(View.GONE);
            mPersonList.setAdapter(mPersonAlreadyDistributionAdapter);
        }
    }

    @OnClick(R.id.tv_distribution)
    public void clickDistribution(View view) {
        if (!mDeleteStatus) {
            mDistribution.setTextColor(0xff87d871);
            ivPositionSelet.setVisibility(View.VISIBLE);
            mAlreadyDistribution.setTextColor(0xff333333);
            ivDepartmentSelet.setVisibility(View.GONE);
            mPersonList.setAdapter(mPersonDistributionAdapter);
        }
    }

    public void clickBack(View view) {
        finish();
    }
}
