/*
 * Runs the personal-center screen through BaseFragment's hooks. initLayout names the layout,
 * initView looks up the views, and initEvent sends their touches to onTouch, which opens an
 * activity for each view id or asks to confirm logout. Each onResume reloads the current user from
 * the server, fills in name, position and avatar, and refreshes both UserManager and the stored
 * USER_ID. When the server answers with one specific error message, a dialog that cannot be
 * cancelled forces a return to login. Both logout paths store USER_ID as 0 before they start
 * LoginActivity and finish the host activity.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.TestAcitivity;
import com.tormeria.diligent.diligent.ui.activity.personal.CompanyInfoActivity;
import com.tormeria.diligent.diligent.ui.activity.personal.MyIntegralActivity;
import com.tormeria.diligent.diligent.ui.activity.personal.OurInfoActivity;
import com.tormeria.diligent.diligent.ui.activity.personal.UpdateUserInfoActivity;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterFragment extends BaseFragment implements View.OnTouchListener {

    private CircleImageView mHeadimg_iv;
    private TextView mName_tv, mPosition_tv, mMyIntegral, mTest_tv, mExit_tv, mCompany_tv, mMyInfo_tv, mOfUs_tv;

    /**
     * Holds the force-quit dialog so its button listener can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected int initLayout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initView(View view) {
        mHeadimg_iv = f(R.id.iv_headimg);
        mName_tv = f(R.id.tv_name);
        mPosition_tv = f(R.id.tv_center_position);
        mMyIntegral = f(R.id.tv_integral);
        mTest_tv = f(R.id.tv_personal_test);
        mExit_tv = f(R.id.exit_tv);
        mCompany_tv = f(R.id.tv_gongsi_info);
        mMyInfo_tv = f(R.id.tv_my_ziliao);
        mOfUs_tv = f(R.id.tv_of_us);
    }

    @Override
    public void onResume() {
        // Running on every resume reloads the screen each time the user comes back from an
        // activity opened here.
        super.onResume();
        final Map<String, String> map = Http.convertMap(new String[]{"UserID"}, UserManager.getUser().getUserID() + "");
        mHttp.requestStream(map, "uc.user.getuserbyid", new Http.SuccessJson() {
            @Override
            public void success(JSONObject data) {
                User user = Http.convertBean(data, User.class);
                mName_tv.setText(user.getTrueName());
                // The name is always overwritten, while position and avatar keep their old
                // contents when the server sends null.
                if (user.getPositionName() != null) {
                    mPosition_tv.setText(user.getPositionName());
                }
                if (user.getUserFace() != null) {
                    // The avatar URL is the base from Contant.Http.IMAGE_LOAD followed by the
                    // returned UserFace path.
                    ImageLoader.getInstance().displayImage(Contant.Http.IMAGE_LOAD + user.getUserFace(), mHeadimg_iv);
                }
                // The fresh user replaces UserManager's copy, and its id is saved under USER_ID,
                // the same key the logout paths set to 0.
                UserManager.resetUser(user);
                SharedUtil.putObj(mContext,   "USER_ID" ,  user.getUserID());
            }

        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // Only this exact server message triggers the forced logout; any other error is
                // ignored and the screen keeps its old contents.
                if (error.equals("指定用户信息不存在。")) {
                    showForceQuitDialog();
                }
            }
        });

    }

    @Override
    protected void initEvent() {
        // All seven views share one listener, and onTouch tells them apart by id.
        mExit_tv.setOnTouchListener(this);
        mHeadimg_iv.setOnTouchListener(this);
        mTest_tv.setOnTouchListener(this);
        mCompany_tv.setOnTouchListener(this);
        mMyIntegral.setOnTouchListener(this);
        mMyInfo_tv.setOnTouchListener(this);
        mOfUs_tv.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts, and only if the lift point lies inside the view:
        // getFocusedRect gives the view's own bounds in local coordinates, the same space as
        // event.getX and getY.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            v.getFocusedRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                switch (v.getId()) {
                    // The avatar and the my-info text open the same activity.
                    case R.id.iv_headimg:
                        start(UpdateUserInfoActivity.class);
                        break;
                    case R.id.tv_my_ziliao:
                        start(UpdateUserInfoActivity.class);
                        break;
                    case R.id.tv_integral:
                        start(MyIntegralActivity.class);
                        break;
                    case R.id.tv_gongsi_info:
                        start(CompanyInfoActivity.class);
                        break;
                    case R.id.tv_of_us:
                        start(OurInfoActivity.class);
                        break;
                    case R.id.tv_personal_test:
                        start(TestAcitivity.class);
                        break;
                    case R.id.exit_tv:
                        // This local dialog shadows the field used by showForceQuitDialog.
                        final  ConfirmDialog  dialog =  new  ConfirmDialog(mContext, "下次登录需重新输入登录密码\n确认退出？");
                        // The dialog is shown through the host activity's fragment manager, so
                        // mContext must be a BaseActivity.
                        dialog.show(((BaseActivity)mContext).getFragmentManager(), "");
                             dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                                 @Override
                                 public void succ() {
                                     // This is the same logout write as the force-quit button
                                     // makes.
                                     SharedUtil.putObj(mContext ,   "USER_ID"   , 0);
                                     dialog.dismiss();
                                     start(LoginActivity.class);
                                     // Finishing the host after starting LoginActivity keeps the
                                     // back key from returning to this screen.
                                     getActivity().finish();
                                 }

                                 @Override
                                 public void fail() {
                                     dialog.dismiss();
                                 }
                          });
                        break;
                    default:
                        break;

                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private void showForceQuitDialog() {
        dialog = new Dialog(getActivity(), R.style.CompanyTypeDialog);
        LinearLayout forceQuitLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_force_quit, null);
        dialog.setContentView(forceQuitLayout);
        // Neither the back key nor an outside tap closes it, so the button below is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button bt_queding = (Button) forceQuitLayout.findViewById(R.id.dialog_force_quit);

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除保存的用户ID
                SharedUtil.putObj(mContext ,   "USER_ID"   , 0);
                dialog.dismiss();
                start(LoginActivity.class);
                getActivity().finish();
            }
        });
    }

}
