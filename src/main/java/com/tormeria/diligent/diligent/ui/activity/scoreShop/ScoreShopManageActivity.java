/*
 * Hosts the score management screen: a two-page pager with the exchange fragment at index 0 and
 * the goods fragment at index 1, switched only by tapping the two tabs. The add button launches
 * AddGoodActivity for a result, and a returning result with data and request code 0 switches to
 * the goods tab. Page changes and tab styling both go through setPagetCurrent, which relies on
 * mTabList holding the tabs in the same order as the fragments.
 */
package com.tormeria.diligent.diligent.ui.activity.scoreShop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.ScoreShopAdapter;
import com.tormeria.diligent.diligent.ui.fragment.scoreManage.ExchangeFragment;
import com.tormeria.diligent.diligent.ui.fragment.scoreManage.GoodsFragment;
import com.tormeria.diligent.diligent.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 积分兑换与商品管理.
 */
public class ScoreShopManageActivity extends BaseActivity {

  /**
   * 返回按钮.
   */
  ImageView mBack;

  /**
   * 添加按钮
   */
  ImageView mAdd;

  /**
   * FragmentPage适配器.
   */
  private ScoreShopAdapter mAdapter;

  /**
   * ViewPage控件.
   */
  CustomViewPager mScorePager;

  /**
   * 积分兑换按钮.
   */
  TextView mExchange;

  /**
   * 商品管理按钮.
   */
  TextView mGoods;

  /**
   * tab按钮集合.
   */
  private LinkedList<TextView> mTabList = new LinkedList<>();

  /**
   * 初始化控件.
   */
  @Override protected void initView() {
    mBack = f(R.id.iv_back);
    mAdd = f(R.id.iv_add);
    mExchange = f(R.id.tv_exchange);
    mGoods = f(R.id.tv_goods);
    mScorePager = f(R.id.score_pager);

    // Index order (0 exchange, 1 goods) must match the fragment list built in initData.
    mTabList.add(mExchange);
    mTabList.add(mGoods);
  }

  /**
   * 加载数据.
   */
  @Override protected void initData() {
    List<Fragment> list = new ArrayList<Fragment>();
    ExchangeFragment exchange = new ExchangeFragment();
    GoodsFragment goods = new GoodsFragment();

    list.add(exchange);
    list.add(goods);

    mAdapter = new ScoreShopAdapter(getSupportFragmentManager(), list);

    mScorePager.setAdapter(mAdapter);

    //设置不允许滑动
    mScorePager.setScrollable(false);
    // A limit of 2 keeps both pages alive while switching between them.
    mScorePager.setOffscreenPageLimit(list.size());
  }

  /**
   * 初始化监听器.
   */
  @Override protected void initEvent() {
    mExchange.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setPagetCurrent(0);
      }
    });

    mGoods.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setPagetCurrent(1);
      }
    });

    mBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mAdd.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("succeed", 1);
        // The answer comes back through onActivityResult below.
        startForResult(AddGoodActivity.class);
      }
    });
  }

  /**
   * 提供布局文件.
   */
  @Override protected int initLayout(Bundle savedInstanceState) {
    return R.layout.activity_score_shop_manage;
  }

  /**
   * 设置ViewPage的值.
   */
  private void setPagetCurrent(int position) {
    // The selected tab gets the drawable background and accent text; the other gets the accent
    // color as background with white text.
    mScorePager.setCurrentItem(position);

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

  /**
   * 接收回值参数.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Needs non-null data, so a return without a result Intent, such as a plain back press, leaves
    // the current tab. Showing page 1 also restyles the tabs so goods is marked selected.
    if (data != null && requestCode == 0) {
      setPagetCurrent(1);
    }
  }

}
