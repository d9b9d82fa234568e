/*
 * Base activity that fixes the setup order for its subclasses. onCreate asks initLayout for a
 * layout id, sets it as the content view, binds views with ButterKnife, and fills the shared
 * context, inflater, skin and Http fields. It then hooks an optional action bar, runs initView,
 * initData and initEvent in that order, and reports app start to the push agent. Because of this
 * order, the three init hooks can use mHttp, mContext and bound views, but initLayout runs before
 * any of them is set. The class also offers shortcuts for finding views, starting activities,
 * showing messages, and one cancelable waiting dialog.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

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

public abstract class BaseActivity2 extends AutoLayoutActivity {

    protected Context mContext;
    protected Context mApplicationContext;
    protected LayoutInflater mInflater;
    protected SkinManager mSkin;
    protected Http mHttp;
    protected RelativeLayout mActionBar;
    /**
     * Each instance gets its own millisecond-precision formatter; SimpleDateFormat is not
     * thread-safe, so keep its use on one thread.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A return of 0 means the subclass must call setContentView itself inside initLayout,
        // because ButterKnife.inject runs right after and needs the views in place.
        int layoutId = initLayout(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.inject(this);
        mContext = this;
        mApplicationContext = getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mSkin = SkinManager.getInstance();
        mHttp = Http.getInstance();

        // Layouts without rl_action_bar give null here, and the hook is skipped. This setActionBar
        // is the RelativeLayout overload declared below, which does nothing unless a subclass
        // overrides it.
        mActionBar = f(R.id.rl_action_bar);
        if (mActionBar != null) {
            setActionBar(mActionBar);
        }

        preliminary();
        PushAgent.getInstance(mContext).onAppStart();
    }

    private void preliminary() {
        initView();
        initData();
        initEvent();
    }

    /**
     * 填充布局,初始化部分控件信息
     *
     * @param savedInstanceState
     * @return 布局Id , 如果返回0,需要自行进行setContentView(int)
     */
    protected abstract int initLayout(Bundle savedInstanceState);

    /* 初始化组件 */
    protected abstract void initView();

    protected void initData() {
    }

    /* 初始化组件事件 */
    protected abstract void initEvent();

    protected void setActionBar(RelativeLayout actionBar) {
    }

    /**
     * The unchecked cast adopts whatever View type the caller assigns to. A wrong type fails with
     * ClassCastException at the call site, and a missing id gives null.
     */
    @SuppressWarnings("unchecked") protected <T extends View> T f(int resId) {
        return (T) findViewById(resId);
    }

    @SuppressWarnings("unchecked") protected <T extends View> T f(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void start(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void start(Class clazz) {
        start(clazz, null);
    }

    protected void startForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startForResult(Class<?> clazz, int requestCode) {
        startForResult(clazz, null, requestCode);
    }

    /**
     * Finishing right after starting removes this screen from the back stack, so Back from the new
     * screen does not return here.
     */
    protected void startFinish(Class<?> clazz) {
        start(clazz);
        this.finish();
    }

    protected void startFinish(Class<?> clazz, Bundle bundle) {
        start(clazz, bundle);
        this.finish();
    }

    /**
     * Defaults the request code to 0, so onActivityResult sees 0 for these calls.
     */
    protected void startForResult(Class<?> clazz, Bundle bundle) {
        startForResult(clazz, bundle, 0);
    }

    protected void startForResult(Class<?> clazz) {
        startForResult(clazz, null, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. They hide the soft keyboard of the
        // focused view, and HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly. The
        // event is still passed to super.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
        // Anchors the Snackbar at the root of the focused view, or at the content frame when
        // nothing has focus.
        Snackbar.make(getCurrentFocus() != null ? getCurrentFocus().getRootView() : findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    protected User getLoginUser() {
        return UserManager.getUser();
    }

    private static String LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG";

    private WaitDialog wait;// 显示正在加载

    // 显示等待对话框
    protected void showDialog() {
        // The wait == null check means repeated calls add at most one dialog until hideDialog
        // clears the field. Any exception is swallowed so showing never crashes the caller.
        if (!isFinishing()) {
            try {
                if (wait == null) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction(); // 也可以用V4中的
                    wait = new WaitDialog(this);
                    wait.setCancelable(true); // 设置可点击外部取消
                    ft.add(wait, LOADING_DIALOG_TAG);
                    // commitAllowingStateLoss lets the add go through even after
                    // onSaveInstanceState, where commit would throw.
                    ft.commitAllowingStateLoss(); // 防止崩溃
                }
            } catch (Exception e) {
            }
        }
    }

    // 隐藏等待对话框
    @SuppressLint("NewApi")
    protected void hideDialog() {
        if (wait != null && !isFinishing()) {
            // A dialog that reports itself hidden is left in the field, and while it stays set
            // showDialog adds no new one.
            if (!wait.isHidden()) {
                wait.dismissAllowingStateLoss();
                wait = null; // 切记为 null，否则无法再次点击显示
            }
        }
    }

    /**
     * The public (View) signature fits use from an android:onClick attribute in a layout.
     */
    public void clickBack(View v) {
        finish();
    }
}
