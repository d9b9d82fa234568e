/*
 * Shows the signed-in user's name, phone, sex and head image, and lets the user edit the name and
 * sex on screen before sending both in one update request. initView binds the views, initData
 * fills them from UserManager's user, and initEvent routes every click to onClick, which opens the
 * matching dialog or action. Name and sex edits change only the TextView and the UserSex field;
 * nothing is sent until the compile_update view calls Determine, which reads both back. The
 * password change is sent at once from its own dialog. The head image is edited in
 * UploadHeadimgActivity and reloaded in onResume.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * mUserName's text is the working copy of the name; the name dialog writes it and Determine
     * sends it as TrueName.
     */
    private TextView mUserName, mUserSex_tv;

    private TextView mUserPhone, mCompile;
    private TextView mUserPassWord, mBack;
    /**
     * Shared by the name and password dialogs; their button listeners dismiss through this field,
     * so they act on the dialog created most recently.
     */
    private Dialog dialog;

    private CircleImageView mHeadimg_iv;

    private TextView mSubmit_tv;
    private ImageView mBack_iv;
    private List<Map<String, String>> DepartList = new ArrayList<>();
    /**
     * Coded sex sent as Sex by Determine: 0 is shown as 保密, 1 as 男, 2 as 女, the same mapping used
     * in initData and ShowDailogChangSex.
     */
    private int UserSex;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void initView() {
        mUserName = f(R.id.UPuser_Name_et);
        mUserSex_tv = f(R.id.UPuser_Name_sex);
        mUserPhone = f(R.id.UPuser_Name_phone);
       mUserPassWord = f(R.id.UPuser_post_et);

        mHeadimg_iv = f(R.id.iv_headimg);
        mCompile = f(R.id.compile_update);
        mBack = f(R.id.update_back_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when there is no face path, since concatenating null would build a URL ending in
        // the text "null".
        if (getLoginUser().getUserFace()!=null){
            ImageLoader.getInstance().displayImage(Contant.Http.IMAGE_LOAD+getLoginUser().getUserFace(),mHeadimg_iv);
        }

    }

    @Override
    protected void initData() {
        mUserName.setText(UserManager.getUser().getTrueName());
        mUserPhone.setText(UserManager.getUser().getUserRegMobile());
        Tool.loadHeadimg(getLoginUser().getUserFace(), mHeadimg_iv);

        UserSex = UserManager.getUser().getSex();
        // There is no default case, so any other code leaves the layout's own label, while UserSex
        // keeps that code and Determine sends it back unchanged.
        switch (UserSex) {
            case 0:
                mUserSex_tv.setText("保密");
                break;
            case 1:
                mUserSex_tv.setText("男");
                break;
            case 2:
                mUserSex_tv.setText("女");
                break;

        }
    }

    @Override
    protected void initEvent() {
        mHeadimg_iv.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mUserSex_tv.setOnClickListener(this);
        // The phone view gets a listener only so a tap can explain that the registered number
        // cannot be changed.
        mUserPhone.setOnClickListener(this);

        mUserPassWord.setOnClickListener(this);
        mCompile.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.UPuser_Name_et://用户修改姓名
                ShowDailogChangeName();
                break;
            case R.id.UPuser_post_et://修改密码
                showCustomViewDialog();
                break;
            case R.id.iv_headimg://修改头像
                start(UploadHeadimgActivity.class);
                break;
            case R.id.update_back_tv://返回
                finish();
                break;
            case R.id.UPuser_Name_sex://修改性别
                ShowDailogChangSex();
                break;
            case R.id.UPuser_Name_phone://手机号不可修改
                t("注册手机号不可更改");
                break;
            // The only path that sends the edited name and sex to the server.
            case R.id.compile_update:
                Determine();
                break;
        }
    }

    //修改密码
    private void showCustomViewDialog() {
        // The three fields are old password, new password and the new password repeated.
        dialog = new Dialog(this, R.style.CompanyTypeDialog);
        final LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_update_password, null);
        dialog.setContentView(dialogView);
        dialog.show();

        final Button bt_queding = (Button) dialogView.findViewById(R.id.dialog_update_pw_new_qued);
        Button bt_quxiao = (Button) dialogView.findViewById(R.id.dialog_update_pw_quxiao);
        final EditText et_old = (EditText) dialogView.findViewById(R.id.dialog_update_pw_old);
        final EditText et_new = (EditText) dialogView.findViewById(R.id.dialog_update_pw_new);
        final EditText et_new_again = (EditText) dialogView.findViewById(R.id.dialog_update_pw_new_again);
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = et_old.getText().toString();
                String newPwd = et_new.getText().toString();
                String newPwd_again = et_new_again.getText().toString();
                // Only the two new entries are compared; the old password is sent as typed. For
                // example "abc" and "abc" goes on to the request, while "abc" and "abd" shows the
                // mismatch message and sends nothing. Two empty entries are equal and also go on.
                if (newPwd_again.equals(newPwd)) {
                    // The key array and the values are given in the same order; the numeric UserID
                    // becomes a string by concatenation with "".
                    final Map<String, String> map = Http.convertMap(new String[]{"UserID", "NewPassword", "OldPassword"}, getLoginUser().getUserID() + "", newPwd, oldPwd);
                    mHttp.requestStream(map, "uc.user.updateuserpwd", new Http.SuccessJson() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            t("密码修改成功");
                            // The dialog closes only on success; the failure callback does
                            // nothing, so the dialog stays open with the entries kept.
                            dialog.dismiss();
                        }
                    }, new Http.Failure() {
                        @Override
                        public void failure(String error) {
                        }
                    });
                } else {
                    t("新密码重复认证不一致,无法修改");
                }

            }
        });
        bt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 修改个人信息
     */
    private void Determine() {
        // CompanyID comes from the login user's enterprise id, and Sex is the current UserSex even
        // if it was never changed. CR and LF are stripped from the name, so "Li\nMing" is sent as
        // "LiMing".
        final Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "UserID", "Sex", "TrueName"}, getLoginUser().getEnterpriseBasicInfoID() + "", getLoginUser().getUserID() + "", UserSex + "", mUserName.getText().toString().replace("\r", "").replace("\n", ""));
        mHttp.requestStream(map, "uc.user.updateuser", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                t("用户信息修改成功");
                // The screen closes only after the server accepts the update.
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {

            }
        });
    }

    //修改用户姓名
    private void ShowDailogChangeName() {
        dialog = new Dialog(this, R.style.CompanyTypeDialog);
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_change_name, null);
        dialog.setContentView(dialogView);
        dialog.show();

        final Button bt_queding = (Button) dialogView.findViewById(R.id.dialog_update_pw_new_qued);
        Button bt_quxiao = (Button) dialogView.findViewById(R.id.dialog_update_pw_quxiao);
        final EditText et_New_name = (EditText) dialogView.findViewById(R.id.change_name_et);
        // Prefills the current name and puts the cursor at its end so the user can edit it
        // directly.
        et_New_name.setText(mUserName.getText().toString());
        et_New_name.setSelection(mUserName.getText().toString().length());

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String NewName = et_New_name.getText().toString();
                // Only a truly empty name is refused; a name of spaces passes, since isEmpty does
                // not trim.
                if (NewName.isEmpty()) {
                    t("您的姓名不能为空");
                } else {
                    // Updates the label only; the change is sent later by Determine.
                    mUserName.setText(NewName);
                    dialog.dismiss();
                }

            }
        });
        bt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //修改用户的性别
    private void ShowDailogChangSex() {
        // Each item sets the label and UserSex together, so they stay in step; the which index is
        // not used.
        new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false)
                .setCanceledOnTouchOutside(true).addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        mUserSex_tv.setText("男");
                        UserSex = 1;
                    }
                }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        mUserSex_tv.setText("女");
                        UserSex = 2;
                    }
                }).addSheetItem("保密", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        mUserSex_tv.setText("保密");
                        UserSex = 0;
                    }
                }).show();
    }
}
