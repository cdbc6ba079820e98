/*
 * Launches MainActivity with the storage permission granted and without it. It checks the two tab
 * labels, the shared FunnyApp.permissionGranted flag, whether permission is requested, and the
 * snackbar shown when the user refuses.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.solrevel.funnygif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothTabsAndKeepsAGrantedPermission() throws Exception {
        // Granted before launch because onCreate checks it, so the test expects no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Screens.launch();

        assertTrue(activity instanceof MainActivity);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Categories", tabs.getTabAt(0).getText());
        assertEquals("Downloaded", tabs.getTabAt(1).getText());
        assertTrue(FunnyApp.permissionGranted);
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionIsKeptAndToldInASnackbar() throws Exception {
        // Nothing is granted here, so onCreate asks for write access.
        Activity activity = Screens.launch();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Delivers the refusal directly, with request code 1 as MainActivity used.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse(FunnyApp.permissionGranted);
        // The snackbar appears asynchronously, so the test waits for its text view.
        Screens.waitUntil(() -> activity.findViewById(R.id.snackbar_text) != null);
        TextView snackbarText = activity.findViewById(R.id.snackbar_text);
        assertEquals("Storage permission refused: GIFs can't be saved", snackbarText.getText().toString());
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals(0xFFFFFFFF, snackbarText.getCurrentTextColor());
    }
}
