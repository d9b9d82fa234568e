/*
 * Screen for adding a position to a department or editing an existing one, chosen by whether the
 * launching intent carries a "position" extra. onCreate reads the extras, fills the form in
 * prepare, then attaches change watchers in event. Those watchers and the level picker show the
 * confirm button once an edited value differs from the stored one. Confirm validates the three
 * inputs and posts either an insert or an update request. On success it returns the resulting
 * Position to the caller with a distinct result code. Back navigation compares the form with its
 * starting state and asks before discarding changes.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.PositionLevelDialog;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import org.json.JSONObject;

public class PositionInfoActivity extends AppCompatActivity {

    @InjectView(R.id.tv_department_name)
    TextView mDepartmentName;
    @InjectView(R.id.et_position_name)
    EditText mPositionName;
    @InjectView(R.id.et_position_level)
    EditText mPositionLevel;
    @InjectView(R.id.et_position_desc)
    EditText mPositionDesc;
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;

    /**
     * mDepartment is expected in every launch, since prepare reads its name unconditionally. A
     * null mPosition means add mode; any other value means edit mode.
     */
    Department mDepartment;
    Position mPosition;

    /**
     * Passed to setResult so the caller can tell an added position from an edited one. Both carry
     * the Position under the "position" extra.
     */
    public static int RESULT_CODE_EDIT = 100;
    public static int RESULT_CODE_ADD = 101;
    /**
     * Holds the 1-based level code sent to the server and compared on back. It is set either from
     * the stored position or from the picked list index.
     */
    private int mPositionLevelInt;//职位等级的数字表示

    /**
     * Created once in onCreate and reused on every click of the level field.
     */
    PositionLevelDialog mPositionLevelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_position_info);
        ButterKnife.inject(this);
        mPositionLevelDialog = new PositionLevelDialog(this);

        Intent intent = getIntent();
        mDepartment = (Department) intent.getSerializableExtra("department");
        mPosition = (Position) intent.getSerializableExtra("position");
        // In add mode the confirm button is shown at once. In edit mode it appears only after a
        // watcher or the level picker sees a change.
        if(mPosition == null)
            mConfirm.setVisibility(View.VISIBLE);
        // Fields are filled before the watchers are attached, so populating them in prepare is
        // never counted as a user edit.
        prepare();
        event();

    }

    private void event(){
        mPositionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is only ever made visible here. Typing the original text back does
                // not hide it again.
                if(mPosition !=null && !mPosition.getPositionName().equals(editable.toString()))
                    mConfirm.setVisibility(View.VISIBLE);
            }
        });

        mPositionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mPosition !=null && !mPosition.getPositionDesc().equals(editable.toString()))
                    mConfirm.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void clickConfirm(View v){
        // Fields are checked in order: name, level, then description. Only the first empty one
        // gets a message, and no request is sent until all three are non-empty.
        if(mPositionName.getText().toString().equals(""))
            T.showShort(this, "职位名称不能为空");
        else if(mPositionLevel.getText().toString().equals(""))
            T.showShort(this, "职位等级不能为空");
        else if(mPositionDesc.getText().toString().equals(""))
            T.showShort(this, "职位描述不能为空");
        else {
            if (mPosition == null)
                add();
            else
                edit();
        }
    }

    private void prepare(){
        mDepartmentName.setText(mDepartment.getDepartmentName());
        if(mPosition != null){
            mPositionName.setText(mPosition.getPositionName());
            mPositionDesc.setText(mPosition.getPositionDesc());
            mPositionLevel.setText(getLevel());

            // The stored level must be a decimal string, or parseInt throws here. The parsed value
            // seeds mPositionLevelInt so that an untouched level is sent back unchanged.
            mPositionLevelInt = Integer.parseInt(mPosition.getPositionLevel());

        }

    }
    private String getLevel(){
        String level = "";
        // Maps level codes "1" through "8" to display labels. Any other code leaves the empty
        // string, so the level field shows blank.
        switch (mPosition.getPositionLevel()){
            case "1" : level = "普通管理员"; break;
            case "2" : level = "1级管理员"; break;
            case "3" : level = "2级管理员"; break;
            case "4" : level = "3级管理员"; break;
            case "5" : level = "4级管理员"; break;
            case "6" : level = "5级管理员"; break;
            case "7" : level = "6级管理员"; break;
            case "8" : level = "超级管理员"; break;
        }
        return level;
    }

    private void add(){
        // The key array and the value list are matched by position. Level goes out as its numeric
        // string, and PositionType is always sent empty.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"EnterpriseBasicInfoID", "DepartmentID", "PositionName", "PositionLevel", "PositionType", "PositionDesc"},
                UserManager.getUser().getEnterpriseBasicInfoID()+"", mDepartment.getDepartmentID()+"", mPositionName.getText().toString(),
                mPositionLevelInt+"", "", mPositionDesc.getText().toString()), "uc.user.insertposition", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Intent intent = getIntent();
                Position p = new Position();
                // Each newline in the typed text is replaced by the two characters backslash and n
                // before the Position is returned.
                p.setPositionName(mPositionName.getText().toString().replace("\n", "\\n"));
                p.setDepartmentName(mPositionName.getText().toString().replace("\n", "\\n"));
                p.setPositionDesc(mPositionDesc.getText().toString().replace("\n", "\\n"));
                p.setDepartmentName(mDepartment.getDepartmentName().replace("\n", "\\n"));
                p.setPositionLevel(mPositionLevelInt + "");
                p.setDepartmentID(mDepartment.getDepartmentID());
                p.setEnterpriseBasicInfoID(mDepartment.getEnterpriseBasicInfoID());

                // The new id is read from "result". optInt yields 0 if that key is missing or not
                // numeric.
                p.setPositionID(jsonObject.optInt("result"));

                intent.putExtra("position", p);
                // The launching intent is reused as the result, so its original extras travel back
                // along with the new "position".
                setResult(RESULT_CODE_ADD, intent);
                ToastUtils.toast("职位添加成功");
                finish();
            }
        }, null);
    }

    private void edit(){
        Http.getInstance().requestStream(Http.convertMap(new String[]{"EnterpriseBasicInfoID", "DepartmentID", "PositionName", "PositionLevel", "PositionType", "PositionDesc", "PositionID"},
                UserManager.getUser().getEnterpriseBasicInfoID()+"", mDepartment.getDepartmentID()+"", mPositionName.getText().toString(), mPositionLevelInt+"", "",
                mPositionDesc.getText().toString(), mPosition.getPositionID()+""), "uc.user.updateposition", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {

                Intent intent = getIntent();
                // The edited Position updates only name, description and level; its id and
                // department stay as received. It is then returned with RESULT_CODE_EDIT.
                mPosition.setPositionName(mPositionName.getText().toString());
                mPosition.setPositionDesc(mPositionDesc.getText().toString());
                mPosition.setPositionLevel(mPositionLevelInt+"");
                intent.putExtra("position", mPosition);
                setResult(RESULT_CODE_EDIT, intent);
                finish();
            }
        }, null);
    }

    public void clickBack(View v){

        boolean canExit = true;


        // In add mode any non-empty field counts as unsaved work. In edit mode each value is
        // compared against the stored position instead.
        if(mPosition == null){
            if(!mPositionName.getText().toString().equals(""))
                canExit = false;
            if(!mPositionLevel.getText().toString().equals(""))
                canExit = false;
            if(!mPositionDesc.getText().toString().equals(""))
                canExit = false;
        }else{
            if(!mPositionName.getText().toString().equals(mPosition.getPositionName()))
                canExit = false;
            // The level is compared as a string. For example, a picked level of 3 becomes "3" and
            // matches a stored "3".
            if(!(mPositionLevelInt+"").equals(mPosition.getPositionLevel()))
                canExit = false;
            if(!mPositionDesc.getText().toString().equals(mPosition.getPositionDesc()))
                canExit = false;
        }


        if(canExit)
            finish();
        else {
            // Confirming closes the activity and the dialog; cancelling only closes the dialog and
            // keeps the form.
            final ConfirmDialog dialog = new ConfirmDialog(this, "存在正在编辑的内容，是否退出？");
            dialog.show(this.getFragmentManager(), "");
            dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                @Override
                public void succ() {
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void fail() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not auto-repeats from a held key. Returning true
        // consumes it, so the default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clickBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.et_position_level)
    public void clickPositionLevel(View v){
        mPositionLevelDialog.show();
        // The item listener is set again on each show, replacing the previous one on the same
        // list.
        mPositionLevelDialog.getPositionLevelList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPositionLevelDialog.dismiss();
                // List index is zero-based while level codes start at 1. Picking the third entry
                // (index 2) sets 3, the same code getLevel reads as "3".
                mPositionLevelInt = position+1;
                mPositionLevel.setText(mPositionLevelDialog.getPositionLevelText().get(position));

                if(mPosition !=null && !mPosition.getPositionLevel().equals(mPositionLevelInt+""))
                    mConfirm.setVisibility(View.VISIBLE);
            }
        });
    }
}
