/*
 * Holds one banner with its own picture, full-size picture and link, plus a list of more banners
 * of the same nested type. With no setters or constructors, every field stays null until filled
 * from outside, for example by a deserializer.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Banners: the full-screen one and the list of bottom banners.
 */
public class BannerInfoBean implements Serializable {

    private BannerInfo bannerInfo;
    /**
     * Declared as ArrayList rather than List, so whatever fills it must supply that concrete type.
     */
    private java.util.ArrayList<BannerInfo> list;

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public java.util.ArrayList<BannerInfo> getList() {
        return list;
    }

    public static class BannerInfo implements Serializable {

        private String pic;
        private String fullPic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getFullPic() {
            return fullPic;
        }

        public String getUrl() {
            return url;
        }
    }
}
