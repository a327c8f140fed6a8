/*
 * Binds the splash activity's root, wrapping its child with id container in a ContentSplashBinding
 * that holds the progress bar.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import club.zenberen.mygallery.R;

public class ActivitySplashBinding extends LayoutBinding {
    public final ContentSplashBinding container;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = new ContentSplashBinding(component, root.findViewById(R.id.container));
    }
}
