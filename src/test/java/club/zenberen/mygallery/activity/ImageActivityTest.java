/*
 * Robolectric tests of the image viewer, each opened from the gallery tab on hello so the pager
 * holds all five Fixture images. Helpers read the six detail text views, wait for the background
 * analyze work by idling the main looper, and step the sliding panel's animation. A BitmapFactory
 * shadow and a StrictMode policy make the test environment fail as a device would for huge images
 * and exposed file uris.
 */
package club.zenberen.mygallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import club.zenberen.mygallery.Fixture;
import club.zenberen.mygallery.R;
import club.zenberen.mygallery.host.Launcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private ImageActivity image;
    private ViewPager pager;

    /** Opens the gallery tab's image "hello", third of IMG_1, IMG_2, hello, IMG_3, plain. */
    @Before
    public void openHello() throws Exception {
        Fixture.store();
        HomeActivity home = Fixture.home();
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        GridView grid = home.findViewById(R.id.gv_images);
        grid.getAdapter().getView(5, null, grid).performClick();
        // The intent the grid tap started is fed to a new ImageActivity, because Robolectric does
        // not launch started activities by itself.
        image = Robolectric.buildActivity(ImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pager = image.findViewById(R.id.viewpager);
    }

    private String details() {
        StringBuilder details = new StringBuilder();
        // Joining the six fields with "; " gives one string, so each test compares every detail at
        // once.
        for (int id : new int[]{R.id.tv_name, R.id.tv_album, R.id.tv_date, R.id.tv_size, R.id.tv_resulation, R.id.tv_type}) {
            details.append(((TextView) image.findViewById(id)).getText()).append("; ");
        }
        return details.toString();
    }

    /** Waits for the analyze thread to show a toast or a dialog other than the progress one. */
    private Object analyze() throws InterruptedException {
        // Clearing old toasts first keeps an earlier toast from ending the wait at once.
        ShadowToast.reset();
        image.findViewById(R.id.iv_analyze).performClick();
        // Up to 3000 rounds of about 10 ms, so at least 30 seconds, while the work runs off the
        // main thread; on timeout null comes back and the caller's cast or assertEquals fails.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
                return ShadowDialog.getLatestDialog();
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Runs the frames in which the panel slides: Robolectric draws none. */
    private static void settle(SlidingUpPanelLayout panel) {
        for (int i = 0; i < 100; i++) {
            // Each round advances the main looper's clock by 20 ms, 2 seconds over 100 rounds, and
            // computeScroll moves the panel one step, as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            panel.computeScroll();
        }
    }

    @Test
    public void detailsFollowThePagesAndTappingTogglesFullscreen() {
        // Index 2 is hello, so its details show first; the small 400x200 files round to 0.0 MB.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Name: hello; Album: Pictures; Date: " + Fixture.day(3 * Fixture.DAY + Fixture.HOUR)
                + "; Size: 0.0 MB; Res: 400X200; Type: image/png; ", details());
        pager.setCurrentItem(3);
        assertEquals("Name: IMG_3; Album: Camera; Date: " + Fixture.day(7 * Fixture.DAY + Fixture.HOUR)
                + "; Size: 0.0 MB; Res: 400X200; Type: image/png; ", details());

        SlidingUpPanelLayout panel = image.findViewById(R.id.container);
        // One tap clears the fullscreen flag and expands the panel, and the next sets the flag and
        // collapses it; settle lets each slide finish before the state is read.
        image.findViewById(R.id.iv_image).performClick();
        settle(panel);
        assertEquals(0, image.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        image.findViewById(R.id.iv_image).performClick();
        settle(panel);
        assertTrue((image.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void analyzeShowsTheTextFoundAndCopiesIt() throws Exception {
        // hello was drawn with HELLO GALLERY 42, which the dialog shows followed by a newline.
        MaterialDialog dialog = (MaterialDialog) analyze();
        assertEquals("Found text", dialog.getTitleView().getText().toString());
        assertEquals("HELLO GALLERY 42\n", dialog.getContentView().getText().toString());

        // The positive button puts exactly that text on the clipboard.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) image.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO GALLERY 42\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void analyzeTellsWhenThereIsNoTextOrNoImage() throws Exception {
        // Page 4 is plain, drawn with an empty string, so no text is found.
        pager.setCurrentItem(4);
        assertEquals("No text found", analyze());

        // With invalid data refused, decoding a deleted file fails instead of returning a bitmap
        // anyway, so IMG_3 on page 3 cannot be read.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new File(Environment.getExternalStorageDirectory(), "Camera/IMG_3.png").delete();
        pager.setCurrentItem(3);
        assertEquals("Could not analyze this image", analyze());
    }

    /** An image too large for the heap even at half size: its bounds decode, its pixels don't. */
    @Implements(BitmapFactory.class)
    public static class ShadowHugeBitmapFactory extends ShadowBitmapFactory {
        /**
         * Both decodeFile overloads are shadowed so pixel decoding fails whichever one the app
         * calls; only a bounds-only request is passed on.
         */
        @Implementation
        protected static Bitmap decodeFile(String pathName) {
            throw new OutOfMemoryError();
        }

        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            if (options != null && options.inJustDecodeBounds) {
                return ShadowBitmapFactory.decodeFile(pathName, options);
            }
            throw new OutOfMemoryError();
        }
    }

    @Test
    @Config(shadows = ShadowHugeBitmapFactory.class)
    public void analyzeTellsWhenTheImageIsTooLargeEvenAtHalfSize() throws Exception {
        // The same message as for an unreadable file is expected when every decode runs out of
        // memory.
        assertEquals("Could not analyze this image", analyze());
    }

    /** What a device does to an intent that leaves the app, and Robolectric skips. */
    private void leaveTheApp(Intent intent) {
        // Copies EXTRA_STREAM into the intent's ClipData; prepareToLeaveProcess then runs
        // StrictMode's file uri check under the policy the test sets.
        intent.migrateExtraStreamToClipData(image);
        intent.prepareToLeaveProcess(true);
    }

    @Test
    public void shareAndEditStartChoosersWithTheFile() {
        // As on a device for apps that target API 24 or later: a file uri leaving the app throws.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        String file = "file://" + Environment.getExternalStorageDirectory() + "/Pictures/hello.png";
        image.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(image).getNextStartedActivity();
        // The started intent is a chooser wrapping the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        leaveTheApp(chooser);

        // The tune button starts a chooser around an edit intent whose data is the same file.
        image.findViewById(R.id.iv_tune).performClick();
        chooser = shadowOf(image).getNextStartedActivity();
        Intent edit = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(file, edit.getData().toString());
        leaveTheApp(chooser);
    }

    @Test
    public void deleteRemovesTheImageAndShowsTheNextOne() {
        image.findViewById(R.id.iv_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete picture", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/hello.png").exists());
        assertEquals(4, image.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null).getCount());
        // The pager drops a page but keeps index 2, which now holds IMG_3, the image after hello.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(details().startsWith("Name: IMG_3; Album: Camera;"));
    }

    @Test
    public void deletingTheOnlyImageClosesTheViewer() throws Exception {
        // Media id 4 opens hello alone, as SplashActivityTest's view test shows, so this viewer
        // holds a single image.
        Intent view = Launcher.launcherIntent().setAction(Intent.ACTION_VIEW)
                .setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4));
        Intent home = Launcher.nextStarted(Launcher.launch(view));
        // Splash starts home, and home, once launched, starts the viewer.
        image = (ImageActivity) Launcher.launch(shadowOf(Launcher.launch(home)).getNextStartedActivity());
        image.findViewById(R.id.iv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/hello.png").exists());
        // With nothing left to show, the viewer finishes after the delete.
        assertTrue(image.isFinishing());
    }
}
