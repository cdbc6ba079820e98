/*
 * Each test gets a fresh grid from openCats, already showing its first cell, and checks what that
 * grid does: the first page and its layout, paging to older keys, and a tap that passes through
 * the interstitial to the viewer. Loaded keys are read by reflection from the screen's gifList
 * field, so renaming that field fails these tests only at run time.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.solrevel.funnygif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A category's grid against the database stand-in, whose "Cats" holds g01 to g17. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {

    private SubCategoryFragment grid;
    private RecyclerView list;

    @Before
    public void openCats() throws Exception {
        grid = Screens.openGrid("Cats");
        list = grid.findViewById(R.id.mRecycleview);
    }

    @SuppressWarnings("unchecked")
    private List<String> shownKeys() {
        List<String> keys = new ArrayList<>();
        // The cast assumes an ArrayList of GifItem; another element type throws ClassCastException
        // while iterating.
        for (GifItem item : (ArrayList<GifItem>) org.robolectric.util.ReflectionHelpers.getField(grid, "gifList")) {
            keys.add(item.getKey());
        }
        return keys;
    }

    private void scrollToEnd() {
        // Brings the last cell into view, which these tests use to make the grid load older items;
        // an empty adapter would give position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void gridHoldsTheLast14NewestFirstInTwoSpacedColumnsEachLoadingItsGif() throws Exception {
        // 14 of 17: the first page is the last 14 keys, g04 to g17, newest first, so g17 is at
        // index 0 and g04 at index 13.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("g17", shownKeys().get(0));
        assertEquals("g04", shownKeys().get(13));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertFalse(Screens.shown(grid.findViewById(R.id.progressBar)));

        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        // Checked on the first cell only: the two dimension as its left and bottom spacing.
        int spacing = grid.getResources().getDimensionPixelSize(R.dimen.two);
        assertEquals(spacing, list.getLayoutManager().getLeftDecorationWidth(cell));
        assertEquals(spacing, list.getLayoutManager().getBottomDecorationHeight(cell));
        ImageView image = cell.findViewById(R.id.my_image_view);
        // The cell's own progress bar is checked only after Glide has put the decoded GIF in.
        Screens.waitUntil(() -> image.getDrawable() instanceof GifDrawable);
        assertFalse(Screens.shown(cell.findViewById(R.id.progressBar)));
    }

    @Test
    public void scrollingAppendsOlderOnesOnceThenSaysNoMore() throws Exception {
        scrollToEnd();
        // The second page adds only g03, g02 and g01 after g04, so the count goes from 14 to 17
        // with no key shown twice.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 17);
        assertEquals(List.of("g04", "g03", "g02", "g01"), shownKeys().subList(13, 17));

        scrollToEnd();
        // Nothing older than g01 remains, so the grid only shows a toast and the count stays 17.
        Screens.waitUntil(() -> "No more item available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void tapShowsTheInterstitialThenOpensTheViewerWhenItCloses() throws Exception {
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_image_view).performClick();
        // Nothing has started yet: the stub interstitial only posts its close, and the looper has
        // not run it.
        assertNull(shadowOf(grid).peekNextStartedActivity());

        // opened idles the looper, which runs onAdClosed, and takes the viewer's intent off the
        // queue.
        Intent intent = Screens.opened(grid, GifViewFragment.class).getIntent();
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("Cats", intent.getStringExtra("title"));
        // Data carries the whole loaded list of 14, not just the tapped item.
        assertEquals(14, ((ArrayList<?>) intent.getSerializableExtra("Data")).size());

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.my_image_view).performClick();
        // No idle is needed here: the intent is already queued right after the second tap, so the
        // viewer opens without waiting for a posted close.
        assertEquals(3, shadowOf(grid).getNextStartedActivity().getIntExtra("position", -1));
    }
}
