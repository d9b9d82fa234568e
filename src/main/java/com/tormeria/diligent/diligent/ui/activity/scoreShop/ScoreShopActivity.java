/*
 * Shows the user's score shop: a rolling number with the current score sits above a three-page
 * pager of shop, exchange log and description fragments, and only tab taps can switch pages. The
 * views found in initView are used by initData and initEvent, so initView must run first. While
 * started, the activity is registered on the default EventBus, and any Integer event refreshes the
 * rolling number from the logged-in user's stored score. A manage button, hidden for users below
 * level 7, opens ScoreShopManageActivity.
 */
package com.tormeria.diligent.diligent.ui.activity.scoreShop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.ScoreShopAdapter;
import com.tormeria.diligent.diligent.ui.fragment.score.DescFragment;
import com.tormeria.diligent.diligent.ui.fragment.score.LogFragment;
import com.tormeria.diligent.diligent.ui.fragment.score.ShopFragment;
import com.tormeria.diligent.diligent.ui.widget.CustomViewPager;
import com.tormeria.diligent.diligent.ui.widget.scrolltextview.MultiScrollNumber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分商店.
 */
public class ScoreShopActivity extends BaseActivity {

  /**
   * 说明按钮.
   */
  TextView mDesc;

  /**
   * 兑换记录按钮.
   */
  TextView mLog;

  /**
   * 积分商店按钮.
   */
  TextView mShop;

  /**
   * FragmentPage适配器.
   */
  private ScoreShopAdapter mAdapter;

  /**
   * 返回按钮.
   */
  ImageView mBack;

  /**
   * ActionBar右侧，商品管理按钮.
   */
  TextView mManage;

  /**
   * ViewPage控件.
   */
  CustomViewPager mTabPager;

  /**
   * 滚动数字控件.
   */
  private MultiScrollNumber mScrollNumber;

  /**
   * 标签按钮集合.
   */
  private LinkedList<TextView> mTabList = new LinkedList<>();

  /**
   * 提供布局文件.
   */
  @Override protected int initLayout(Bundle savedInstanceState) {
    return R.layout.activity_score_shop;
  }

  /**
   * 初始化View.
   */
  @Override protected void initView() {

    mTabPager = f(R.id.score_pager);
    mScrollNumber = f(R.id.scroll_number);
    mBack = f(R.id.iv_back);



    mDesc = f(R.id.tv_desc);
    mLog = f(R.id.tv_log);
    mShop = f(R.id.tv_shop);
    mManage = f(R.id.tv_manage);

    // The order here must match the fragment order in initData, because setPagetCurrent uses one
    // index for both the pager page and the tab to highlight: 0 is shop, 1 is log, 2 is
    // description.
    mTabList.add(mShop);
    mTabList.add(mLog);
    mTabList.add(mDesc);

    //用户等级低于7时隐藏管理按钮
    if (UserManager.getUser().getUserLevel() < 7) {
      // Level 7 or higher keeps the button as laid out; level 6 or lower removes it from the
      // layout.
      mManage.setVisibility(View.GONE);
    }

    //如果是测试环境，显示积分管理按钮
    if ("http://203.0.113.10:8090/ApiPort.aspx".equals("http://203.0.113.20:8090/ApiPort.aspx")) {
      mManage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 注册EventBus.
   */
  @Override protected void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so events arrive only between onStart and onStop and a
    // stopped activity does not stay on the bus.
    EventBus.getDefault().register(this);
  }

  /**
   * 加载数据.
   */
  @Override protected void initData() {
    mScrollNumber.setTextSize(36);
    // Starts at the score stored on the logged-in user; onEvent later re-reads this same source.
    mScrollNumber.setNumber(getLoginUser().getUserScore());

    List<Fragment> list = new ArrayList<Fragment>();
    ShopFragment shop = new ShopFragment();
    LogFragment log = new LogFragment();
    DescFragment desc = new DescFragment();

    //把LogFragment传给ShopFragment
    shop.setLogFragment(log);

    list.add(shop);
    list.add(log);
    list.add(desc);

    mAdapter = new ScoreShopAdapter(getSupportFragmentManager(), list);

    mTabPager.setAdapter(mAdapter);

    // A limit equal to the page count (3) keeps all three fragments alive while tabs switch, so
    // the log page that ShopFragment holds stays in place.
    mTabPager.setOffscreenPageLimit(list.size());
    //设置不允许滑动
    mTabPager.setScrollable(false);
  }

  /**
   * 初始化监听器.
   */
  @Override protected void initEvent() {
    mShop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setPagetCurrent(0);
      }
    });

    mLog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setPagetCurrent(1);
      }
    });

    mDesc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setPagetCurrent(2);
      }
    });

    mBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mManage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        start(ScoreShopManageActivity.class);
      }
    });
  }

  /**
   * 设置ViewPage的值.
   */
  private void setPagetCurrent(int position) {
    // Moves the pager, then restyles every tab so exactly one looks selected. The chosen tab gets
    // the drawable background with accent-colored text, and the others get the accent color as
    // background with white text. For example, position 1 marks only mLog.
    mTabPager.setCurrentItem(position);

    //设置背景
    for (int i = 0; i < mTabList.size(); i++) {
      TextView tv = mTabList.get(i);
      if (position == i) {
        tv.setBackgroundResource(R.drawable.xml_score_tab_bg);
        tv.setTextColor(0XFF87D76D);
      } else {
        tv.setBackgroundColor(0XFF87D76D);
        tv.setTextColor(0XFFFFFFFF);
      }
    }
  }

  @Subscribe
  public void onEvent(Integer score) {
    d("设置score了....." + score);
    mScrollNumber.setNumber(getLoginUser().getUserScore());
  }

  @Override public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

}
