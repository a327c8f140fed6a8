/*
 * Feeds a grid one cell per AlbumDto from the list it was given. Each cell shows the album's cover
 * path, name and item count in a reused item_cell view. A tap saves the album's images as JSON
 * through DataFile under image_data.json, then starts ImageActivity with that path and index 0.
 * Each tap therefore overwrites the file the previous tap wrote.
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
import club.zenberen.mygallery.dto.albumDtos.AlbumDto;
import club.zenberen.mygallery.utils.DataFile;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * One cell per album with its cover, name and image count. Tapping an album opens ImageActivity
 * on its images from the first.
 */
public class AlbumAdapter extends BaseAdapter {
    private HomeActivity activity;
    private List<AlbumDto> albums;

    public AlbumAdapter(HomeActivity activity, List<AlbumDto> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated only when the grid offers none to recycle, so every view below
        // is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_cell, null);
        }
        final AlbumDto album = albums.get(position);
        // Glide loads the cover path asynchronously; loading into a reused ImageView replaces the
        // request it had for its earlier position.
        Glide.with(activity).load(album.getUrl()).into((ImageView) convertView.findViewById(R.id.iv_thumb));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(String.valueOf(album.getItemCount()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries only the file path, not the JSON itself; index 0 opens the
                // album at its first image.
                activity.startActivity(new Intent(activity, ImageActivity.class)
                        .putExtra("data", DataFile.save(activity, "image_data.json", new Gson().toJson(album.getData())))
                        .putExtra("index", 0));
            }
        });
        return convertView;
    }
}
