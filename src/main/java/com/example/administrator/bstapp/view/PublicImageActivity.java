/*
 * Shows a swipeable pager of image strings passed in the launching Intent, opened at a chosen
 * position, with a "current/total" counter. onCreate reads the "image" list and "tag" index first,
 * because initView builds the adapter and counter from them. A page listener keeps the counter in
 * step with swipes, and the cancel view finishes the activity.
 */
package com.example.administrator.bstapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.adapter.PublicViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublicImageActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView count;
    private ImageView cancel;
    private PublicViewPagerAdapter adapter;
    private List<String> list;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_image);

        Intent intent = getIntent();
        list = intent.getStringArrayListExtra("image");
        index = intent.getIntExtra("tag", 0);

        initView();
    }

    private void initView() {
        cancel = findViewById(R.id.public_image_cancel);
        cancel.setOnClickListener(this);

        viewPager = findViewById(R.id.public_viewPager);
        count = findViewById(R.id.public_viewPager_count);
        // The counter is 1-based: with index 0 and five images it shows "1/5".
        count.setText((index + 1) + "/" + list.size());
        // The cast holds because getStringArrayListExtra returns an ArrayList.
        adapter = new PublicViewPagerAdapter(this, (ArrayList<String>) list);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the pages exist; false jumps there without the scroll
        // animation.
        viewPager.setCurrentItem(index, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting the third page shows "3/N".
                count.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view registers this listener, so any click here closes the viewer.
        finish();
    }

}
