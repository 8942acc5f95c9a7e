// Stand-in for MagicIndicator: net.lucode.hackware.magicindicator.FragmentContainerHelper, drives
// indicators from code when pages are not a ViewPager (e.g. fragments swapped in a container).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int selectedIndex;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
        magicIndicator.onPageSelected(selectedIndex);
    }

    /** Moves every attached indicator to page {@code selectedIndex}. */
    public void handlePageSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
