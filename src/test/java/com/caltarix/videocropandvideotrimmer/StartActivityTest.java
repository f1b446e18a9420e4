/*
 * Checks the start screen under Robolectric: its twelve tiles and where each one leads with which
 * tool number, the navigation drawer's items, the rating prompt on back, and the renewed storage
 * request after a refusal. Each test begins from start(), which builds the screen and takes the
 * permission request it issues. Later calls to getNextStartedActivity therefore see only what the
 * test's own clicks start.
 */
package com.caltarix.videocropandvideotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltarix.videocropandvideotrimmer.Mystudo.Creatons_Actvty;
import com.caltarix.videocropandvideotrimmer.merge.Merger_Vdeo_Lst;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.FolderLstVdeos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Has no initializer, so the request that start() stores while the activity field below is
     * being initialised is kept.
     */
    private Intent permissionRequest;
    private final StartActivity activity = start();

    /** The start screen, past its storage permission request. */
    private StartActivity start() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // Idling the main looper lets any work the screen posted at start run before the request
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        permissionRequest = shadowOf(activity).getNextStartedActivity();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permissionRequest.getAction());
        return activity;
    }

    private View tile(int position) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerview_icons)).getChildAt(0);
        // Tiles sit three to a row inside the recycler's first child, so position 7 is row 2,
        // column 1.
        return ((ViewGroup) rows.getChildAt(position / 3)).getChildAt(position % 3);
    }

    private View menuItem(String title) {
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (((TextView) nav.getChildAt(i)).getText().toString().equals(title)) {
                return nav.getChildAt(i);
            }
        }
        // A missing item fails the test with its title.
        throw new AssertionError(title);
    }

    @Test
    public void tilesShowTheToolsAndOpenTheirScreens() {
        assertEquals("Video Crop And Video Trimmer", ((TextView) activity.findViewById(R.id.ttle)).getText().toString());
        // Expected "count" extra for each tile; the merge tile (8) and the Creations tile (11)
        // carry none, which reads as 0.
        int[] counts = {1, 2, 3, 4, 5, 6, 7, 8, 0, 9, 11, 0};
        for (int i = 0; i < 12; i++) {
            View tile = tile(i);
            // The last tile uses the Creations layout, so it is checked by that layout's views
            // instead of the activity's arrays.
            if (i < 11) {
                assertEquals(activity.iconLabels[i], ((TextView) tile.findViewById(R.id.app_text)).getText().toString());
                assertEquals(activity.iconResIds[i], shadowOf(((ImageView) tile.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
                assertEquals(activity.gradientResIds[i], shadowOf(tile.getBackground()).getCreatedFromResId());
            } else {
                assertEquals(View.VISIBLE, tile.findViewById(R.id.creations_option_lay).getVisibility());
                assertEquals(View.INVISIBLE, tile.findViewById(R.id.other_option_lay).getVisibility());
                assertEquals("Creations", ((TextView) tile.findViewById(R.id.creations_text)).getText().toString());
            }
            tile.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = i == 8 ? Merger_Vdeo_Lst.class : i == 11 ? Creatons_Actvty.class : FolderLstVdeos.class;
            assertEquals(screen.getName(), started.getComponent().getClassName());
            assertEquals(counts[i], started.getIntExtra("count", 0));
        }
    }

    @Test
    public void drawerOpensAndItsItemsWork() {
        View drawer = activity.findViewById(R.id.nav_view);
        assertEquals(View.GONE, drawer.getVisibility());
        activity.findViewById(R.id.navigation_icon).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        menuItem("Creations").performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(Creatons_Actvty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menuItem("Boomerang").performClick();
        // Boomerang from the drawer carries tool number 12.
        assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("count", 0));

        menuItem("Share").performClick();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        menuItem("Rate").performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // without a store app, its web page
        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // From here on, startActivity fails for any intent that no activity resolves, so the
        // market URI has nowhere to go.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page gets a resolving app, so the second Rate click must take the fallback.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        menuItem("Rate").performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel finishes the screen without opening anything.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On a fresh screen, rate_now opens the market page and the screen finishes.
        StartActivity second = start();
        second.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        assertEquals("market://details?id=" + second.getPackageName(), shadowOf(second).getNextStartedActivity().getDataString());
        assertTrue(second.isFinishing());

        StartActivity third = start();
        // Clears the last dialog, so that null below means the third screen showed none.
        ShadowDialog.reset();
        third.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        // After the rating on the second screen, a new screen finishes on back without asking, so
        // the rated state outlives the activity.
        assertTrue(third.isFinishing());
    }

    @Test
    public void refusedStorageAsksAgain() {
        // Robolectric then reports that the system would show a rationale for reading storage.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE", true);
        // Both results are -1, PERMISSION_DENIED, given for the names the screen asked for.
        Intent refused = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1});
        // Delivers the refusal as the system's answer to the stored request.
        shadowOf(activity).receiveResult(permissionRequest, Activity.RESULT_OK, refused);
        assertEquals("Permission Denied, You cannot access location data and camera.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to both the permissions", shadowOf(dialog).getMessage().toString());
        // The dialog's positive button asks again; idling the looper lets that request go out
        // before it is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
