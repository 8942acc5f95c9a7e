/*
 * Pairs a File with a display file name and an image flag, all public fields set by the
 * constructor.
 */
package cn.selvolix.commonbiz.bean;

import java.io.File;

public class FileBean {
    public File file;
    public String fileName;
    public boolean isImg;

    public FileBean(File file, String fileName, boolean isImg) {
        this.file = file;
        this.fileName = fileName;
        this.isImg = isImg;
    }

    @Override
    public String toString() {
        // Omits isImg, so two beans that differ only in that flag print the same text.
        return "FileBean{" +
                "file=" + file +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
