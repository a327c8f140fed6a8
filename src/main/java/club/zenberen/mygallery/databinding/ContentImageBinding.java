/*
 * Binds the image content: the root itself is the sliding-up panel layout, and it holds the
 * ViewPager and a nested binding for the panel under image_details_container.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.view.View;

import club.zenberen.mygallery.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ContentImageBinding extends LayoutBinding {
    public final ViewPager viewpager;
    public final SlidingUpPanelLayout slidingLayout;
    public final ImageDetailsBinding imageDetailsContainer;

    public ContentImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewpager = root.findViewById(R.id.viewpager);
        // The cast throws ClassCastException if the root is not a SlidingUpPanelLayout.
        slidingLayout = (SlidingUpPanelLayout) root;
        imageDetailsContainer = new ImageDetailsBinding(component, root.findViewById(R.id.image_details_container));
    }
}
