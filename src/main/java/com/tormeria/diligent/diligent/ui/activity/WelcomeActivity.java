/*
 * Splash screen that picks between a four-page intro pager and a timed jump. When the stored
 * APP_VERSION differs from the current version code, the pager is shown with WelcomFragment pages
 * numbered 1 to 4. The current code is then saved, so the intro appears once per version.
 * Otherwise a background thread waits 2.5 seconds. It then opens MainActivity if a stored USER_ID
 * is nonzero, and LoginActivity if it is not.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.fragment.welcome.WelcomFragment;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页
 */
public class WelcomeActivity extends BaseActivity {

    private ViewPager mVp;

    private ImageView mIv;

    @Override
    protected void initView() {
        mVp = f(R.id.welcome_vp);
        mIv = f(R.id.iv_logo);
    }

    @Override
    protected void initData() {
        // 判断当前版本号是否已变化，变化则显示viewpager，否则正常跳转

        int APP_Version = (int) SharedUtil.getObj(mContext, "APP_VERSION", 0);
        d("版本号  保存的     " + APP_Version);
        d("版本号  当前的     " + getVersionCode(mContext));

        // With nothing stored, the default 0 is read, so a fresh install shows the pager for any
        // nonzero version code.
        if (APP_Version != getVersionCode(mContext)) {
            mVp.setVisibility(View.VISIBLE);
        }
        //当前版本号与之前版本不符  显示viewpager
        if (mVp.getVisibility() == View.VISIBLE) {

            List<Fragment> list = new ArrayList<>();

            Bundle mBundle1 = new Bundle();
            mBundle1.putInt("pager_num", 1);
            Fragment fg1 = WelcomFragment.newInstance(mBundle1);
            Bundle mBundle2 = new Bundle();
            mBundle2.putInt("pager_num", 2);
            Fragment fg2 = WelcomFragment.newInstance(mBundle2);
            Bundle mBundle3 = new Bundle();
            mBundle3.putInt("pager_num", 3);
            Fragment fg3 = WelcomFragment.newInstance(mBundle3);
            Bundle mBundle4 = new Bundle();
            mBundle4.putInt("pager_num", 4);
            Fragment fg4 = WelcomFragment.newInstance(mBundle4);

            list.add(fg1);
            list.add(fg2);
            list.add(fg3);
            list.add(fg4);

            mVp.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));

            // Saved only after the pager is set up, so the next launch on the same version skips
            // the intro.
            SharedUtil.putObj(mContext, "APP_VERSION", getVersionCode(mContext));

        } else {

            // The delay runs off the main thread, so the splash layout is not blocked while
            // waiting.
            new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 0 is both the default and the "no user stored" marker.
                    int userId = (int) SharedUtil.getObj(mContext, "USER_ID", 0);
                    //本地不存在 UserID
                    if (userId == 0) {
                        startFinish(LoginActivity.class);
                    } else {
                        startFinish(MainActivity.class);
                    }
                }
            }.start();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    /**
     * Serves the fixed fragment list: position n returns list element n, and the page count is the
     * list size, four here.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
