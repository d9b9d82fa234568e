/*
 * Screen for adding, editing or dissolving one department. The department in the intent extra sets
 * the mode. With one, the fields are prefilled, dismiss is shown, and confirm appears only once
 * the text differs. Without one, confirm stays visible and a save creates a department. Each save
 * or delete posts a form to a server method through Http. On success it returns the department
 * under the same extra, with a result code that tells the caller which action ran, then finishes.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import org.json.JSONObject;

import java.util.Map;

public class DepartmentInfoActivity extends AppCompatActivity {

    /**
     * These result codes are compared directly by the caller to tell edit, add and delete apart,
     * so they must stay distinct from each other.
     */
    public static int RESULT_CODE_EDIT = 1;//编辑

    public static int RESULT_CODE_ADD = 0;   //添加

    public static int RESULT_CODE_DISMISS = -1;   //删除

    @InjectView(R.id.tv_dismiss_department)
    TextView mDismissDepartment;

    @InjectView(R.id.et_department_name)
    EditText mDepartmentName;

    @InjectView(R.id.et_department_duty)
    EditText mDepartmentDuty;

    /**
     * 完成
     */
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;


    /**
     * Department being edited, read from the "department" extra. Null means add mode, and the
     * setup, watchers, confirm and back handling all branch on it.
     */
    Department mDepartment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_department_info);
        // Injection must run before setDepartmentInfo and event, which both use the bound views.
        ButterKnife.inject(this);

        mDepartment = (Department) getIntent().getSerializableExtra("department");

        setDepartmentInfo();

        // The watchers are attached after the prefill, so setting the loaded text does not fire
        // them and confirm stays hidden until the user changes something.
        event();

    }

    private void event(){

        mDepartmentName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // In add mode there is nothing to compare against, so confirm keeps the visibility
                // set by setDepartmentInfo.
                if(mDepartment != null)
                {
                    // Confirm shows while either field differs from the loaded department.
                    if (!s.toString().equals(mDepartment.getDepartmentName()) || !mDepartmentDuty.getText().toString().equals(Tool.replace(mDepartment.getDepartmentDesc())))
                    {
                        mConfirm.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mConfirm.setVisibility(View.GONE);
                    }
                }

            }
        });

        mDepartmentDuty.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                if(mDepartment != null)
                {
                    // This mirrors the name watcher. The duty text is compared with the stored
                    // description after the same Tool.replace step used in the prefill, so an
                    // untouched description counts as equal.
                    if (!s.toString().equals(Tool.replace(mDepartment.getDepartmentDesc())) || !mDepartmentName.getText().toString().equals(mDepartment.getDepartmentName()))
                    {
                        mConfirm.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mConfirm.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /***
     * 设置部门数据
     */
    private void setDepartmentInfo()
    {
        if (mDepartment != null)
        {
            mDepartmentName.setText(mDepartment.getDepartmentName());
            mDepartmentDuty.setText(Tool.replace(mDepartment.getDepartmentDesc()));
            mDismissDepartment.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.GONE);
        }
        else
        {
            mDismissDepartment.setVisibility(View.GONE);
            mConfirm.setVisibility(View.VISIBLE);
        }
    }



    @OnClick(R.id.tv_confirm)
    public void clickConfirm()
    {
        // Only an exactly empty name is rejected; a name of spaces passes on to the request.
        if (mDepartmentName.getText().toString().equals(""))
        {
            T.showShort(this, "部门名称不能为空");
        }
        else
        {
            if (mDepartment != null)
            {
                edit();
            }
            else
            {
                add();
            }
        }


    }

    private void edit()
    {
        String[] keys = {"EnterpriseBasicInfoID", "DepartmentName", "DepartmentID", "DepartmentDesc"};
        // Line breaks are sent as a literal backslash followed by n. For example, "A", a newline,
        // then "B" is sent as the four characters A\nB.
        Map<String, String> map = Http.convertMap(keys, mDepartment.getEnterpriseBasicInfoID() + "", mDepartmentName.getText().toString().replace("\n", "\\n"), mDepartment.getDepartmentID() + "", mDepartmentDuty.getText().toString().replace("\n", "\\n"));


        Http.getInstance().requestStream(map, "uc.user.updatedepartment", new Http.SuccessJson()
        {
            @Override
            public void success(JSONObject jsonObject)
            {

                // The local copy changes only after the server accepts the update, and it stores
                // the same escaped text that was sent.
                mDepartment.setDepartmentName(mDepartmentName.getText().toString().replace("\n", "\\n"));
                mDepartment.setDepartmentDesc(mDepartmentDuty.getText().toString().replace("\n", "\\n"));
                Intent intent = getIntent();
                intent.putExtra("department", mDepartment);
                // The updated department goes back in the launching intent under the key it
                // arrived with.
                setResult(RESULT_CODE_EDIT, intent);

                finish();

            }
        }, null);
    }

    private void add()
    {
        String[] keys = {"EnterpriseBasicInfoID", "DepartmentName", "DepartmentDesc"};
        // There is no loaded department here, so the enterprise ID comes from the signed-in user.
        Map<String, String> map = Http.convertMap(keys, UserManager.getUser().getEnterpriseBasicInfoID() + "", mDepartmentName.getText().toString().replace("\n", "\\n"), mDepartmentDuty.getText().toString().replace("\n", "\\n"));


        Http.getInstance().requestStream(map, "uc.user.insertdepartmentinfo", new Http.SuccessJson()
        {
            @Override
            public void success(JSONObject jsonObject)
            {
                // The new department, including its ID, is built from the server's JSON response
                // rather than from the form.
                Department department = Http.convertBean(jsonObject, Department.class);

                // The description is then overwritten with the raw field text; edit, by contrast,
                // stores the escaped form.
                department.setDepartmentDesc(mDepartmentDuty.getText().toString());

                Intent intent = getIntent();
                intent.putExtra("department", department);
                setResult(RESULT_CODE_ADD, intent);

                ToastUtils.toast("部门已添加");

                finish();

            }
        }, null);
    }

    private void delete()
    {
        String[] keys = {"EnterpriseBasicInfoID", "DepartmentID"};
        // Deletion is keyed by the loaded department's ID and the signed-in user's enterprise ID.
        // It is reachable only in edit mode, where the dismiss view is visible.
        Map<String, String> map = Http.convertMap(keys, UserManager.getUser().getEnterpriseBasicInfoID() + "", mDepartment.getDepartmentID() + "");

        Http.getInstance().requestStream(map, "uc.user.deletedepartment", new Http.SuccessJson()
        {
            @Override
            public void success(JSONObject jsonObject)
            {

                Intent intent = getIntent();
                intent.putExtra("department", mDepartment);
                // The removed department is handed back together with the dismiss code.
                setResult(RESULT_CODE_DISMISS, intent);

                finish();

            }
        }, null);

    }

    /***
     * 解散部门
     */
    @OnClick(R.id.tv_dismiss_department)
    public void clickDismissDepartment(View view)
    {

        final ConfirmDialog dialog = new ConfirmDialog(this, "确定要解散部门？");
        dialog.show(getFragmentManager(), "");

        dialog.setOnConfirm(new ConfirmDialog.OnConfirm()
        {
            @Override
            public void succ()
            {
                // delete only sends the request. The screen finishes from delete's success
                // callback, not here.
                delete();
                dialog.dismiss();
            }

            @Override
            public void fail()
            {
                dialog.dismiss();
            }
        });


    }

    /**
     * Decides whether leaving would lose input. In edit mode a name differing from the loaded one
     * prompts for confirmation, and in add mode any non-empty name does. The duty field is not
     * checked. The view argument is unused, so null is accepted.
     */
    public void clickBack(View view)
    {
        boolean back = true;

        if (mDepartment != null)
        {
            if (!mDepartmentName.getText().toString().equals(mDepartment.getDepartmentName()))
            {
                back = false;
            }

        }
        else
        {
            if (!mDepartmentName.getText().toString().equals(""))
            {
                back = false;
            }

        }


        if (back)
        {
            finish();
        }
        else
        {
            final ConfirmDialog dialog = new ConfirmDialog(this, "存在正在编辑的内容，是否退出？");
            dialog.show(getFragmentManager(), "");

            dialog.setOnConfirm(new ConfirmDialog.OnConfirm()
            {
                @Override
                public void succ()
                {
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void fail()
                {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // Only the first back event is handled, so holding the key does not stack dialogs.
        // Returning true consumes the event, so the system does not close the screen itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            clickBack(null);
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }


}
