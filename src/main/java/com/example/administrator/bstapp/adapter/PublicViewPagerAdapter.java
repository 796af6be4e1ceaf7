/*
 * Shows a list of image paths as full-screen pages. Each page is a new ImageView that Glide fills,
 * and tapping any page finishes the hosting activity.
 */
package com.example.administrator.bstapp.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PublicViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private ArrayList<String> list;
    private Activity context;

    public PublicViewPagerAdapter(Activity context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setOnClickListener(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        Glide.with(context).load(list.get(position))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv);
        container.addView(iv, lp);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's ImageView when the pager drops it, pairing with addView above.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        context.finish();//点击图片关闭页面
    }
}
