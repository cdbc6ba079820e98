/*
 * Opens the viewer from the Cats grid and checks its title and start page. It also checks that the
 * download icon's tag tracks whether the current page's file exists, saving and then opening the
 * saved file, the storage flag gating the save, the three share buttons, and the native ad in its
 * placeholder. Saved files are looked up by key and category name in the "Funny Gif" folder.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.solrevel.funnygif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The viewer, opened from the "Cats" grid at its second cell, g16, whose GIF is
 * stubs/server/gifs/red.gif.
 */
@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

    private GifViewFragment viewer;
    private ImageView download;

    @Before
    public void openViewer() throws Exception {
        viewer = Screens.openViewer(Screens.openGrid("Cats"), 1);
        download = viewer.findViewById(R.id.img_download);
    }

    private static File saved(String key) {
        // The file name joins key and category: g16 in Cats becomes "g16Cats.gif".
        return new File(Environment.getExternalStorageDirectory() + "/Funny Gif/" + key + "Cats.gif");
    }

    private Intent started() throws InterruptedException {
        // peek leaves the intent in place and get then consumes it, so the next call sees only a
        // later start.
        Screens.waitUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        return shadowOf(viewer).getNextStartedActivity();
    }

    @Test
    public void opensAtTheTappedOneAndTheIconShowsWhetherThePageIsSaved() throws Exception {
        ViewPager pager = viewer.findViewById(R.id.vpPager);
        assertEquals("Cats", viewer.getSupportActionBar().getTitle());
        assertEquals(1, pager.getCurrentItem());
        // "Remain" marks a page whose file does not exist yet.
        assertEquals("Remain", download.getTag());

        saved("g17").getParentFile().mkdirs();
        // An empty file is enough, because the tag below changes on existence alone; this also
        // shows that page 0's key is g17.
        saved("g17").createNewFile();
        pager.setCurrentItem(0);
        assertEquals("downloaded", download.getTag());
        assertEquals(R.drawable.downloaded_completed, shadowOf(download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveWritesTheGifThenTheIconOpensIt() throws Exception {
        // The viewer reads this shared flag, so setting it is enough to allow the save.
        FunnyApp.permissionGranted = true;
        download.performClick();
        // Saving finishes asynchronously, and the success toast signals that the file is written.
        Screens.waitUntil(() -> "Gif Save Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The saved file is equal byte for byte to red.gif.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/gifs/red.gif").toPath()), Files.readAllBytes(saved("g16").toPath()));
        assertEquals("downloaded", download.getTag());
        // Once the GIF is saved, the same icon opens the file instead of saving again.
        download.performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/gif", view.getType());
        assertEquals(Uri.fromFile(saved("g16")), view.getData());
    }

    @Test
    public void saveWithoutPermissionAsksForIt() throws Exception {
        FunnyApp.permissionGranted = false;
        download.performClick();
        // The toast is checked without waiting, and no file is written.
        assertEquals("Please give a permission", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("g16").exists());
    }

    @Test
    public void shareButtonsSendTheSavedFileToTheirAppOrOfferEveryApp() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Registers a package named com.whatsapp so the img_whatspp button finds its target app.
        shadowOf(viewer.getPackageManager()).installPackage(whatsapp);

        viewer.findViewById(R.id.img_whatspp).performClick();
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share targets that package and sends the saved file's URI, and the tag shows the GIF
        // was saved first.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(saved("g16")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("downloaded", download.getTag());

        // No package is installed for img_facebook, so the button only shows a toast and starts
        // nothing.
        viewer.findViewById(R.id.img_facebook).performClick();
        Screens.waitUntil(() -> "App Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(viewer).peekNextStartedActivity());

        viewer.findViewById(R.id.img_share).performClick();
        // The general share wraps an ACTION_SEND intent in a chooser.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void placeholderHoldsTheNativeAdWithAbsentPartsHidden() {
        FrameLayout placeholder = viewer.findViewById(R.id.fl_adplaceholder);
        // The ad view is the placeholder's first child.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertEquals("Ad stand-in", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, ad.getHeadlineView().getVisibility());
        // The absent parts are INVISIBLE rather than GONE, so they keep their space in the layout.
        assertEquals(View.INVISIBLE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStoreView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getAdvertiserView().getVisibility());
    }
}
