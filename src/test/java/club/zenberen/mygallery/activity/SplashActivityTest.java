/*
 * Robolectric tests of the start screen, which asks for storage access, reads the media store and
 * starts HomeActivity with the image lists as extras. Each test fills the store through
 * MediaStoreProvider or Fixture, follows the intents Launcher records, then decodes the lists with
 * titles to check order, contents and what opens next.
 */
package club.zenberen.mygallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import club.zenberen.mygallery.Fixture;
import club.zenberen.mygallery.R;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.host.Launcher;
import club.zenberen.mygallery.host.MediaStoreProvider;
import club.zenberen.mygallery.utils.DataFile;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static List<String> titles(Intent home, String extra) {
        List<String> titles = new ArrayList<>();
        // DataFile.load resolves the named extra into a MainDataDto JSON object, and each image
        // becomes bucket/title, such as Camera/IMG_1.
        for (MainDataDto.Data data : new Gson().fromJson(DataFile.load(home.getStringExtra(extra)), MainDataDto.class).getData()) {
            titles.add(data.getBucket() + "/" + data.getTitle());
        }
        return titles;
    }

    @Test
    public void loadsEveryImageExternalFirstAndTheCameraBucketApart() throws Exception {
        MediaStoreProvider store = Fixture.store();
        // newest.png is the youngest image but sits on the internal volume, so it is listed after
        // every external one.
        store.addImage("internal", Fixture.image(Files.createTempDirectory("internal").toFile(), "media/newest.png", 0, "X"));
        Launcher.grantStorage();
        Activity splash = Launcher.launch(Launcher.launcherIntent());
        Intent home = Launcher.nextStarted(splash);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // External images come newest first across buckets, then internal ones; dataCamera keeps
        // only the Camera bucket.
        assertEquals("[Camera/IMG_1, Camera/IMG_2, Pictures/hello, Camera/IMG_3, Pictures/plain, media/newest]",
                titles(home, "data").toString());
        assertEquals("[Camera/IMG_1, Camera/IMG_2, Camera/IMG_3]", titles(home, "dataCamera").toString());
        // Loading fills the progress bar to 100, and the splash finishes once home is started.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.pb_progress)).getProgress());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyStoreGivesEmptyLists() throws Exception {
        MediaStoreProvider.install();
        Launcher.grantStorage();
        Intent home = Launcher.nextStarted(Launcher.launch(Launcher.launcherIntent()));

        // An empty store still yields lists, empty ones, since the loop over getData() needs a
        // list to run.
        assertEquals("[]", titles(home, "data").toString());
        assertEquals("[]", titles(home, "dataCamera").toString());
    }

    @Test
    public void asksForStorageAndLoadsOnlyWhenBothAreGranted() throws Exception {
        Fixture.store();
        Activity splash = Launcher.launch(Launcher.launcherIntent());
        // Without a prior grant, the splash requests both permissions under request code 7.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(7, request.requestCode);
        assertEquals(List.of(permissions), List.of(request.requestedPermissions));
        // Anything started before the answer is discarded, so only what follows the results is
        // checked.
        shadowOf(splash).clearNextStartedActivities();

        // Results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; with write denied, the
        // sleep and idle give any load a chance to run, and home must still not start.
        splash.onRequestPermissionsResult(7, permissions, new int[]{0, -1});
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.onRequestPermissionsResult(7, permissions, new int[]{0, 0});
        // Granting both loads the five Fixture images.
        assertEquals(5, titles(Launcher.nextStarted(splash), "data").size());
    }

    @Test
    public void viewIntentOpensThatImage() throws Exception {
        Fixture.store();
        Launcher.grantStorage();
        // Media id 4 is hello in the Fixture store; home, once launched, starts the viewer with
        // that one image at index 0.
        Intent view = Launcher.launcherIntent().setAction(Intent.ACTION_VIEW)
                .setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4));
        Intent home = Launcher.nextStarted(Launcher.launch(view));
        Intent image = shadowOf(Launcher.launch(home)).getNextStartedActivity();

        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(0, image.getIntExtra("index", -1));
        MainDataDto.Data[] data = new Gson().fromJson(DataFile.load(image.getStringExtra("data")), MainDataDto.Data[].class);
        assertEquals(1, data.length);
        assertEquals("hello", data[0].getTitle());
    }

    @Test
    public void viewIntentWithoutAMediaIdOpensHome() throws Exception {
        Fixture.store();
        Launcher.grantStorage();
        // A file uri and a view intent with no data both carry no media id, so home opens and
        // starts nothing further.
        Intent file = Launcher.launcherIntent().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("file:///sdcard/Pictures/hello.png"));
        Intent noData = Launcher.launcherIntent().setAction(Intent.ACTION_VIEW);
        for (Intent view : new Intent[]{file, noData}) {
            Intent home = Launcher.nextStarted(Launcher.launch(view));
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertNull(shadowOf(Launcher.launch(home)).getNextStartedActivity());
        }
    }

    @Test
    public void aFewThousandImagesFitTheTransactionThatStartsHome() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.install();
        File image = Fixture.image(Files.createTempDirectory("many").toFile(), "Camera/IMG.png", 0, "");
        // 3000 copies of one camera image are added; the intent that starts home must still parcel
        // to under 1 MB while dataCamera lists all 3000.
        for (int i = 0; i < 3000; i++) {
            store.addImage("external", image);
        }
        Launcher.grantStorage();
        Intent home = Launcher.nextStarted(Launcher.launch(Launcher.launcherIntent()));
        Parcel parcel = Parcel.obtain();
        home.writeToParcel(parcel, 0);
        // A binder transaction's buffer is 1 MB.
        assertTrue(parcel.dataSize() < 1024 * 1024);
        assertEquals(3000, titles(home, "dataCamera").size());
    }

    @Test
    public void fabShowsSnackbarAndSettingsIsHandled() throws Exception {
        Launcher.grantStorage();
        MediaStoreProvider.install();
        Activity splash = Launcher.launch(Launcher.launcherIntent());
        splash.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fab's snackbar text is found among the decor view's text after the looper runs.
        assertTrue(ShadowView.innerText(splash.getWindow().getDecorView()).contains("Replace with your own action"));

        RoboMenu menu = new RoboMenu(splash);
        assertTrue(splash.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        // The settings item exists, and onOptionsItemSelected reports it handled.
        assertTrue(splash.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
