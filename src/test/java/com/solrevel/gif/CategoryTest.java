/*
 * Runs MainActivity against a server started from data.json and checks the category tab on the
 * pager's first page. The tests cover the rows it lists, pull-to-refresh reloading them, the
 * offline panel and its retry, and a tapped row opening SubCategoryFragment titled with that row.
 * One test writes and removes a category after the screen is destroyed.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.solrevel.funnygif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The category tab against the database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void startServer() throws Exception {
        // Started again before every test, so each test begins with the same two categories, Cats
        // and Dogs.
        Screens.startServer("src/test/resources/data.json");
    }

    /** The category tab's page: the first in MainActivity's pager. */
    private static View categoryTab(Activity activity) {
        return ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vpPager)).getChildAt(0);
    }

    private static String rowName(RecyclerView list, int position) {
        // The holder is null until the row is laid out, so callers wait for it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtcategory)).getText().toString();
    }

    @Test
    public void rowsShowTheCategoriesAndRefreshLoadsAgain() throws Exception {
        View tab = categoryTab(Screens.launch());
        RecyclerView list = tab.findViewById(R.id.mRecycleview);
        // Waiting for position 1 means both rows are bound before their names are read.
        Screens.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cats", rowName(list, 0));
        assertEquals("Dogs", rowName(list, 1));
        assertFalse(Screens.shown(tab.findViewById(R.id.progressBar)));

        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipeRefreshLayout);
        RecyclerView.Adapter<?> before = list.getAdapter();
        Screens.pullToRefresh(refresh);
        // A new adapter instance is how the test tells that the reload has finished.
        Screens.waitUntil(() -> list.getAdapter() != before);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aChangeAfterARefreshAndTheScreenClosingReachesNoListener() throws Exception {
        // Uses a controller rather than a plain launch so the test can destroy the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = categoryTab(main.get());
        RecyclerView list = tab.findViewById(R.id.mRecycleview);
        Screens.waitUntil(() -> list.getAdapter() != null);
        Screens.pullToRefresh(tab.findViewById(R.id.swipeRefreshLayout));
        main.destroy();

        Firebase added = new Firebase(main.get().getString(R.string.firebase_database_url) + "/Category/Owls");
        boolean[] removed = {false};
        added.setValue("owls.gif");
        added.removeValue((error, firebase) -> removed[0] = true);
        // Only the removal callback is awaited. The test passes if writing and removing the Owls
        // category after destroy completes without an exception from the closed tab.
        Screens.waitUntil(() -> removed[0]);
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored later in the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Setting no active network makes the tab see itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View tab = categoryTab(Screens.launch());
        RecyclerView list = tab.findViewById(R.id.mRecycleview);

        assertTrue(Screens.shown(tab.findViewById(R.id.lldownloadfile)));
        assertEquals("No internet connection", ((TextView) tab.findViewById(R.id.txtfragment)).getText().toString());
        tab.findViewById(R.id.buttonretry).performClick();
        // Retrying while still offline leaves the panel showing.
        assertTrue(Screens.shown(tab.findViewById(R.id.lldownloadfile)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        tab.findViewById(R.id.buttonretry).performClick();
        // Once the network is back, the next retry loads both categories and hides the panel.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertFalse(Screens.shown(tab.findViewById(R.id.lldownloadfile)));
    }

    @Test
    public void tappingARowOpensItsCategoryAndUpClosesIt() throws Exception {
        Activity main = Screens.launch();
        RecyclerView list = categoryTab(main).findViewById(R.id.mRecycleview);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SubCategoryFragment grid = Screens.opened(main, SubCategoryFragment.class);
        // Row 1 is Dogs, so the opened screen takes the tapped row's name as its title.
        assertEquals("Dogs", grid.getSupportActionBar().getTitle());

        // Selecting home finishes the screen, as the Up arrow does.
        grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(grid.isFinishing());
    }
}
