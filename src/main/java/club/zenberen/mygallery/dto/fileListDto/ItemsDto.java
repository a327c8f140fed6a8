package club.zenberen.mygallery.dto.fileListDto;

import java.io.File;

/**
 * One entry of the Files tab: its name, its file and its age label.
 */
public class ItemsDto {
    private int type;
    private String name;
    private File file;
    private String date;

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
