/*
 * Holds the views of the image details panel found under the given root: six TextViews and four
 * ImageViews, one each for tv_name, tv_album, tv_date, tv_size, tv_resulation, tv_type,
 * iv_analyze, iv_share, iv_tune and iv_delete. Each lookup runs once, in the constructor, so the
 * fields keep referring to the views of this root.
 */
package club.zenberen.mygallery.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.zenberen.mygallery.R;

public class ImageDetailsBinding extends LayoutBinding {
    public final TextView tvName;
    public final TextView tvAlbum;
    public final TextView tvDate;
    public final TextView tvSize;
    public final TextView tvResulation;
    public final TextView tvType;
    public final ImageView ivAnalyze;
    public final ImageView ivShare;
    public final ImageView ivTune;
    public final ImageView ivDelete;

    public ImageDetailsBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvAlbum = root.findViewById(R.id.tv_album);
        tvDate = root.findViewById(R.id.tv_date);
        tvSize = root.findViewById(R.id.tv_size);
        tvResulation = root.findViewById(R.id.tv_resulation);
        tvType = root.findViewById(R.id.tv_type);
        ivAnalyze = root.findViewById(R.id.iv_analyze);
        ivShare = root.findViewById(R.id.iv_share);
        ivTune = root.findViewById(R.id.iv_tune);
        ivDelete = root.findViewById(R.id.iv_delete);
    }
}
