/*
 * Binds the image activity's root, wrapping its child with id container in a ContentImageBinding
 * for the pager and details.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import club.zenberen.mygallery.R;

public class ActivityImageBinding extends LayoutBinding {
    public final ContentImageBinding container;

    public ActivityImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = new ContentImageBinding(component, root.findViewById(R.id.container));
    }
}
