/*
 * At start, records in FunnyApp.permissionGranted whether writing to external storage is allowed,
 * asks the user if it is not, and then fills a two-page ViewPager joined to the tabs. Page 0 is
 * CategoryFragment and page 1 is DownloadedFragment. The permission callback overwrites the shared
 * flag with the user's answer and shows a snackbar on refusal.
 */
package com.solrevel.gif;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.solrevel.funnygif.R;

/**
 * The launcher: tabs Categories and Downloaded, and the storage permission that saving needs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Its length sets the page count, and its order must match getItem below: index 0 is
     * Categories and index 1 is Downloaded.
     */
    private static final String[] TITLES = {"Categories", "Downloaded"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Set before the tabs are created: DownloadedFragment reads it when it makes its view.
        FunnyApp.permissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!FunnyApp.permissionGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        ViewPager viewPager = findViewById(R.id.vpPager);
        // getItem is called only when the fragment manager holds no fragment for that page yet;
        // otherwise the existing fragment is reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new CategoryFragment() : new DownloadedFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as refused. For
        // example, grantResults of [PERMISSION_DENIED] gives false and shows the snackbar.
        FunnyApp.permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!FunnyApp.permissionGranted) {
            Utils.showSnackbar(this, "Storage permission refused: GIFs can't be saved");
        }
    }
}
