/*
 * Helpers that run the app in Robolectric against a node process serving database data on the port
 * that the app's database URL names. startServer must come before any screen reads the database.
 * Only its first call starts a process, which is kept in a static field and ended by a shutdown
 * hook. Screens are built from intents as Android builds them: launch follows the manifest's
 * launcher, opened takes the intent an activity recorded, and openGrid and openViewer chain the
 * two. Network answers land on the main looper, so waitUntil alternates running that looper with
 * real sleeps.
 */
package com.solrevel.gif;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrevel.funnygif.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the database stand-in of stubs/server, the app started as
 * Android starts it, and waiting on the main looper for what the network brings.
 */
final class Screens {

    /**
     * Null until startServer starts the process; once it is set, every later call returns at once,
     * whatever data file it names.
     */
    private static Process server;

    private Screens() {
    }

    /** Starts the stand-in server on the port of firebase_database_url, once for the whole run. */
    static void startServer(String dataFile) throws Exception {
        // With data.json from openGrid and sample-data.json from Start in one run, whichever runs
        // first is served to both.
        if (server != null) {
            return;
        }
        // Uri.getPort gives -1 when the URL names no port, and that -1 is passed on to the script
        // as it is.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url)).getPort();
        // The script path is relative, so tests must start in the project root; stderr is merged
        // so a startup error shows in the line read below.
        server = new ProcessBuilder("node", "stubs/server/start.js", String.valueOf(port), dataFile)
                .redirectErrorStream(true).start();
        // Nothing else stops the child between tests, so it lives until the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Blocks until the process prints a first line or closes its output; null means it ended
        // without printing anything.
        String said = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // server is already set here, so after this failure later calls in the run do not try to
        // start it again.
        if (said == null || !said.startsWith("database stand-in")) {
            fail("the database stand-in did not start: " + said);
        }
    }

    /** The launcher activity of the manifest, created with the intent that Android gives it. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        // Answers from the parsed manifest with the MAIN/LAUNCHER activity's intent; it is null
        // when no activity has that filter, and the next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the intent, so a change of launcher in the manifest needs no change
        // here.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity comes back
        // resumed with its views attached to a window.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Opens the activity that the given one started last, with the intent that it built. */
    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // Idling first runs clicks' posted work, such as the stub interstitial's onAdClosed, so
        // startActivity has been called before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the intent off the queue, so a second call sees the next one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent short-circuits the test, so the failure reports null instead of throwing.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be opened, got " + intent);
        }
        // The new activity gets the recorded intent with all its extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A category's grid, opened with the intent that CategoryFragment builds, once it shows. */
    static SubCategoryFragment openGrid(String category) throws Exception {
        startServer("src/test/resources/data.json");
        // Only the category extra is put.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryFragment.class).putExtra("category", category);
        SubCategoryFragment grid = Robolectric.buildActivity(SubCategoryFragment.class, intent).setup().get();
        RecyclerView list = grid.findViewById(R.id.mRecycleview);
        // The first cell exists only after the database read has answered and the adapter is
        // filled; with no data this times out.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    /** Taps a grid cell; the viewer opens once the interstitial it shows is closed. */
    static GifViewFragment openViewer(SubCategoryFragment grid, int position) {
        RecyclerView list = grid.findViewById(R.id.mRecycleview);
        // The position must be laid out: for an off-screen cell findViewHolderForAdapterPosition
        // gives null and this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.my_image_view).performClick();
        return opened(grid, GifViewFragment.class);
    }

    /** What a pull on the layout does: its refresh listener hears it. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms: the looper clock moves ten seconds in all, and wall time is at
        // least ten seconds more from the sleeps.
        for (int i = 0; i < 500; i++) {
            // Advancing the looper clock also runs delayed posts that a plain idle would leave
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives the client's network thread time to receive an answer and post
            // it.
            Thread.sleep(20);
        }
        // Reached only after all 500 rounds; the message does not say which condition failed.
        fail("timed out waiting");
    }

    /**
     * INVISIBLE and GONE both count as not shown, and a parent's visibility is not looked at.
     */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
