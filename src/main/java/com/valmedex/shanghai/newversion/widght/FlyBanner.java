/*
 * Banner pager that shows one image per page and advances on its own. setImagesUrl copies the
 * URLs, installs a fresh adapter and starts a self-reposting task that moves to the next page
 * every DELAY ms. The adapter builds an ImageView per page, loading its URL with Picasso.
 * Detaching from the window cancels the task.
 */
package com.valmedex.shanghai.newversion.widght;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 一次显示一张, 每隔几秒换下一张
 */
public class FlyBanner extends ViewPager {
    private static final long DELAY = 3000;
    private final List<String> mImageUrls = new ArrayList<>();
    private final Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            // Wraps past the last page: with 3 images, page 2 goes to (2 + 1) % 3 = 0. Then it
            // posts itself again to keep the cycle going.
            setCurrentItem((getCurrentItem() + 1) % mImageUrls.size());
            postDelayed(this, DELAY);
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片地址并开始轮播
     */
    public void setImagesUrl(List<String> imageUrls) {
        // Cancels any pending advance first, so repeated calls never stack timers.
        removeCallbacks(mNextTask);
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);
        setAdapter(new BannerAdapter());
        // Auto-advance starts only with two or more images, which also keeps the modulo from
        // dividing by zero.
        if (mImageUrls.size() > 1) {
            postDelayed(mNextTask, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the task is not posted again after the view leaves the window.
        removeCallbacks(mNextTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso loads into the view asynchronously; the page shows empty until the image
            // arrives.
            Picasso.with(container.getContext()).load(mImageUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
