/*
 * Base for the app's screens. onCreate fixes portrait orientation, sets the layout a subclass
 * returns from initLayout, registers the activity with BaseApp, injects views and fills the shared
 * helper fields. Only then does it run setActionBar (when the layout has rl_action_bar), initView,
 * initData and initEvent, so subclasses can use those fields in every hook; onDestroy unregisters
 * from BaseApp. The rest are helpers for starting activities, logging, toasts and snackbars, one
 * loading dialog, a network check and the app's version code.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.BaseApp;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.SkinManager;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.WaitDialog;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;

public abstract class BaseActivity extends AutoLayoutActivity {
    protected RelativeLayout mActionBar;
    protected Context mContext;
    protected Context mApplicationContext;
    protected LayoutInflater mInflater;
    protected SkinManager mSkin;
    protected Http mHttp;
    /**
     * Pattern yyyy-MM-dd HH:mm:ss.SSS, down to milliseconds; each activity instance gets its own
     * formatter.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * The activity's loading dialog; while this holds one, showDialog adds no other.
     */
    private WaitDialog wait;
    private static String LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A return of 0 skips setContentView, for subclasses that set their own content or have
        // none.
        int layoutId = initLayout(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        ((BaseApp) getApplication()).create(this);
        // Injection runs after setContentView because it looks the annotated views up in the
        // content just set.
        ButterKnife.inject(this);

        mContext = this;
        mApplicationContext = getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mSkin = SkinManager.getInstance();
        mHttp = Http.getInstance();
        // f returns null when the layout has no rl_action_bar, and the setActionBar hook is then
        // skipped.
        mActionBar = f(R.id.rl_action_bar);
        if (mActionBar != null) {
            setActionBar(mActionBar);
        }
        // Runs after all shared fields above are set; calling it earlier would leave mContext,
        // mSkin and mHttp null inside the hooks.
        preliminary();
        //开启umeng消息推送
        PushAgent.getInstance(mContext).onAppStart();
    }

    protected abstract int initLayout(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // After the framework teardown the activity is removed from BaseApp, pairing with the
        // create call in onCreate.
        super.onDestroy();
        ((BaseApp) getApplication()).destroy(this);
    }

    private void preliminary() {
        initView();
        initData();
        initEvent();
    }

    protected void initData() {

    }

    protected void setActionBar(RelativeLayout actionBar) {

    }

    protected void initView() {

    }

    protected void initEvent() {

    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned, and a missing id returns null.
     */
    protected <T extends View> T f(int viewId) {
        return (T) findViewById(viewId);
    }

    protected <T extends View> T f(View parentView, int viewId) {
        return (T) parentView.findViewById(viewId);
    }

    protected void start(Class cls, Bundle bundle) {
        final Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void start(Class cls) {
        start(cls, null);
    }

    /**
     * Extras are copied onto the intent only when a bundle is given; the request code comes back
     * in onActivityResult.
     */
    protected void startForResult(Class<?> cls, Bundle bundle, int requestCode) {
        final Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startForResult(Class<?> cls, int requestCode) {
        startForResult(cls, null, requestCode);
    }

    /**
     * Starts the next screen before finishing, so this one leaves the back stack.
     */
    protected void startFinish(Class<?> cls) {
        start(cls);
        finish();
    }

    protected void startFinish(Class<?> cls, Bundle bundle) {
        start(cls, bundle);
        finish();
    }

    protected void startForResult(Class<?> cls, Bundle bundle) {
        // Uses request code 0.
        startForResult(cls, bundle, 0);
    }

    protected void startForResult(Class<?> cls) {
        startForResult(cls, null, 0);
    }

    //触摸时隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches no view consumed, so tapping empty space hides
        // the keyboard of the focused view.
        View v = getCurrentFocus();
        if (v != null) {
            //获取输入法服务并且将输入法隐藏
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    protected void d(String msg) {
        L.d(msg);
    }

    protected void t(String msg) {
        ToastUtils.toast(msg);
    }

    protected void s(String msg) {
        // Anchored at the focused view's root, or at the content view while no view has focus.
        Snackbar.make(getCurrentFocus() != null ? getCurrentFocus().getRootView() : findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    protected User getLoginUser() {
        return UserManager.getUser();
    }

    protected void showDialog() {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        try {
            // Adds a dialog only when none is held, and commits allowing state loss so the commit
            // does not throw after onSaveInstanceState; any failure is ignored and no dialog
            // appears.
            if (wait == null) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                wait = new WaitDialog(this);
                wait.setCancelable(true);
                ft.add(wait, LOADING_DIALOG_TAG);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception ex) {

        }
    }

    @SuppressLint("NewApi")
    protected void hideDialog() {
        // Nothing to do when no dialog is held or the activity is finishing.
        if (wait == null || isFinishing()) {
            return;
        }
        // A hidden dialog is left in place and still referenced, so showDialog keeps refusing to
        // add another.
        if (wait.isHidden()) {
            return;
        }
        wait.dismissAllowingStateLoss();
        // Clearing the reference lets the next showDialog create a fresh dialog.
        wait = null;
    }

    public void clickBack(View v) {
        finish();
    }

    /**
     * 检测网络的连接
     */
    protected boolean isNetworkAvailable(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true at the first network reported CONNECTED, after printing each checked
        // entry's state and type name to standard output; returns false when none are connected or
        // the list is empty.
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Any failure is printed and yields null.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
