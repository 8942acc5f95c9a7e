/*
 * Holds a version check result: a top-level versionNo next to a nested LastVersionEntity. That
 * entity describes the newest release by number, name, notes, download location, file name and
 * update mode.
 */
package cn.selvolix.puma.bean.app;

/**
 * 版本检查的结果
 */
public class AppVersion {
    /**
     * This versionNo and lastVersion.versionNo are separate ints that both default to 0. Nothing
     * here compares them, and lastVersion itself stays null until set.
     */
    private int versionNo;
    private LastVersionEntity lastVersion;

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public LastVersionEntity getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(LastVersionEntity lastVersion) {
        this.lastVersion = lastVersion;
    }

    /**
     * Static nested class, so it can be built and filled on its own.
     */
    public static class LastVersionEntity {
        private int versionNo;
        private String versionName;
        private String content;
        private String downloadUrl;
        private String fileName;
        /**
         * required stays a String, so checks must use equals, as in "1".equals(getRequired()).
         * Null or any other value matches neither listed mode.
         */
        private String required; // "1": 强制更新, "2": 提示更新

        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getRequired() {
            return required;
        }

        public void setRequired(String required) {
            this.required = required;
        }
    }
}
