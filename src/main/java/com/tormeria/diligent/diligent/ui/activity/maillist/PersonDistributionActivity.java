/*
 * Edits the department and position of one person, who is passed in the "person" extra. onCreate
 * shows the person's current values and loads the enterprise's departments together with their
 * positions. The loaded list and two indexes into it (department and position, each -1 when none)
 * are the shared state read by the dialog handlers and by add and update. A department or position
 * pick is stored on the person and sends an insert request while the person's relation id is 0,
 * and an update request otherwise. Leaving returns the changed person as a result only when a
 * relation id exists.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.DepartmentDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.PositionDialog;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonDistributionActivity extends AppCompatActivity {

    @InjectView(R.id.et_person_department)
    EditText mPersonDepartment;
    @InjectView(R.id.et_person_position)
    EditText mPersonPosition;
    @InjectView(R.id.tv_person_name)
    TextView mPersonName;
    User mUserInfo;
    PositionDialog mPositionDialog;
    DepartmentDialog mDepartmentDialog;
    /**
     * Index into mDepartmentPositionData of the chosen department. It stays -1 until the load
     * finds the person's department or the user picks one, and while it is -1 clickPersonPosition
     * will not open the position dialog.
     */
    private int mDepartmentPosition = -1;
    /**
     * Index into the chosen department's position list. It is reset to -1 on every department
     * pick, which makes add and update send position id 0.
     */
    private int mPositionPosition = -1;
    /**
     * Departments with nested position lists, filled by setPositionList's response and shown by
     * both dialogs.
     */
    List<Department> mDepartmentPositionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_person_distribution);
        ButterKnife.inject(this);
        // The caller must supply a User under "person". Every later step reads and mutates this
        // object, and clickBack hands it back.
        mUserInfo = (User) getIntent().getSerializableExtra("person");
        mPositionDialog = new PositionDialog(this);
        mDepartmentDialog = new DepartmentDialog(this);
        mPersonName.setText(mUserInfo.getTrueName());
        mPersonDepartment.setText(mUserInfo.getDepartmentName());
        mPersonPosition.setText(mUserInfo.getPositionName());
        setPositionList();
    }

    /**
     * Sends the chosen department and position for the person's existing relation id, and requires
     * mDepartmentPosition to be a valid index. Example: a department is picked but no position
     * (index -1), so PositionID is sent as "0".
     */
    private void update() {
        List<Position> list = mDepartmentPositionData.get(mDepartmentPosition).getPositionList();
        int positionID = 0;
        if (list != null && mPositionPosition != -1) {
            positionID = list.get(mPositionPosition).getPositionID();
        }
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID", "DepartmentID", "PositionID","DepartmentRelationsID"}, mUserInfo.getUserID() + "", mDepartmentPositionData.get(mDepartmentPosition).getDepartmentID()+ "", positionID + "",mUserInfo.getDepartmentRelationsID()+""), "uc.user.updatedepartmentrelations", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // update is only reached from a department pick, and on success the person's local
                // position is cleared to match.
                mUserInfo.setPositionName("");
                mUserInfo.setPositionID(0);
                mUserInfo.setWorkPosition("");
                mPersonPosition.setText("");
            }
        }, null);
    }

    /**
     * Sends the same parameters as update but without a relation id. The server's "result" becomes
     * the person's relation id, so once it is non-zero later picks take the update branch.
     */
    private void add() {
        List<Position> list = mDepartmentPositionData.get(mDepartmentPosition).getPositionList();
        int positionID = 0;
        if (list != null && mPositionPosition != -1) {
            positionID = list.get(mPositionPosition).getPositionID();
        }
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID", "DepartmentID", "PositionID"}, mUserInfo.getUserID() + "", mDepartmentPositionData.get(mDepartmentPosition).getDepartmentID() + "", positionID + ""), "uc.user.insertdepartmentrelations", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                mUserInfo.setDepartmentRelationsID(jsonObject.optInt("result"));
            }
        }, null);
    }

    /**
     * Requests page 1, with page size 9999, of the enterprise's positions grouped by department.
     * It then finds the person's department by id and the person's position by name to seed the
     * two indexes. Example: department id 5 at list index 2, holding the person's position name at
     * index 1, gives indexes 2 and 1.
     */
    private void setPositionList() {
        Http.getInstance().requestStream(Http.convertMap(new String[]{"EnterpriseBasicInfoID", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", "1", "9999"), "uc.user.getpositionlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Http.convertList(jsonObject.optJSONArray("result"), Department.class, mDepartmentPositionData);
                for (int i = 0; i < mDepartmentPositionData.size(); i++) {
                    Department department = mDepartmentPositionData.get(i);
                    if (department.getDepartmentID() == mUserInfo.getDepartmentID()) {
                        mDepartmentPosition = i;
                        List<Position> positionList = department.getPositionList();
                        // Returning here keeps the department index but leaves the position index
                        // at -1.
                        if (positionList == null || mUserInfo.getPositionName() == null)
                            return;
                        for (int j = 0; j < positionList.size(); j++) {
                            Position position = positionList.get(j);
                            if (mUserInfo.getPositionName().equals(position.getPositionName())) {
                                mPositionPosition = j;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }, null);
    }

    @OnClick(R.id.et_person_department)
    public void clickPersonDepartment(View view) {
        mDepartmentDialog.updateData(mDepartmentPositionData);
        mDepartmentDialog.show();
        mDepartmentDialog.getDepartmentList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDepartmentDialog.dismiss();
                mDepartmentPosition = position;
                mPositionPosition = -1;
                Department department = mDepartmentPositionData.get(position);
                mPersonDepartment.setText(department.getDepartmentName());
                mUserInfo.setDepartmentName(department.getDepartmentName());
                mUserInfo.setDepartmentID(department.getDepartmentID());
                // Relation id 0 means no relation is stored yet, so the person is inserted;
                // otherwise the existing relation is updated.
                if (mUserInfo.getDepartmentRelationsID() == 0) {
                    add();
                } else {
                    update();
                }
            }
        });
    }

    @OnClick(R.id.et_person_position)
    public void clickPersonPosition(View view) {
        if (mDepartmentPosition == -1) {
            T.showShort(this, "请先选择所属部门");
        } else {
            showPositionDailog();
        }

    }

    private void showPositionDailog() {
        // A department whose position list is null gets a toast instead of a dialog.
        if(mDepartmentPositionData.get(mDepartmentPosition).getPositionList()==null) {
            ToastUtils.toast("该部门暂无职位信息");
        }else {
            mPositionDialog.updateData(mDepartmentPositionData.get(mDepartmentPosition).getPositionList());
            mPositionDialog.show();
            mPositionDialog.getPositionList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPositionDialog.dismiss();
                    mPositionPosition = position;
                    Position positionBean = mDepartmentPositionData.get(mDepartmentPosition).getPositionList().get(position);
                    mPersonPosition.setText(positionBean.getPositionName());
                    mUserInfo.setPositionName(positionBean.getPositionName());
                    mUserInfo.setPositionID(positionBean.getPositionID());
                    mUserInfo.setWorkPosition(positionBean.getPositionName());
                    // With no relation yet, the insert also carries this position. Otherwise the
                    // same parameters as update are sent, but this success handler leaves the
                    // person's position untouched.
                    if (mUserInfo.getDepartmentRelationsID() == 0) {
                        add();
                    } else {
                        List<Position> list = mDepartmentPositionData.get(mDepartmentPosition).getPositionList();
                        int positionID = 0;
                        if (list != null && mPositionPosition != -1) {
                            positionID = list.get(mPositionPosition).getPositionID();
                        }
                        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID", "DepartmentID", "PositionID", "DepartmentRelationsID"}, mUserInfo.getUserID() + "", mDepartmentPositionData.get(mDepartmentPosition).getDepartmentID() + "", positionID + "", mUserInfo.getDepartmentRelationsID() + ""), "uc.user.updatedepartmentrelations", new Http.SuccessJson() {
                            @Override
                            public void success(JSONObject jsonObject) {
                            }
                        }, null);
                    }
                }
            });
        }
    }

    /**
     * Also called with a null view from onKeyDown. With relation id 0 the activity closes without
     * a result; otherwise it returns its intent carrying the mutated person, with result code 0.
     */
    public void clickBack(View view) {
        if (mUserInfo.getDepartmentRelationsID() == 0) {
            finish();
        } else {
            Intent intent = getIntent();
            intent.putExtra("person", mUserInfo);
            setResult(0, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is routed to clickBack, not auto-repeats. Returning true
        // consumes it so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clickBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
