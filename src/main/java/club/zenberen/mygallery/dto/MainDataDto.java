/*
 * Wraps the image list with one Data entry per image. HomeAdapter shows the entries in list order,
 * and ImageActivity receives the list serialized by Gson, so an entry's position in data is the
 * index passed to it.
 */
package club.zenberen.mygallery.dto;

import java.util.List;

/**
 * The images that SplashActivity loads, carried between the activities in JSON files by Gson, so
 * the field names are the JSON names.
 */
public class MainDataDto {
    /**
     * Stays null until set or until Gson reads a data key; HomeAdapter needs it non-null whenever
     * its sections are non-empty.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Declares no equals, so list lookups such as indexOf match only the very same instance.
     */
    public static class Data {
        private long id;
        private String bucket;
        private String title;
        private long date;
        /**
         * HomeAdapter loads this path with Glide as the image's thumbnail.
         */
        private String path;
        private long size;
        private String width;
        private String heigh;
        private String mime_type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeigh() {
            return heigh;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public String getMime_type() {
            return mime_type;
        }

        public void setMime_type(String mime_type) {
            this.mime_type = mime_type;
        }
    }
}
