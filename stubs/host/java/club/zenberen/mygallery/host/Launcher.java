package club.zenberen.mygallery.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Adapter;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.activity.HomeActivity;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.dto.albumDtos.AlbumDto;
import club.zenberen.mygallery.dto.fileListDto.ItemsDto;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's start here, with Robolectric as its Android host: launches the manifest's launcher
 * activity as Android would, with the storage permissions granted and the media store stand-in
 * filled from the image files under -Dimages=FOLDER (none: an empty store), follows it into
 * HomeActivity and prints which screen it reached and what each grid and list holds.
 * Run: mvn -B test -Dtest=Launcher -Dimages=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.install();
        if (System.getProperty("images") != null) {
            store.addImages(new File(System.getProperty("images")));
        }
        grantStorage();
        Activity splash = launch(launcherIntent());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home, "Camera tab", R.id.gv_camera);
        print(home, "Albums tab", R.id.gv_albums);
        print(home, "Gallery tab", R.id.gv_images);
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        print(home, "Files tab", R.id.lv_files);
    }

    /** The launcher activity's intent, from the manifest. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits up to ten seconds for background work of the activity to start another one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void print(Activity activity, String name, int viewId) {
        Adapter adapter = ((AdapterView<?>) activity.findViewById(viewId)).getAdapter();
        System.out.println(name + ": " + adapter.getCount() + " cells");
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MainDataDto.Data) {
                System.out.println("    " + ((MainDataDto.Data) item).getBucket() + "/" + ((MainDataDto.Data) item).getTitle());
            } else if (item instanceof AlbumDto) {
                System.out.println("    " + ((AlbumDto) item).getName() + " (" + ((AlbumDto) item).getItemCount() + ")");
            } else if (item instanceof ItemsDto) {
                System.out.println("    " + ((ItemsDto) item).getName() + "  " + ((ItemsDto) item).getDate());
            } else {
                System.out.println("  " + item);
            }
        }
    }
}
