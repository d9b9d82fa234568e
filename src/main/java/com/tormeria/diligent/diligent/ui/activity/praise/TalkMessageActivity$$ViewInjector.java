/*
 * Binds TalkMessageActivity's two image fields from a ButterKnife finder and routes the back
 * button's clicks to the activity's onClick; reset sets both fields back to null.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class TalkMessageActivity$$ViewInjector
{
  public static void inject (ButterKnife.Finder finder, final  com.tormeria.diligent.diligent.ui.activity.praise.TalkMessageActivity target, Object source)
  {
    android.view.View view;
    // findRequiredView fails with the quoted description when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\' and method \'onClick\'");
    target.ivBack = (android.widget.ImageView) view;
    view.setOnClickListener(new android.view.View.OnClickListener(){
    @Override
    public void onClick(android.view.View view)
    {
    target.onClick(view);
    }
    });
    target.addNewGonggao = (android.widget.ImageView) finder.findRequiredView(source, R.id.add_new_gonggao, "field \'addNewGonggao\'");
  }
  
  public static void reset (com.tormeria.diligent.diligent.ui.activity.praise.TalkMessageActivity target)
  {
    target.ivBack = null;
    target.addNewGonggao = null;
  }
}
