// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): a red dot with a count drawn over a target
// view (in the target's overlay, so the target keeps its place and id). Number 0 hides the badge, a
// negative number shows a plain dot, and without exact mode counts above 99 show as "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

/**
 * Paints through a Drawable added to the target's overlay and resized by a layout listener, so
 * binding leaves the view tree alone; BadgeView instead moves the target into a container that
 * holds both it and the badge.
 */
public class QBadgeView extends View implements Badge {
    private int number;
    private boolean exact;
    private boolean showShadow = true;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private View target;
    private final android.graphics.drawable.Drawable overlay = new android.graphics.drawable.Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    };
    private final View.OnLayoutChangeListener resize =
            (v, l, t, r, b, ol, ot, or, ob) -> overlay.setBounds(0, 0, r - l, b - t);

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        offsetX = offsetY = dp(1);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public Badge bindTarget(View targetView) {
        if (targetView == null) throw new IllegalStateException("targetView can not be null");
        if (target != null) {
            target.getOverlay().remove(overlay);
            target.removeOnLayoutChangeListener(resize);
        }
        target = targetView;
        overlay.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(overlay);
        targetView.addOnLayoutChangeListener(resize);
        return this;
    }

    public View getTargetView() {
        return target;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        refresh();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setExactMode(boolean exact) {
        this.exact = exact;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is kept: drawBadge treats unmatched horizontal bits as the right side and
        // unmatched vertical bits as the top, where BadgeView throws IllegalStateException for
        // gravities outside its supported nine.
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        refresh();
        return this;
    }

    private String text() {
        if (number < 0) return "";
        if (!exact && number > 99) return "99+";
        return String.valueOf(number);
    }

    private void refresh() {
        invalidate();
        if (target != null) target.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBadge(canvas, getWidth(), getHeight());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (number == 0) return;
        String text = text();
        float h = text.isEmpty() ? dp(8) : textPaint.getFontSpacing() + dp(2);
        float w = text.isEmpty() ? h : Math.max(h, textPaint.measureText(text) + dp(8));
        float left, top;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) left = offsetX;
        else if (horizontal == Gravity.CENTER_HORIZONTAL) left = (width - w) / 2f;
        else left = width - w - offsetX;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) top = height - h - offsetY;
        else if (vertical == Gravity.CENTER_VERTICAL) top = (height - h) / 2f;
        else top = offsetY;
        box.set(left, top, left + w, top + h);
        if (showShadow) bgPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        else bgPaint.clearShadowLayer();
        canvas.drawRoundRect(box, h / 2f, h / 2f, bgPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, box.centerX(), box.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
