/*
 * Describes one bottom button by its text, a type string and three int values for background, text
 * drawable and text colour, each set and read as is.
 */
package cn.selvolix.puma.bean;

public class ShowBottomBtnBean {

    private String text;
    private String btType;
    /**
     * The int values are not checked here, and any unset one reads 0, which cannot be told apart
     * from an explicit 0.
     */
    private int bgDrawable;
    private int tvDrawable;
    private int textColor;

    public int getTvDrawable() {
        return tvDrawable;
    }

    public void setTvDrawable(int tvDrawable) {
        this.tvDrawable = tvDrawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getBtType() {
        return btType;
    }

    public void setBtType(String btType) {
        this.btType = btType;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
