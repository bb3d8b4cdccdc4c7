package jd.cdyjy.inquire.util.album;

import java.util.List;

/**
 * 相册 (一个图片文件夹).
 */
public class ImageBucket {
    private final String bucketName;
    private final List<Image> imageList;

    public ImageBucket(String bucketName, List<Image> imageList) {
        this.bucketName = bucketName;
        this.imageList = imageList;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }
}
