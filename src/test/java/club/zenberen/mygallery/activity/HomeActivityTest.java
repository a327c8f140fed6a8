/*
 * Robolectric tests of the home screen's bottom tabs, each run on the five Fixture images with
 * storage granted. Helpers read what a grid or list adapter holds, click one cell and catch the
 * intent it starts, and decode the image list that intent carries, so each test checks both what a
 * tab shows and what a tap opens.
 */
package club.zenberen.mygallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import club.zenberen.mygallery.Fixture;
import club.zenberen.mygallery.R;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.dto.albumDtos.AlbumDto;
import club.zenberen.mygallery.dto.fileListDto.ItemsDto;
import club.zenberen.mygallery.utils.DataFile;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void startApp() throws Exception {
        Fixture.store();
        home = Fixture.home();
    }

    private void selectTab(int position) {
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(position);
    }

    /** What each cell of a grid or list shows: a label, an image as *, an album or a file. */
    private List<String> cells(int viewId) {
        // Walks the adapter, not the views, so off-screen cells count too; any other item type is
        // cast to String, the form that section labels take.
        Adapter adapter = ((AdapterView<?>) home.findViewById(viewId)).getAdapter();
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MainDataDto.Data) {
                cells.add("*");
            } else if (item instanceof AlbumDto) {
                cells.add(((AlbumDto) item).getName() + " " + ((AlbumDto) item).getItemCount());
            } else if (item instanceof ItemsDto) {
                cells.add(((ItemsDto) item).getName());
            } else {
                cells.add((String) item);
            }
        }
        return cells;
    }

    private Intent tap(int viewId, int position) {
        AdapterView<?> view = home.findViewById(viewId);
        // getView with no convertView builds a fresh cell to click, and getNextStartedActivity
        // returns the intent the click started, or null when none was.
        view.getAdapter().getView(position, null, view).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> titles(Intent image) {
        List<String> titles = new ArrayList<>();
        // DataFile.load turns the data extra into the JSON array of images that Gson maps to
        // MainDataDto.Data.
        for (MainDataDto.Data data : new Gson().fromJson(DataFile.load(image.getStringExtra("data")), MainDataDto.Data[].class)) {
            titles.add(data.getTitle());
        }
        return titles;
    }

    @Test
    public void cameraTabShowsCameraImagesInDateSections() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.gv_camera).getVisibility());
        // IMG_1 is an hour old (Today), IMG_2 a day and an hour (1 days ago), and IMG_3 over a
        // week, which gets a date label; each label precedes its image.
        assertEquals(List.of("Today", "*", "1 days ago", "*", Fixture.day(7 * Fixture.DAY + Fixture.HOUR), "*"),
                cells(R.id.gv_camera));

        // Cell 3 is IMG_2, so the viewer gets the three camera images and index 1.
        Intent image = tap(R.id.gv_camera, 3);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(List.of("IMG_1", "IMG_2", "IMG_3"), titles(image));
        assertEquals(1, image.getIntExtra("index", -1));
    }

    @Test
    public void galleryTabSectionsRunsOfEqualLabelsKeepingTheLast() {
        selectTab(2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.gv_images).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gv_camera).getVisibility());
        // Images run newest first across both folders; IMG_3 and plain differ by one millisecond
        // but share a day label, so one label heads both.
        assertEquals(List.of("Today", "*", "1 days ago", "*", Fixture.day(3 * Fixture.DAY + Fixture.HOUR), "*",
                Fixture.day(7 * Fixture.DAY + Fixture.HOUR), "*", "*"), cells(R.id.gv_images));

        // Cell 5 is hello, third of the five images, hence index 2.
        Intent image = tap(R.id.gv_images, 5);
        assertEquals(List.of("IMG_1", "IMG_2", "hello", "IMG_3", "plain"), titles(image));
        assertEquals(2, image.getIntExtra("index", -1));
    }

    @Test
    public void albumsTabPutsTheLargestFirstAndOpensAnAlbum() {
        selectTab(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_album).getVisibility());
        // Camera's three images put it ahead of Pictures' two; cell 1 opens Pictures at its first
        // image.
        assertEquals(List.of("Camera 3", "Pictures 2"), cells(R.id.gv_albums));

        Intent image = tap(R.id.gv_albums, 1);
        assertEquals(List.of("hello", "plain"), titles(image));
        assertEquals(0, image.getIntExtra("index", -1));
    }

    @Test
    public void cameraButtonStartsTheCameraAndKeepsTheTab() {
        selectTab(3);
        // Tab 3 starts the still-image camera, and the selection stays on tab 0.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(0, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gv_camera).getVisibility());
    }

    @Test
    public void filesTabBrowsesFoldersAndOpensFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A dot file and a non-image file check hiding and the generic view intent; the list is
        // sorted before comparing because its order is not asserted.
        new File(root, ".hidden").createNewFile();
        new File(root, "notes.txt").createNewFile();
        selectTab(4);
        View fab = home.findViewById(R.id.container).findViewById(R.id.fab);
        List<String> files = cells(R.id.lv_files);
        assertEquals(List.of("Camera", "Pictures", "notes.txt"), files.stream().sorted().toList());
        assertEquals(View.GONE, fab.getVisibility());

        Intent view = tap(R.id.lv_files, files.indexOf("notes.txt"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // With activity checking on, Robolectric throws for an intent nothing resolves, so nothing
        // is recorded and the app's toast is checked instead.
        shadowOf(home.getApplication()).checkActivities(true);
        assertNull(tap(R.id.lv_files, files.indexOf("notes.txt")));
        assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());

        tap(R.id.lv_files, files.indexOf("Camera"));
        files = cells(R.id.lv_files);
        // Inside a folder the fab shows, and an image the media store knows opens the viewer with
        // that folder's images, IMG_2 at index 1.
        assertEquals(List.of("IMG_1.jpg", "IMG_2.png", "IMG_3.png"), files.stream().sorted().toList());
        assertEquals(View.VISIBLE, fab.getVisibility());
        Intent image = tap(R.id.lv_files, files.indexOf("IMG_2.png"));
        assertEquals(List.of("IMG_1", "IMG_2", "IMG_3"), titles(image));
        assertEquals(1, image.getIntExtra("index", -1));

        // The fab returns to the root's three entries and hides again.
        fab.performClick();
        assertEquals(3, cells(R.id.lv_files).size());
        assertEquals(View.GONE, fab.getVisibility());

        // new.png is on disk but never added to the media store, so tapping it gives a view intent
        // typed image/png rather than the viewer; the tab is selected again before the new folder
        // is looked up.
        Fixture.image(new File(root, "Unscanned"), "new.png", 0, "NEW");
        shadowOf(home.getApplication()).checkActivities(false);
        selectTab(4);
        tap(R.id.lv_files, cells(R.id.lv_files).indexOf("Unscanned"));
        view = tap(R.id.lv_files, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
    }
}
