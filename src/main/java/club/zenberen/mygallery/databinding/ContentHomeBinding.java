/*
 * Looks up the views of the home content once, by id, within the given root and keeps them as
 * final fields. These are three grids, the album and files holder layouts, the file list, the
 * bottom navigation bar and a floating button. findViewById returns null for an id the layout
 * lacks, so such a field is simply null with no error here.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import club.zenberen.mygallery.R;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public class ContentHomeBinding extends LayoutBinding {
    public final GridView gvAlbums;
    public final GridView gvImages;
    public final GridView gvCamera;
    public final LinearLayout llAlbum;
    public final LinearLayout llFilesHolder;
    public final ListView lvFiles;
    public final AHBottomNavigation bottomNavigation;
    public final FloatingActionButton fab;

    public ContentHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        gvAlbums = root.findViewById(R.id.gv_albums);
        gvImages = root.findViewById(R.id.gv_images);
        gvCamera = root.findViewById(R.id.gv_camera);
        llAlbum = root.findViewById(R.id.ll_album);
        llFilesHolder = root.findViewById(R.id.ll_files_holder);
        lvFiles = root.findViewById(R.id.lv_files);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        fab = root.findViewById(R.id.fab);
    }
}
