package jd.cdyjy.inquire.util.album;

/**
 * 相册里的一张图片.
 */
public class Image {
    private final String imagePath;
    private final String thumbnailPath;
    private final String displayName;
    private final String size;
    private boolean selected;

    public Image(String imagePath, String thumbnailPath, String displayName, String size) {
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.displayName = displayName;
        this.size = size;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSize() {
        return size;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
