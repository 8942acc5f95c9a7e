// Stand-in for MagicIndicator: net.lucode.hackware.magicindicator.abs.IPagerNavigator, what a
// MagicIndicator hosts (CommonNavigator, or a project navigator such as a circle navigator).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
