// Stand-in for BadgeView (q.rorbin.badgeview.Badge): the settings chained on a bound badge.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int number);

    Badge setExactMode(boolean exact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
