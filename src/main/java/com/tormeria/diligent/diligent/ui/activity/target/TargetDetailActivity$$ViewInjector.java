/*
 * Binds the views of TargetDetailActivity. inject looks up each required view in source by
 * resource id, casts it into the matching field of the target, and sends clicks on the back,
 * summary and shenpi views to the target's one onClick method. reset clears the same fields again.
 * Because every lookup uses findRequiredView, inject has to run after the layout holding all
 * fifteen ids exists; ButterKnife fails the lookup when an id is absent.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class TargetDetailActivity$$ViewInjector {
  /**
   * One local view is reused for every lookup, so a listener can be attached right after its cast.
   * The description string is only used in ButterKnife's error message when the id cannot be found
   * in source.
   */
  public static void inject(ButterKnife.Finder finder, final TargetDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // Each of the three listeners passes the clicked view to target.onClick, which tells the views
    // apart by their id, so one handler serves back, summary and shenpi.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_mub_depart, "field 'mMubDepart'");
    target.mMubDepart = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_mub_time, "field 'mMubTime'");
    target.mMubTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_mub_score, "field 'mMubScore'");
    target.mMubScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_mub_miaoshu, "field 'mMubMiaoshu'");
    target.mMubMiaoshu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mub_time, "field 'tvMubTime'");
    target.tvMubTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mub_fabu, "field 'tvMubFabu'");
    target.tvMubFabu = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_mub_summary, "field 'mMubSummary' and method 'onClick'");
    target.mMubSummary = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_mub_shenpi, "field 'mMubShenpi' and method 'onClick'");
    target.mMubShenpi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_mub_finish_tv, "field 'mMubFinishTv'");
    target.mMubFinishTv = (TextView) view;
    // The activity reads this progress bar's layout width in initView and later uses it to place
    // the percentage label above the bar.
    view = finder.findRequiredView(source, R.id.m_mub_finish_probar, "field 'mMubFinishProbar'");
    target.mMubFinishProbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.m_mub_piyu, "field 'mMubPiyu'");
    target.mMubPiyu = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_mub_user_lv, "field 'mMubUserLv'");
    target.mMubUserLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.m_mub_finish_tv_ll, "field 'mMubFinishLl'");
    target.mMubFinishLl = (LinearLayout) view;
    // The activity scrolls this ScrollView after it fills in the user list.
    view = finder.findRequiredView(source, R.id.tar_user_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
  }

  /**
   * Sets to null every field that inject assigned, so the target stops holding references to its
   * views.
   */
  public static void reset(TargetDetailActivity target) {
    target.ivBack = null;
    target.mMubDepart = null;
    target.mMubTime = null;
    target.mMubScore = null;
    target.mMubMiaoshu = null;
    target.tvMubTime = null;
    target.tvMubFabu = null;
    target.mMubSummary = null;
    target.mMubShenpi = null;
    target.mMubFinishTv = null;
    target.mMubFinishProbar = null;
    target.mMubPiyu = null;
    target.mMubUserLv = null;
    target.mMubFinishLl = null;
    target.mScrollView = null;
  }
}
