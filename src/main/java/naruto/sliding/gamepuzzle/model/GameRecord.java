package naruto.sliding.gamepuzzle.model;

import java.io.Serializable;

/**
 * Plain serializable record of one finished game; every field may be null or zero until set.
 */
public class GameRecord implements Serializable {

    private String photoPath;

    private int moves;

    /**
     * Time and date are stored as preformatted text, so they cannot be sorted or compared
     * numerically without parsing.
     */
    private String timeText;

    /**
     * Paths are stored as given; nothing here checks that the files exist.
     */
    private String thumbnailPath;

    private String dateText;

    private String name;

    public GameRecord() {
    }

    public String getDateText() {
        return dateText;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getMoves() {
        return moves;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
