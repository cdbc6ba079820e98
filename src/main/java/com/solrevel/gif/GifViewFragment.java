/*
 * Shows a swipeable pager of gifs passed in through the launch intent, opened at a given page,
 * with a native ad loaded into a container below it. The inner pager adapter inflates one view per
 * page and loads that page's gif with Glide, hiding its spinner once the load ends either way. The
 * share and download buttons all go through downloadGif, which fetches the current page's file
 * with Glide and hands it to saveAndShare on the UI thread. saveAndShare copies the file into
 * external storage, asks the media scanner to index it, and then either stops or launches a send
 * intent. The download button's icon and tag track whether a saved file exists for the current
 * page; they are refreshed at start, on each page change and after each save, and a click reads
 * the tag. While alive, the activity registers itself on the FunnyApp instance and clears that
 * reference and currentAction in onDestroy.
 */
package com.solrevel.gif;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.VideoOptions;
import com.solrevel.funnygif.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GifViewFragment extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * The list deserialized from the "Data" extra; the pager's current item is an index into it,
     * and the adapter holds the same list object.
     */
    private ArrayList<GifItem> gifs;
    private ImageView downloadButton;
    private FrameLayout adContainer;
    /**
     * Written only by refreshDownloadButton, from isGifDownloaded for the page showing at that
     * moment.
     */
    private boolean downloaded = false;
    /**
     * Set by isGifDownloaded when a saved file is found and left unchanged when none is, so it
     * describes the current page only while the button's tag is "downloaded".
     */
    private File downloadedFile;
    /**
     * Taken from the "title" extra and appended after the item key in every saved file name, e.g.
     * key "k1" with title "Cats" gives "k1Cats.gif".
     */
    private String title = "";

    /**
     * Inflates the ad layout, registers each asset view with the ad view, fills in the assets,
     * then attaches the ad and adds the view to adContainer. Each call adds one more view to the
     * container without removing earlier ones.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd) {
      UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
            .inflate(R.layout.unifiednativeads, null);
      nativeAd.getVideoController().setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoEnd() {
          super.onVideoEnd();
        }
      });
      // Set the media view.
      adView.setMediaView(adView.findViewById(R.id.ad_media));

      // Set other ad assets
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_icon));
      adView.setPriceView(adView.findViewById(R.id.ad_price));
      adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
      adView.setStoreView(adView.findViewById(R.id.ad_store));
      adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

      // Set new ad assets from nativeAd to the custom ad view.

    ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
    ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

    // A missing optional asset is set INVISIBLE rather than GONE, so its view keeps its space in
    // the layout.
    com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
    if (icon == null) {
        adView.getIconView().setVisibility(View.INVISIBLE);
    } else {
        ((ImageView)adView.getIconView()).setImageDrawable(
                icon.getDrawable());
        adView.getIconView().setVisibility(View.VISIBLE);
    }
   
    if (nativeAd.getPrice() == null) {
        adView.getPriceView().setVisibility(View.INVISIBLE);
    } else {
        adView.getPriceView().setVisibility(View.VISIBLE);
        ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
    }
   
    if (nativeAd.getStore() == null) {
        adView.getStoreView().setVisibility(View.INVISIBLE);
    } else {
        adView.getStoreView().setVisibility(View.VISIBLE);
        ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
    }
   
    if (nativeAd.getStarRating() == null) {
        adView.getStarRatingView().setVisibility(View.INVISIBLE);
    } else {
        ((RatingBar)adView.getStarRatingView())
                .setRating(nativeAd.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    } else {
        ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

      // Assign native ad object to the native view.

      adView.setNativeAd(nativeAd);
      adContainer.addView(adView);

    }

    /**
     * Each page's inflated view is its own key object, which is why isViewFromObject compares by
     * identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        ArrayList<GifItem> gifs;
        LayoutInflater inflater;

        /**
         * The inflater comes from the context passed in; onCreate passes the application context.
         */
        private ImagePagerAdapter(Context owner, ArrayList<GifItem> gifArray) {
            gifs = gifArray;
            inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Casts to RelativeLayout, so the root of the page layout must be a RelativeLayout or
            // this throws ClassCastException.
            container.removeView((RelativeLayout) object);

        }

        @Override
        public int getCount(){
            return gifs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            // Inflated without attaching, so the page root rather than the container is returned
            // and used as the key; it is added to the container explicitly before returning.
            View view = inflater.inflate(R.layout.pageritem, container,false);
            GifItem item = gifs.get(position);
            ImageView imageView = view.findViewById(R.id.ivFrameviewpager);
            final ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // The request is tied to this activity's lifecycle. Both callbacks hide the spinner
            // and return false, so Glide still does its own handling of the result or the error.
            Glide.with(GifViewFragment.this).asGif().load(item.getUrl()).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
               
                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).apply(Utils.defaultRequestOptions()).into(imageView);

            container.addView(view);
            return view;
        }
        @Override
        public boolean isViewFromObject(View view, Object object){
            return view == object;
        }
    }
    /**
     * The tag strings drive the click listener in onCreate, which treats only "downloaded" as
     * saved.
     */
    public void refreshDownloadButton() {
        downloaded = isGifDownloaded();
        if (downloaded) {
            downloadButton.setImageResource(R.drawable.downloaded_completed);
            downloadButton.setTag("downloaded");
        } else {
            downloadButton.setTag("Remain");
            downloadButton.setImageResource(R.drawable.dow);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifviewfragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        adContainer = findViewById(R.id.fl_adplaceholder);
        viewPager = findViewById(R.id.vpPager);
        FunnyApp.getInstance().gifViewFragment = this;
        // Requires extras with "title", "Data" and "position"; with no extras at all this line
        // throws, and a missing "position" gives page 0.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        getSupportActionBar().setTitle(title);
        gifs = (ArrayList<GifItem>) extras.getSerializable("Data");

        // The adapter receives the same list object, so both sides index the same gifs.
        final ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this.getApplicationContext(), gifs);

        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(extras.getInt("position"));

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Saved state is per page, so the button is rechecked whenever a new page is selected.
            @Override
            public void onPageSelected(int position) {
                refreshDownloadButton();
            }
        });

        ImageView whatsappButton = findViewById(R.id.img_whatspp);
        ImageView instagramButton = findViewById(R.id.img_instagram);
        ImageView facebookButton = findViewById(R.id.img_facebook);
        ImageView shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.img_download);

        // Must come after downloadButton is assigned and the adapter is set, since it reads both
        // the button and the current item.
        refreshDownloadButton();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // When tagged "downloaded", opens downloadedFile in a gif viewer instead of saving
                // again; setDataAndType replaces the data given to the constructor.
                if (downloadButton.getTag().equals("downloaded")) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(downloadedFile));
                    viewIntent.setDataAndType(Uri.fromFile(downloadedFile), "image/gif");
                    startActivity(viewIntent);
                } else {
                    // Only this path checks FunnyApp.permissionGranted and records "download" as
                    // the app's current action; without permission it just shows a toast.
                    if (FunnyApp.permissionGranted) {
                        FunnyApp.getInstance().currentAction = "download";
                        downloadGif("save");
                    } else
                        Toast.makeText(getApplicationContext(),"Please give a permission",Toast.LENGTH_SHORT).show();

                }
            }
        });
        // These three buttons pass a package name as the action; saveAndShare shares to that
        // package only if it is installed.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif("com.whatsapp");
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif("com.facebook.katana");
            }
        });


        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif("com.instagram.android");
            }
        });
       
        // "share" opens a system chooser instead of targeting a package.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGif("share");
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, after adContainer is assigned, because a loaded ad is added to that
        // container.
        loadNativeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Clears what onCreate set on the app singleton so it no longer points at a destroyed
        // activity.
        FunnyApp.getInstance().currentAction = "";
        FunnyApp.getInstance().gifViewFragment = null;
        super.onDestroy();
    }

    /**
     * Fetches the current page's gif as a file through Glide and hands it, with that page's
     * position, to saveAndShare on the main thread on success; a failed load shows nothing to the
     * user.
     */
    private void downloadGif(final String action) {
        // The page index is captured at click time, so a swipe during the fetch still saves and
        // shares the page that was showing.
        final int position = viewPager.getCurrentItem();
        Glide.with(this).download(gifs.get(position).getUrl()).listener(new com.bumptech.glide.request.RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // Glide calls this on its own thread; saving toasts and updates the button.
                runOnUiThread(() -> saveAndShare(resource, action, position));
                return false;
            }

        }).submit();
    }

    /**
     * Builds the expected path from external storage, Utils.folderPath, the current page's key,
     * the title and ".gif", and records the file on a hit.
     */
    private boolean isGifDownloaded() {
        File checkDestination = new File(Environment.getExternalStorageDirectory() + Utils.folderPath + gifs.get(viewPager.getCurrentItem()).getKey() + title + ".gif");
        if (checkDestination.exists()) {
            downloadedFile = checkDestination;
            return true;
        }
        return false;
    }

    /**
     * Every action first writes the gif to the shared folder under the file name of the page at
     * position, replacing any earlier copy. "save" stops after that; other values go on to share
     * it. A failed write is told to the user.
     */
    private void saveAndShare(File resource, String appName, int position) {
        try {
            if (appName.equals("save")) {

                // mkdirs' result is not checked; if the folder still cannot be written, opening
                // the output stream throws FileNotFoundException, which the outer catch reports.
                File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + Utils.folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String fileName = gifs.get(position).getKey() + title + ".gif";
                File destination = new File(folder, fileName);
                // Opening the output stream truncates any earlier file of the same name, and
                // try-with-resources closes both streams even when a read or write throws.
                try (OutputStream outStream = new FileOutputStream(destination);
                     FileInputStream fileInputStream = new FileInputStream(resource)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at end of file, ending the loop; a 2500-byte gif is copied
                    // as 1024, 1024 and 452 bytes.
                    while ((length = fileInputStream.read(buffer)) > 0) {
                        outStream.write(buffer, 0, length);
                    }
                    outStream.flush();
                    outStream.close();
                }

                // The media scanner broadcast makes the new file show up to gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(destination);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
                Toast toast = Toast.makeText(this, "Gif Save Successfully.", Toast.LENGTH_SHORT);
                toast.show();
                // Turns the button to its saved state and sets downloadedFile for the current
                // page.
                refreshDownloadButton();
                return;
            }

            // Non-save actions repeat the same copy and scan, so a shared gif is also kept on
            // disk.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + Utils.folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String fileName = gifs.get(position).getKey() + title + ".gif";
            File destination = new File(folder, fileName);
            try (OutputStream outStream = new FileOutputStream(destination);
                 FileInputStream fileInputStream = new FileInputStream(resource)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fileInputStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }
                outStream.flush();
                outStream.close();
            }
           
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(destination);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

            refreshDownloadButton();
           
            // Each package branch needs both a matching name and an installed app. With the name
            // matching but the app absent, no later branch matches and the final else shows "App
            // Not Found".
            if (appName.equals("com.whatsapp") && isPackageInstalled(appName)) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    // A plain file URI, which the receiving app can open only because the
                    // StrictMode check was turned off in onCreate.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(destination.getPath())));
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception exception) {
                    Toast toast = Toast.makeText(this, "No App Found", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            } else if (appName.equals("com.facebook.katana") && isPackageInstalled(appName)) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(destination.getPath())));
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);

                } catch (Exception exception) {
                    Toast toast = Toast.makeText(this, "No App Found", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            } else if (appName.equals("com.instagram.android") && isPackageInstalled(appName)) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(destination.getPath())));
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception exception) {
                    Toast toast = Toast.makeText(this, "No App Found", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            } else if (appName.equals("share")) {
                // Builds the file URI by string concatenation and adds a store link made from this
                // app's package name as the text.
                final Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
                mailIntent.setType("image/gif");
                mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "GIF");
                mailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + destination.getPath()));
                mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(mailIntent, "Email:"));
                return;
            } else {
                Toast toast = Toast.makeText(this, "App Not Found", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Gif could not be saved.", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Gif could not be saved.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package manager reports no such
     * package, which becomes false.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The caller sees success for a back press too.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The toolbar's up arrow finishes without calling setResult, so the caller gets
     * RESULT_CANCELED here, unlike a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: // this the ID of your back button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Called once per ad the loader delivers.
     */
    private void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
      populateNativeAd(nativeAd);
    }
    /**
     * Requests one native ad for the unit id in resources, with video ads starting unmuted. A
     * loaded ad goes through onNativeAdLoaded into adContainer, and a failure is ignored, so the
     * container stays empty.
     */
    private void loadNativeAd() {
      VideoOptions configuration =
            new VideoOptions.Builder()
                  .setStartMuted(false)
                  .build();
      com.google.android.gms.ads.formats.NativeAdOptions options = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(configuration).build();
      AdLoader.Builder builder =
            new AdLoader.Builder(getApplicationContext(), this.getResources().getString(R.string.native_ad_unit_id));
      builder
            .forUnifiedNativeAd(
                  nativeAd -> {
                    onNativeAdLoaded(nativeAd);
                  }
            )
            .withAdListener(
                  new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                  }
            )
            .withNativeAdOptions(options)
            .build()
            .loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

}
