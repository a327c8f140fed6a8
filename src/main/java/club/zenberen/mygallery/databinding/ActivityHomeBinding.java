package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import club.zenberen.mygallery.R;

public class ActivityHomeBinding extends LayoutBinding {
    public final FloatingActionButton fab;
    public final ContentHomeBinding container;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout puts its own fab before the content, whose fab has the same id.
        fab = root.findViewById(R.id.fab);
        container = new ContentHomeBinding(component, root.findViewById(R.id.container));
    }
}
