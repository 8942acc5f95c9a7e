// Part of the MagicIndicator stand-in: where one title sits in the navigator, and where its text sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left, top, right, bottom;
    public int contentLeft, contentTop, contentRight, contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
