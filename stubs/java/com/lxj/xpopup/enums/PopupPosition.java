// Stand-in for XPopup 2.4.x: com.lxj.xpopup.enums.PopupPosition (where an attached popup sits).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /** Above the anchor point. */
    Top,
    /** Below the anchor point. */
    Bottom
}
