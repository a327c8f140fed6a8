/*
 * Binds the splash content's progress bar, found by id pb_progress within the given root.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;

import club.zenberen.mygallery.R;

public class ContentSplashBinding extends LayoutBinding {
    public final ProgressBar pbProgress;

    public ContentSplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        pbProgress = root.findViewById(R.id.pb_progress);
    }
}
