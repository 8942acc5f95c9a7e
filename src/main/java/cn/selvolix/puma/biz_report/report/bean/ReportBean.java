/*
 * Describes one report section: a title, an int icon and a list of ChildBean entries, each child
 * holding its own title, icon, position string and optional flag. FoldView reads each child's icon
 * and title to build a tappable tile and hands the same ChildBean back when that tile is clicked.
 */
package cn.selvolix.puma.biz_report.report.bean;

import java.util.List;

public class ReportBean {

    private String title;
    private int titleIcon;

    private List<ChildBean> childList;

    /**
     * Leaves title null, titleIcon 0 and childList null until the setters run.
     */
    public ReportBean(){}

    public ReportBean(String title,int titleIcon) {
        this.title = title;
        this.titleIcon = titleIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public List<ChildBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildBean> childList) {
        this.childList = childList;
    }

    public static class ChildBean {
        public ChildBean(String childTitle,int childTtitleIcon,String childPosition){
            this.childTitle =childTitle;
            this.childTtitleIcon =childTtitleIcon;
            this.childPosition =childPosition;
        }

        /**
         * Same as the three-argument form but also stores flag; with the other constructor flag
         * stays null, and no setter exists to change it later.
         */
        public ChildBean(String childTitle,int childTtitleIcon,String childPosition, String flag){
            this.childTitle =childTitle;
            this.childTtitleIcon =childTtitleIcon;
            this.childPosition =childPosition;
            this.flag =flag;
        }

        private String childTitle;
        /**
         * FoldView passes this value to ImageView.setImageResource, so it must be a drawable
         * resource id.
         */
        private int childTtitleIcon;
        private String childPosition;
        private String flag;

        public String getFlag() {
            return flag;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public int getChildTtitleIcon() {
            return childTtitleIcon;
        }

        public void setChildTtitleIcon(int childTtitleIcon) {
            this.childTtitleIcon = childTtitleIcon;
        }

        public String getChildPosition() {
            return childPosition;
        }

        public void setChildPosition(String childPosition) {
            this.childPosition = childPosition;
        }
    }
}
