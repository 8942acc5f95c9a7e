// Stand-in for XPopup 2.4.x: com.lxj.xpopup.enums.PopupAnimation (the animation the project picks).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** The popup slides in from the top edge of the screen. */
    TranslateFromTop
}
