/*
 * Lists folder entries as text-only cells: the thumbnail is hidden when a cell is inflated, the
 * title shows the entry's name and the detail its age label. A tap goes to the static
 * HomeActivity.ha rather than to the activity passed in.
 */
package club.zenberen.mygallery.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.zenberen.mygallery.R;
import club.zenberen.mygallery.activity.HomeActivity;
import club.zenberen.mygallery.dto.fileListDto.ItemsDto;

import java.util.List;

/**
 * The entries of one folder with their age labels; a null list (a folder that does not exist)
 * shows as empty. Tapping a row hands its file to HomeActivity.fileClicked.
 */
public class FileListAdapter extends BaseAdapter {
    private HomeActivity activity;
    private List<ItemsDto> items;

    public FileListAdapter(HomeActivity activity, List<ItemsDto> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position in it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_cell, null);
            // Hidden only at inflation; cells this adapter recycles were inflated here, so they
            // already have it hidden.
            convertView.findViewById(R.id.iv_thumb).setVisibility(View.GONE);
        }
        final ItemsDto item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(item.getDate());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.ha.fileClicked(item.getFile());
            }
        });
        return convertView;
    }
}
