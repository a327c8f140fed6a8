/*
 * Groups one album's images for AlbumAdapter: url is loaded as the cover, itemCount is shown as
 * the count, and data is serialized as the list ImageActivity opens. itemCount is set on its own,
 * so nothing here keeps it equal to data's size.
 */
package club.zenberen.mygallery.dto.albumDtos;

import club.zenberen.mygallery.dto.MainDataDto;

import java.util.List;

/**
 * One bucket of images: its name, the path of its cover image and its images.
 */
public class AlbumDto {
    private String name;
    private String url;
    private int itemCount;
    private List<MainDataDto.Data> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<MainDataDto.Data> getData() {
        return data;
    }

    public void setData(List<MainDataDto.Data> data) {
        this.data = data;
    }
}
