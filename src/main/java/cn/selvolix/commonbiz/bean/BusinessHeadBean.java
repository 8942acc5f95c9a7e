/*
 * Describes one header row for a business screen: a type code, optional name, content text,
 * colour, optional clickable span, two status strings and a branch name. Several setters return
 * this so calls can be chained, e.g. new BusinessHeadBean(type, content).setColor(c).setStatus(s).
 * setName, setType and setContent return void and so end a chain.
 */
package cn.selvolix.commonbiz.bean;

import android.graphics.Color;
import android.text.style.ClickableSpan;

public class BusinessHeadBean {
    public BusinessHeadBean() {

    }

    /**
     * Leaves name null; use the three-argument form when a name is needed.
     */
    public BusinessHeadBean(int type, CharSequence content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Takes name as a String but stores it in the CharSequence field, so getName returns it as a
     * CharSequence.
     */
    public BusinessHeadBean(int type, String name, CharSequence content) {
        this.type = type;
        this.name = name;
        this.content = content;
    }

    private CharSequence name;
    private int type;
    private CharSequence content;
    /**
     * Defaults to Color.WHITE when setColor is never called.
     */
    private int color = Color.WHITE;
    /**
     * Null unless setClickableSpan is used, so readers must handle the case with no click action.
     */
    private ClickableSpan clickableSpan;
    private String status;
    private String status2;
    private CharSequence branchName;

    public String getStatus2() {
        return status2;
    }

    public BusinessHeadBean setStatus2(String status2) {
        this.status2 = status2;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public BusinessHeadBean setStatus(String status) {
        this.status = status;
        return this;
    }


    public int getColor() {
        return color;
    }

    public BusinessHeadBean setColor(int color) {
        this.color = color;
        return this;
    }

    public CharSequence getBranchName() {
        return branchName;
    }

    public BusinessHeadBean setBranchName(CharSequence branchName) {
        this.branchName = branchName;
        return this;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }

    public BusinessHeadBean setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
        return this;
    }
}
