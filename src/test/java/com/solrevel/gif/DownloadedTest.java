/*
 * Places GIF files with chosen modification times in the "Funny Gif" folder of external storage,
 * launches MainActivity with or without the storage permission, and works on the
 * DownloadedFragment's view. The tests cover newest-first order and the extras a tap passes to
 * RelatedDownloadedGif, the empty-folder message and refresh, and the permission panel with its
 * retry.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevel.funnygif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Downloaded tab over the "Funny Gif" folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedTest {

    private MainActivity main;

    /**
     * Each file is a copy of blue.gif, and the given modification time in milliseconds decides
     * where it sorts.
     */
    private static void save(String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + "/Funny Gif/" + name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/gifs/blue.gif").toPath(), file.toPath());
        file.setLastModified(modified);
    }

    private View downloadedTab(boolean permitted) throws Exception {
        // Granted before launch because MainActivity reads the permission in onCreate, before the
        // tabs are made.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        main = (MainActivity) Screens.launch();
        // Found among the fragment manager's fragments rather than by pager child order.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadedFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Downloaded tab");
    }

    private static int listed(View tab) {
        RecyclerView list = tab.findViewById(R.id.mRecycleview);
        // A tab that has set no adapter yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void savedGifsListNewestFirstAndATapOpensThemFromThatOne() throws Exception {
        save("old.gif", 1_000_000L);
        // new.gif is 1,000,000 ms newer than old.gif, so it is listed first, at position 0.
        save("new.gif", 2_000_000L);
        RecyclerView list = downloadedTab(true).findViewById(R.id.mRecycleview);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);

        // Position 1 is old.gif. The intent carries the whole list plus pos 1, and the viewer
        // opens on that page.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        RelatedDownloadedGif related = Screens.opened(main, RelatedDownloadedGif.class);
        Intent intent = related.getIntent();
        List<String> names = new ArrayList<>();
        for (FileItem item : (ArrayList<FileItem>) intent.getSerializableExtra("Data")) {
            names.add(item.getName());
        }
        assertEquals(List.of("new.gif", "old.gif"), names);
        assertEquals(1, intent.getIntExtra("pos", -1));
        assertEquals("GIF", intent.getStringExtra("type"));
        // RelatedDownloadedGif takes its title from the "title" extra, so this checks what the tab
        // sent.
        assertEquals("Downloaded Gif", related.getSupportActionBar().getTitle());
        assertEquals(1, ((ViewPager) related.findViewById(R.id.vpPager)).getCurrentItem());
    }

    @Test
    public void emptyFolderShowsTheMessageUntilARefreshFindsAGif() throws Exception {
        View tab = downloadedTab(true);
        assertTrue(Screens.shown(tab.findViewById(R.id.txtdownloadmessage)));

        save("new.gif", 2_000_000L);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipeRefreshLayout);
        Screens.pullToRefresh(refresh);
        // Asserted without waiting, because the reload has finished by the time pullToRefresh
        // returns.
        assertEquals(1, listed(tab));
        assertFalse(Screens.shown(tab.findViewById(R.id.txtdownloadmessage)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void withoutPermissionThePromptShowsAndRetryLists() throws Exception {
        // Saved before launch, so an empty list below comes from the missing permission and not
        // from an empty folder.
        save("new.gif", 2_000_000L);
        View tab = downloadedTab(false);
        assertTrue(Screens.shown(tab.findViewById(R.id.lldownloadfile)));
        assertEquals("You have't give a permission", ((TextView) tab.findViewById(R.id.txtfragment)).getText().toString());
        assertEquals(0, listed(tab));

        tab.findViewById(R.id.buttonretry).performClick();
        // Retry hides the panel and lists the file, with no permission granted in between.
        assertFalse(Screens.shown(tab.findViewById(R.id.lldownloadfile)));
        assertEquals(1, listed(tab));
    }
}
