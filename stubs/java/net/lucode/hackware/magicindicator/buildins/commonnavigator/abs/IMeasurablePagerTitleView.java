// Stand-in for MagicIndicator: ...commonnavigator.abs.IMeasurablePagerTitleView, a title that reports
// the bounds of its content (text) inside itself, so indicators can fit the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
