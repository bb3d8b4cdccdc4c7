package jd.cdyjy.inquire.util.jss;

/**
 * 存储上传的文件: its path, size (-1: not known yet) and kind (2 image, 3 voice).
 */
public class JSSObjectEntity {
    public String filePath;
    public long fileSize;
    public int fileType;

    public JSSObjectEntity(String filePath, long fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
    }
}
