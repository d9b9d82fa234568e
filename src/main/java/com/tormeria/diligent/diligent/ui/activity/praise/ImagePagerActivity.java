/*
 * Shows a swipeable full-screen pager of remote images. It starts at the requested index and keeps
 * a "position/total" counter in step with page changes. Each page is an ImageView created on
 * demand and filled by the shared ImageLoader. Tapping any page closes the screen.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;

/**
 * 查看大图: extras "image_urls" (String[] of whole addresses) and "image_index" (int).
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView mIndicator;
    private String[] mUrls;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        mPager = f(R.id.image_pager_vp);
        mIndicator = f(R.id.image_pager_indicator_tv);
    }

    @Override
    protected void initData() {
        mUrls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra becomes an empty array, so the adapter and the counter never see null.
        // The pager then has no pages and the counter reads 0/0.
        if (mUrls == null) {
            mUrls = new String[0];
        }
        int index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index falls back to the first image. For example, index 5 with 3 URLs
        // shows 1/3.
        if (index < 0 || index >= mUrls.length) {
            index = 0;
        }
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.setCurrentItem(index);
        // Sets the counter for the starting page directly instead of waiting for a page-change
        // callback.
        showIndicator(index);
    }

    @Override
    protected void initEvent() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private void showIndicator(int position) {
        if (mUrls.length == 0) {
            mIndicator.setText("0/0");
        } else {
            // Shown 1-based, so position 0 of 4 reads 1/4.
            mIndicator.setText((position + 1) + "/" + mUrls.length);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is returned at once. The loader fills it when the image arrives.
            ImageLoader.getInstance().displayImage(mUrls[position], imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
