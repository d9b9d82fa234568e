/*
 * Home screen with four tabs over a CustomViewPager. Tab clicks and page swipes both go through
 * changeTabShowState, which clears every TabView's selection, selects the one at the position, and
 * moves the pager without animation. The same index picks both the TabView and the pager page, so
 * mTabIndicator's order must follow the TAB_ constants and the page order. initData registers the
 * user's id as the JPush alias, builds the tabs and adapter, and triggers an Umeng update check.
 * onResume refetches the logged-in user and replaces the copy held by UserManager.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.MainPagerAdapter;
import com.tormeria.diligent.diligent.ui.widget.CustomViewPager;
import com.tormeria.diligent.diligent.ui.widget.TabView;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These values index mTabIndicator and the pager pages alike.
     */
    private final int TAB_WORK_LOG = 0;
    private final int TAB_COMMUNICATION = 1;
    private final int TAB_RANKLIST = 2;
    private final int TAB_PERSONAL_CENTER = 3;

    private TabView mTabWorkLog;
    private TabView mTabPraiseHer;
    private TabView mTabCommunication;
    private TabView mTabRankList;
    private TabView mTabPersonalCenter;
    private CustomViewPager mViewPager_vp;
    private FragmentManager mFragmentManager;
    private MainPagerAdapter mAdapter;
    private List<TabView> mTabIndicator;
    private boolean isScrollEnabled = false; // ViewPager是否可以滚动

    @Override
    protected void initView() {
        mTabWorkLog = f(R.id.tab_worklog);
        mTabRankList = f(R.id.tab_ranklist);
        mTabCommunication = f(R.id.tab_communication);
        mTabPersonalCenter = f(R.id.tab_personal_center);

        mViewPager_vp = f(R.id.vp_main);
    }

    private void initTabIndicator() {
        mTabIndicator = new ArrayList<>();
        mTabIndicator.add(mTabWorkLog);
        mTabIndicator.add(mTabCommunication);
        mTabIndicator.add(mTabRankList);
        mTabIndicator.add(mTabPersonalCenter);
        // Tab 0 is selected as soon as the list is built, which happens before the adapter is set.
        changeTabShowState(TAB_WORK_LOG);
    }

    @Override
    protected void initEvent() {

        mViewPager_vp.addOnPageChangeListener(this);
        mTabRankList.setOnClickListener(this);
        mTabCommunication.setOnClickListener(this);
        mTabWorkLog.setOnClickListener(this);
        mTabPersonalCenter.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The alias is the user id as text; for example, id 42 becomes "42".
        JPushInterface.setAlias(this, UserManager.getUser().getUserID() + "", null);
        initTabIndicator();

        mFragmentManager = getSupportFragmentManager();
        mAdapter = new MainPagerAdapter(mFragmentManager);
        mViewPager_vp.setScrollable(isScrollEnabled);
        mViewPager_vp.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every page alive off screen, so switching tabs does
        // not rebuild them.
        mViewPager_vp.setOffscreenPageLimit(3);

        mAdapter.notifyDataSetChanged();

        UmengUpdateAgent.setUpdateOnlyWifi(false);     // 在非Wi-Fi网络环境下也进行更新提醒
        UmengUpdateAgent.update(this);
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * 根据点击的tab位置，改变内容视图。
     */
    private void changeTabShowState(int tabPosition) {
        // Clearing all before setting one leaves exactly one tab selected.
        resetOtherTabs();
        mTabIndicator.get(tabPosition).setSelectStatus(true);
        mViewPager_vp.setCurrentItem(tabPosition, false);
    }

    /**
     * 重置其他的TabIndicator的颜色
     */
    private void resetOtherTabs() {
        for (int i = 0; i < mTabIndicator.size(); i++) {
            mTabIndicator.get(i).setSelectStatus(false);
        }
    }

    //ViewPager页码变化监听器
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset > 0) {
            TabView left = mTabIndicator.get(position);
            TabView right = mTabIndicator.get(position + 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Covers swipes. setCurrentItem inside changeTabShowState can also land here with the same
        // position, which just reapplies the same state.
        changeTabShowState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to its constant.
        switch (v.getId()) {
            case R.id.tab_worklog:
                changeTabShowState(TAB_WORK_LOG);
                break;
            case R.id.tab_communication:
                changeTabShowState(TAB_COMMUNICATION);
                break;
            case R.id.tab_ranklist:
                changeTabShowState(TAB_RANKLIST);
                break;
            case R.id.tab_personal_center:
                changeTabShowState(TAB_PERSONAL_CENTER);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation. A success replaces the stored
        // user, and with a null failure callback nothing is done on error.
        mHttp.requestStream(Http.convertMap(new String[]{"UserID"}, getLoginUser().getUserID() + ""), "uc.user.getuserbyid", new Http.SuccessJson() {
            @Override public void success(JSONObject jsonObject) {
                UserManager.resetUser(Http.convertBean(jsonObject, User.class));
            }
        }, null);
    }
}
