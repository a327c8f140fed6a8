/*
 * Builds the gallery's home screen from two JSON media lists whose file paths arrive as intent
 * extras. The all-media list is grouped into day sections for one grid and into folder albums. The
 * camera list is grouped into day sections for a second grid. A five-tab bottom bar switches
 * between these grids and a file browser, and one tab launches the device camera. The browser
 * keeps a stack of parent folders that the floating button pops. Any image opened is handed to
 * ImageActivity as a JSON file saved through DataFile.save, together with a start index.
 */
package club.zenberen.mygallery.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.Toast;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.adapters.AlbumAdapter;
import club.zenberen.mygallery.adapters.FileListAdapter;
import club.zenberen.mygallery.adapters.HomeAdapter;
import club.zenberen.mygallery.databinding.ActivityHomeBinding;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.dto.albumDtos.AlbumDto;
import club.zenberen.mygallery.dto.fileListDto.ItemsDto;
import club.zenberen.mygallery.dto.timeDtos.DaysDtos;
import club.zenberen.mygallery.utils.DataFile;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * The layout is bound in onCreate before either media list is grouped, because loadCameraPictures
 * and the album and day grids write straight into the binding's views.
 */
public class HomeActivity extends AppCompatActivity {
    private ActivityHomeBinding binding;
    private List<AlbumDto> albums;
    /**
     * Maps a bucket name to its album; the same map serves the file browser, which looks up a
     * clicked image's parent folder name here.
     */
    private Map<String, AlbumDto> albumDtos;
    private ArrayList<String> imageExtensions;
    /**
     * Formats day-of-month, short month and short weekday in the default locale, for items two or
     * more days old.
     */
    private SimpleDateFormat sdf;
    private HomeAdapter adapter;
    /**
     * Holds the instance most recently passed through onCreate.
     */
    public static HomeActivity ha;
    private MainDataDto mdd;
    private MainDataDto mddCamera;
    /**
     * Media id from the "viewIntent" extra, or -1 when the extra is absent.
     */
    private long id;
    private int[] tabColors;

    private List<DaysDtos> sections;

    private ItemsDto[] fileList;
    /**
     * The folder the file browser shows; it starts at the external storage root and is reassigned
     * by each loadFileList call, so reopening the files tab returns to the last folder visited.
     */
    private File path = new File(Environment.getExternalStorageDirectory() + "");
    private String TAG = "Files";
    private Boolean firstLvl = true;
    /**
     * Parent folders pushed on each descent into a subfolder; the floating button pops one to go
     * back up.
     */
    private Stack<File> fileStack;

    private AHBottomNavigationAdapter navigationAdapter;
    private ListAdapter adapterFiles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this instance in the static ha field before any view work.
        ha = this;

        // Lets content draw under the status bar, whose colour is then tinted with the first tab's
        // translucent colour on API 21 and up, where setStatusBarColor exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_1_transparent)));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        albums = new ArrayList<>();
        albumDtos=new HashMap<>();
        imageExtensions = new ArrayList<>();
        imageExtensions.add("jpg"); imageExtensions.add("jpeg");imageExtensions.add("png");
        imageExtensions.add("tif");imageExtensions.add("tiff");imageExtensions.add("gif");
        sdf = new SimpleDateFormat("dd MMM EEE");

        // Both "data" and "dataCamera" extras, paths of JSON files (see DataFile), are required;
        // the grouping loops below dereference the parsed objects without a null check.
        mdd=new Gson().fromJson(DataFile.load(getIntent().getStringExtra("data")),MainDataDto.class);
        mddCamera=new Gson().fromJson(DataFile.load(getIntent().getStringExtra("dataCamera")),MainDataDto.class);
        // With a real id, the matching item is opened at the end of onCreate.
        id=getIntent().getLongExtra("viewIntent",-1);
        fileStack=new Stack<>();

        // Runs after mddCamera is parsed and the binding exists, both of which it reads.
        loadCameraPictures();
        sections = new ArrayList<>();
        int count = 0;
        String dateHolderString = "";
        // Each item's age is measured against this single instant, so every item in one pass is
        // labelled from the same "now".
        long timeMilli=Calendar.getInstance().getTimeInMillis();
        // Counts runs of equal consecutive day labels. For labels Today, Today, 1 days ago: at i=0
        // the run starts as (Today, 1), at i=1 it grows to 2, at i=2 the section (Today, 2) is
        // stored and a new run starts, and the final block stores (1 days ago, 1). Equal labels
        // that are not adjacent become separate sections, and an empty list yields no sections.
        for (int i = 0; i < mdd.getData().size(); i++) {
            String dateString=getDateDifferences(timeMilli-mdd.getData().get(i).getDate(),mdd.getData().get(i).getDate());
            if (dateHolderString.equals(dateString)) {
                count++;
            } else {
                if (i == 0) {
                    count++;
                    dateHolderString = dateString;
                }else {
                    DaysDtos dd = new DaysDtos();
                    dd.setCount(count);
                    dd.setDate(dateHolderString);
                    sections.add(dd);
                    count = 1;
                    dateHolderString = dateString;
                }
            }

            // Albums are keyed by bucket name; each item is appended to its bucket's list and
            // raises that album's count by one.
            if(albumDtos.containsKey(mdd.getData().get(i).getBucket())){
                AlbumDto albumDto=albumDtos.get(mdd.getData().get(i).getBucket());
                albumDto.setItemCount(albumDto.getItemCount()+1);
                List<MainDataDto.Data> albumImages=albumDto.getData();
                albumImages.add(mdd.getData().get(i));
                albumDto.setData(albumImages);
            }else {
                AlbumDto albumDto=new AlbumDto();
                albumDto.setItemCount(1);
                // The first item met in a bucket supplies the album's cover path.
                albumDto.setUrl(mdd.getData().get(i).getPath());
                albumDto.setName(mdd.getData().get(i).getBucket());
                List<MainDataDto.Data> albumImages=new ArrayList<>();
                albumImages.add(mdd.getData().get(i));
                albumDto.setData(albumImages);
                albumDtos.put(mdd.getData().get(i).getBucket(),albumDto);
            }


        }
        // The last run has no next label to close it.
        if (count > 0) {
            DaysDtos dd = new DaysDtos();
            dd.setCount(count);
            dd.setDate(dateHolderString);
            sections.add(dd);
        }

        Collection<AlbumDto> values = albumDtos.values();
        albums = new ArrayList<AlbumDto>(values);
        // Orders albums by item count, largest first.
        Collections.sort(albums, new Comparator<AlbumDto>() {
            @Override
            public int compare(AlbumDto o1, AlbumDto o2) {
                return o2.getItemCount()-o1.getItemCount();
            }
        });
        AlbumAdapter albumAdapter=new AlbumAdapter(HomeActivity.this,albums);
        binding.container.gvAlbums.setAdapter(albumAdapter);

        // The all-media grid takes the same section list built above, so section counts must add
        // up to mdd's item count in data order.
        adapter = new HomeAdapter(HomeActivity.this, mdd, sections);
        binding.container.gvImages.setAdapter(adapter);

        tabColors = this.getApplicationContext().getResources().getIntArray(R.array.tab_colors);

        navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_navigation_menu_3);

        binding.container.bottomNavigation.manageFloatingActionButtonBehavior(binding.fab);
        binding.container.bottomNavigation.setTranslucentNavigationEnabled(true);

        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.menu_1, R.drawable.ic_image_black_24dp, R.color.color_tab_1);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.menu_2, R.drawable.ic_photo_album_black_24dp, R.color.color_tab_2);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.menu_3, R.drawable.database, R.color.color_tab_3);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.menu_4, R.drawable.ic_camera_alt_black_24dp, R.color.color_tab_4);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(R.string.menu_5, R.drawable.file_tree, R.color.color_tab_5);

        binding.container.bottomNavigation.addItem(item1);
        binding.container.bottomNavigation.addItem(item2);
        binding.container.bottomNavigation.addItem(item3);
        binding.container.bottomNavigation.addItem(item4);
        binding.container.bottomNavigation.addItem(item5);

        binding.container.bottomNavigation.setAccentColor(Color.parseColor("#fda129"));
        binding.container.bottomNavigation.setInactiveColor(Color.parseColor("#02acf3"));
        binding.container.bottomNavigation.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);
        binding.container.bottomNavigation.setColored(true);
        binding.container.bottomNavigation.setForceTint(true);
        // Going back pops the parent folder; loadFileList then hides the button again once the
        // stack is empty.
        binding.container.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fileStack.empty()){
                    loadFileList(fileStack.pop());
                }
            }
        });
        binding.container.bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Each of the four view tabs shows exactly one of the camera grid, album list,
                // all-images grid and file list, and recolours the status bar.
                if (position == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_1_transparent)));
                    }
                    binding.container.gvCamera.setVisibility(View.VISIBLE);
                    binding.container.llAlbum.setVisibility(View.GONE);
                    binding.container.gvImages.setVisibility(View.GONE);
                    binding.container.llFilesHolder.setVisibility(View.GONE);
                } else if (position == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_2_transparent)));
                    }
                    binding.container.gvImages.setVisibility(View.GONE);
                    binding.container.llAlbum.setVisibility(View.VISIBLE);
                    binding.container.gvCamera.setVisibility(View.GONE);
                    binding.container.llFilesHolder.setVisibility(View.GONE);
                } else if (position == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_3_transparent)));
                    }
                    binding.container.gvCamera.setVisibility(View.GONE);
                    binding.container.llAlbum.setVisibility(View.GONE);
                    binding.container.gvImages.setVisibility(View.VISIBLE);
                    binding.container.llFilesHolder.setVisibility(View.GONE);
                } else if (position == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_4_transparent)));
                    }
                    // Opens the device camera app instead of a view.
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    startActivity(intent);
                    // Returning false keeps this tab from becoming the selected one, so the
                    // previous view stays on screen.
                    return false;
                }else if (position == 4) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor(getResources().getString(R.color.color_tab_5_transparent)));
                    }
                    binding.container.gvCamera.setVisibility(View.GONE);
                    binding.container.llAlbum.setVisibility(View.GONE);
                    binding.container.gvImages.setVisibility(View.GONE);
                    binding.container.llFilesHolder.setVisibility(View.VISIBLE);
                    // Reloads the current folder rather than the root, while the back stack is
                    // kept.
                    loadFileList(path);
                }
                Log.e("position tab", position + "");
                return true;
            }
        });
        // Looks the id up only in mdd, not in the camera list, and sends ImageActivity a one-item
        // list at index 0; with no match nothing opens.
        if(id!=-1){
            for (int i = 0; i < mdd.getData().size(); i++) {
                if(mdd.getData().get(i).getId()==id){
                    List<MainDataDto.Data> dat=new ArrayList<>();
                    dat.add(mdd.getData().get(i));
                    startActivity(new Intent(HomeActivity.this,ImageActivity.class)
                            .putExtra("data",DataFile.save(HomeActivity.this,"image_data.json",new Gson().toJson(dat)))
                            .putExtra("index",0));
                    break;
                }
            }
        }
    }

    /**
     * Shows the entries of the given folder in the file list and makes it the current folder.
     * Callers push the old folder first when descending, which is why the button's visibility is
     * decided from the stack here.
     */
    public void loadFileList(File path) {
        this.path = path;
        if(fileStack.empty()){
            binding.container.fab.setVisibility(View.GONE);
        }else{
            binding.container.fab.setVisibility(View.VISIBLE);
        }
        try {
            // Creates the folder and its parents if missing; a SecurityException is logged and
            // listing still proceeds.
            path.mkdirs();
        } catch (SecurityException e) {
            Log.e(TAG, "unable to write on the sd card ");
        }
        // Checks whether path exists
        List<ItemsDto> iList = null;
        // When the folder does not exist, iList stays null and the adapter receives null.
        if (path.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    File sel = new File(dir, filename);
                    // Keeps files and folders that are not hidden.
                    boolean show = sel.isFile() || sel.isDirectory();
                    return show && !sel.isHidden();
                }
            };

            String[] fList = path.list(filter);
            // null when the folder cannot be listed: it shows as empty.
            if (fList == null) {
                fList = new String[0];
            }
            this.fileList = new ItemsDto[fList.length];
            iList = new ArrayList<ItemsDto>(fList.length);
            for (int i = 0; i < fList.length; i++) {
                ItemsDto item = new ItemsDto();
                item.setType(1);
                item.setName(fList[i]);
                File sel = new File(path, fList[i]);
                item.setFile(sel);
                // Uses the same day labels as the media grids, based on each entry's last-modified
                // time.
                item.setDate(getDateDifferences(Calendar.getInstance().getTimeInMillis()-sel.lastModified(),sel.lastModified()));
                iList.add(item);
            }
        }
        // A new adapter is built on every call, replacing the previous list's contents.
        adapterFiles = new FileListAdapter(this, iList);
        binding.container.lvFiles.setAdapter(adapterFiles);
    }

    /**
     * Called with the file list entry chosen by the user. Folders are opened in place, album
     * images open in ImageActivity with their whole album, and any other file goes to whatever app
     * handles its MIME type.
     */
    public void fileClicked(File sel) {
        if (sel.isDirectory()) {
            // The current folder is pushed before descending so the floating button can return to
            // it.
            fileStack.push(path);
            loadFileList(sel);
        } else {
            // Matches by case-insensitive name suffix only, without requiring a dot before the
            // extension. An image whose folder is no album in the media data opens like any
            // other file.
            if ((sel.getName().toLowerCase().endsWith("jpg") ||
                    sel.getName().toLowerCase().endsWith("jpeg") ||
                    sel.getName().toLowerCase().endsWith("png") ||
                    sel.getName().toLowerCase().endsWith("tif") ||
                    sel.getName().toLowerCase().endsWith("tiff") ||
                    sel.getName().toLowerCase().endsWith("gif") )
                    && albumDtos.containsKey(sel.getParent().substring(sel.getParent().lastIndexOf("/")+1))) {
                // The album key is the text after the parent path's last slash, so for a parent
                // ending in "/Camera" it is "Camera".
                int index=0;
                AlbumDto albumDto=albumDtos.get(sel.getParent().substring(sel.getParent().lastIndexOf("/")+1));
                for (int i = 0; i < albumDto.getData().size(); i++) {
                    // Picks the first album entry whose title is a prefix of the file name; with
                    // none, the album opens at its first image.
                    if(sel.getName().startsWith(albumDto.getData().get(i).getTitle())){
                        index=i;
                        break;
                    }
                }
                startActivity(new Intent(HomeActivity.this,ImageActivity.class)
                        .putExtra("data",DataFile.save(HomeActivity.this,"image_data.json",new Gson().toJson(albumDto.getData())))
                        .putExtra("index",index));
            } else {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                String mimeType = myMime.getMimeTypeFromExtension(fileExt(sel.getAbsolutePath()));
                newIntent.setDataAndType(Uri.fromFile(sel), mimeType);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(newIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Derives a lowercase extension from a path or URL. The text after "?" is dropped, then the
     * part after the last dot is taken and cut at the first "%" or "/". For example,
     * "/sdcard/a/b.JPG" gives "jpg", and "/sdcard/x.y/file" gives "y". With no dot at all it
     * returns null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    /**
     * Builds day sections for the camera list with the same run-length grouping as onCreate and
     * binds them, with mddCamera, to the camera grid. The sections list is local here, separate
     * from the sections field used by the all-media grid.
     */
    private void loadCameraPictures() {
        List<DaysDtos> sections = new ArrayList<>();
        int count = 0;
        String dateHolderString = "";
        long timeMilli=Calendar.getInstance().getTimeInMillis();
        for (int i = 0; i < mddCamera.getData().size(); i++) {
            String dateString=getDateDifferences(timeMilli-mddCamera.getData().get(i).getDate(),mddCamera.getData().get(i).getDate());
            if (dateHolderString.equals(dateString)) {
                count++;
            } else {
                if (i == 0) {
                    count++;
                    dateHolderString = dateString;
                }else {
                    DaysDtos dd = new DaysDtos();
                    dd.setCount(count);
                    dd.setDate(dateHolderString);
                    sections.add(dd);
                    count = 1;
                    dateHolderString = dateString;
                }
            }
        }
        if (count > 0) {
            DaysDtos dd = new DaysDtos();
            dd.setCount(count);
            dd.setDate(dateHolderString);
            sections.add(dd);
        }
        // A separate HomeAdapter instance, so the camera grid and the all-media grid keep
        // independent data.
        HomeAdapter cameraAdapter = new HomeAdapter(HomeActivity.this, mddCamera, sections);
        binding.container.gvCamera.setAdapter(cameraAdapter);
    }

    /**
     * Resolves a MIME type from the extension MimeTypeMap finds in the URL; when no extension is
     * found the result is null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Turns an age in milliseconds into a day label. toDays truncates, so 36 hours gives 1 and "1
     * days ago", 50 hours gives 2 and the formatted date, and anything under 24 hours gives
     * "Today".
     */
    private String getDateDifferences(long lastModifiedDiff, long lastModifiedDate) {
        long day = TimeUnit.MILLISECONDS.toDays(lastModifiedDiff);
        // A negative age, from a timestamp later than now, also truncates to a value below 2 other
        // than 1 and is labelled "Today".
        if (day < 2) {
            if(day==1){
                return day+" days ago";
            }else{
                return "Today";
            }
        } else {
            return sdf.format(new Date(lastModifiedDate));
        }
    }
}
