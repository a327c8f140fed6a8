package club.zenberen.mygallery.dto.timeDtos;

/**
 * A section of a grid: a date label and how many images in a row carry it.
 */
public class DaysDtos {
    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
