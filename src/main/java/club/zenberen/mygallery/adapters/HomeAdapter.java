/*
 * Flattens date sections into one run of grid positions: each section takes a label cell, then its
 * count of image cells. Images map in order onto dto's data list, so the counts must add up to at
 * most its size. getView asks getItem which kind a position is and switches the shared cell
 * between title and thumbnail. Tapping an image saves the whole list and opens ImageActivity at
 * that image.
 */
package club.zenberen.mygallery.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.activity.HomeActivity;
import club.zenberen.mygallery.activity.ImageActivity;
import club.zenberen.mygallery.dto.MainDataDto;
import club.zenberen.mygallery.dto.timeDtos.DaysDtos;
import club.zenberen.mygallery.utils.DataFile;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * Images in date sections: each section's label takes a cell, followed by its images in the
 * order of dto. Tapping an image opens ImageActivity on the whole list at that image.
 */
public class HomeAdapter extends BaseAdapter {
    private HomeActivity activity;
    private MainDataDto dto;
    private List<DaysDtos> sections;

    public HomeAdapter(HomeActivity activity, MainDataDto dto, List<DaysDtos> sections) {
        this.activity = activity;
        this.dto = dto;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        // Sections of 2 and 3 images give 2 labels + 5 images = 7 positions.
        int count = sections.size();
        for (DaysDtos section : sections) {
            count += section.getCount();
        }
        return count;
    }

    /**
     * The section's label (a String) for a label cell, otherwise the image's MainDataDto.Data.
     */
    @Override
    public Object getItem(int position) {
        // image counts the data entries already skipped. For position 4 with sections of 2 and 3,
        // the first section spans 3 positions, leaving 1. The second label uses that one, leaving
        // 0, so entry 2 + 0 is returned.
        int image = 0;
        for (DaysDtos section : sections) {
            if (position == 0) {
                return section.getDate();
            }
            position--;
            if (position < section.getCount()) {
                return dto.getData().get(image + position);
            }
            position -= section.getCount();
            image += section.getCount();
        }
        // Reached only for a position at or past getCount.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_cell, null);
        }
        ImageView ivThumb = convertView.findViewById(R.id.iv_thumb);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        // Hidden for both kinds of cell, so no recycled cell shows it.
        convertView.findViewById(R.id.tv_detail).setVisibility(View.GONE);
        final Object item = getItem(position);
        if (item instanceof MainDataDto.Data) {
            ivThumb.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            Glide.with(activity).load(((MainDataDto.Data) item).getPath()).into(ivThumb);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf matches by identity, since Data declares no equals; it finds the
                    // entry because item came from this same list.
                    activity.startActivity(new Intent(activity, ImageActivity.class)
                            .putExtra("data", DataFile.save(activity, "image_data.json", new Gson().toJson(dto.getData())))
                            .putExtra("index", dto.getData().indexOf(item)));
                }
            });
        } else {
            ivThumb.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText((String) item);
            // Drops an image listener a recycled cell may still hold.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
