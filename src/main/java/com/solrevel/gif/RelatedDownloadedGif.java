/*
 * Shows the saved GIFs one per page. The caller's list from the "Data" extra backs a PagerAdapter,
 * and each page inflates pageritem and has Glide load the file into it as an animated GIF. The
 * pager opens at the "pos" index, and the toolbar's Up arrow finishes the activity.
 */
package com.solrevel.gif;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrevel.funnygif.R;

import java.util.ArrayList;

/**
 * Pages through the saved GIFs that DownloadedFragment passes in "Data", from "pos", under "title".
 */
public class RelatedDownloadedGif extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relateddownloadedgif);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // The caller must always supply the list under "Data", because getCount reads its size.
        final ArrayList<FileItem> files = (ArrayList<FileItem>) getIntent().getSerializableExtra("Data");
        ViewPager viewPager = findViewById(R.id.vpPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the page view itself, the one instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching, so the page is added to the container exactly once,
                // just below.
                View page = getLayoutInflater().inflate(R.layout.pageritem, container, false);
                // A saved file loads at once, so the page shows no spinner.
                page.findViewById(R.id.progressBar).setVisibility(View.GONE);
                Glide.with(RelatedDownloadedGif.this).asGif().load(files.get(position).getFile())
                        .apply(Utils.defaultRequestOptions()).into((ImageView) page.findViewById(R.id.ivFrameviewpager));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to this list; a missing "pos" opens the first
        // page.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow arrives as android.R.id.home, and finishing returns to the screen that
        // opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
