/*
 * Describes one disk-cache entry. The name and path are fixed when it is built. The size and read
 * count can change, so a caller can update the same object in place.
 */
package com.evrivia.cache.disk;

/**
 * A file of the disk cache: its name, path, size and how often it was read.
 */
public class CacheFile {
    private final String fileName;
    private final String filePath;
    private long fileSize;
    /**
     * Starts from whatever value the constructor is given. Only setFileReadCount changes it after
     * that.
     */
    private int fileReadCount;

    public CacheFile(String fileName, String filePath, long fileSize, int fileReadCount) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileReadCount = fileReadCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileReadCount() {
        return fileReadCount;
    }

    public void setFileReadCount(int fileReadCount) {
        this.fileReadCount = fileReadCount;
    }
}
