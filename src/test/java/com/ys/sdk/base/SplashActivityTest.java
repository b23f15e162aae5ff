/*
 * Drives SplashActivity through its start paths: the privacy agreement with its two links, the
 * agree button that stores consent and sets up the channel SDK, the splash fade, the permission
 * request and the start of the game's main activity. The manifest flags ys_show_private and
 * ys_check_permission, changed through metaData before the activity is built, switch off the
 * agreement and the permission request. The fade is stepped one main-looper task at a time so each
 * image can be seen. A subclass with no splash images covers the case where the game starts
 * straight away.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.channel.ChannelSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The privacy screen, the splash, the permissions and the game's start. */
public class SplashActivityTest extends SdkTestCase {
    /**
     * Matches the order in which the activity asks; the arrays are compared element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static <T extends View> T view(SplashActivity activity, String name) {
        // Resource ids are looked up by name at run time.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** Runs the fade frame by frame until the splash ends in a permission request or a started game. */
    private static List<Integer> runSplash(SplashActivity activity) {
        ImageView splash = view(activity, "ys_img_splash");
        List<Integer> shown = new ArrayList<Integer>();
        // Runs at most 1000 tasks and stops as soon as a permission request has been made or the
        // activity is finishing.
        for (int i = 0; i < 1000 && shadowOf(activity).getLastRequestedPermission() == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (splash.getDrawable() != null) {
                // The top-left pixel tells the images apart. Repeats in a row are skipped, so the
                // list holds the images in the order they were shown.
                int color = ((BitmapDrawable) splash.getDrawable()).getBitmap().getPixel(0, 0);
                if (shown.isEmpty() || shown.get(shown.size() - 1) != color) {
                    shown.add(color);
                }
            }
        }
        return shown;
    }

    @Test
    public void firstRunAgreesShowsSplashAsksPermissionsAndStartsGame() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No consent is stored yet, so the agreement layout is visible.
        assertEquals(View.VISIBLE, view(activity, "ys_ly_agreement").getVisibility());
        TextView content = view(activity, "ys_tv_content");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There are exactly two links: the first is the user agreement and the second the privacy
        // policy.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Each link opens a view intent whose address carries the app id and the channel id as
        // query parameters.
        assertEquals("https://h5.portal.example/m/agreement?app_id=10001&channel_id=7", page.getDataString());
        links[1].onClick(content);
        assertEquals("https://h5.portal.example/m/privacy?app_id=10001&channel_id=7", shadowOf(activity).getNextStartedActivity().getDataString());

        view(activity, "ys_btn_agree_splash").performClick();
        // Agree stores consent under ys_private/hasAgree, creates the ChannelSdk inside YsSdk and
        // inits VivoUnionSDK with its app id.
        assertTrue(activity.getSharedPreferences("ys_private", Context.MODE_PRIVATE).getBoolean("hasAgree", false));
        assertTrue(field(YsSdk.getInstance(), "mChannelSdk") instanceof ChannelSdk);
        assertEquals("105512345", VivoUnionSDK.initAppId);

        ImageView splash = view(activity, "ys_img_splash");
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Two splash images, told apart by their first pixel colour, appear in this order before
        // permissions are asked for.
        assertEquals(List.of(0xFF1E3A8A, 0xFFE07A10), runSplash(activity));
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Both results are 0, PERMISSION_GRANTED, so the game intent follows and the splash
        // finishes without a toast.
        activity.onRequestPermissionsResult(0x11, PERMISSIONS, new int[]{0, 0});
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("ys.game.MAIN", game.getAction());
        assertEquals("com.ys.simple", game.getPackage());
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void laterStartWithConsentShowsNoAgreementAndAsksNothing() {
        context().getSharedPreferences("ys_private", Context.MODE_PRIVATE).edit().putBoolean("hasAgree", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consent that is already stored hides the agreement from the start.
        assertEquals(View.GONE, view(activity, "ys_ly_agreement").getVisibility());
        runSplash(activity);
        // With consent stored before launch, no permission request is made and the game starts
        // after the splash.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("ys.game.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void checkPermissionFalseStartsTheGameWithoutAsking() {
        // With ys_check_permission false, the game starts after the splash without any request.
        metaData().putBoolean("ys_check_permission", false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        view(activity, "ys_btn_agree_splash").performClick();
        runSplash(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("ys.game.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void showPrivateFalseAgreesByItselfAndARefusalShowsAToast() {
        // With ys_show_private false, consent is stored at creation and VivoUnionSDK is inited
        // without a click.
        metaData().putBoolean("ys_show_private", false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, view(activity, "ys_ly_agreement").getVisibility());
        assertTrue(activity.getSharedPreferences("ys_private", Context.MODE_PRIVATE).getBoolean("hasAgree", false));
        assertEquals("105512345", VivoUnionSDK.initAppId);

        runSplash(activity);
        // -1 is PERMISSION_DENIED for the second permission: a toast asks the player to enable it
        // in settings, but the game still starts.
        activity.onRequestPermissionsResult(0x11, PERMISSIONS, new int[]{0, -1});
        assertEquals("拒绝授权会影响游戏正常运行，请在应用设置中打开权限后重启游戏！", ShadowToast.getTextOfLatestToast());
        assertEquals("ys.game.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backDuringTheSplashAsksAndStartsNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        view(activity, "ys_btn_agree_splash").performClick();
        ImageView splash = view(activity, "ys_img_splash");
        // Steps until the first splash image shows, so that back arrives in the middle of the
        // fade.
        while (splash.getDrawable() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.onBackPressed();
        // Destroying after back shows that the pending splash steps neither ask for permissions
        // nor start the game.
        controller.pause().stop().destroy();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A game that ships no splash images. */
    public static class NoSplashActivity extends SplashActivity {
        /**
         * Adding nothing leaves the activity with no splash images.
         */
        @Override
        public void getSplashList(Activity mActivity) {
        }
    }

    @Test
    public void showPrivateFalseWithoutSplashImagesStartsTheGameOnce() {
        metaData().putBoolean("ys_show_private", false);
        metaData().putBoolean("ys_check_permission", false);
        SplashActivity activity = Robolectric.buildActivity(NoSplashActivity.class).setup().get();
        // With no consent screen, no permission check and no images, the game starts during setup;
        // the second call shows it was started only once.
        assertEquals("ys.game.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
