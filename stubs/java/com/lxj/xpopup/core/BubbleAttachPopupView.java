// Stand-in for XPopup 2.4.x: com.lxj.xpopup.core.BubbleAttachPopupView: a speech-bubble popup (rounded
// box with an arrow) shown next to the point last touched on the builder's watchView (or the centre of
// that view), above it for PopupPosition.Top, else below; centred on that point when isCenterHorizontal.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupPosition;

public class BubbleAttachPopupView extends BasePopupView {

    private int arrowWidth, arrowHeight, arrowRadius, bubbleRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private float arrowCenterX = -1;

    public BubbleAttachPopupView(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (10 * d);
        arrowHeight = (int) (6 * d);
        bubbleRadius = (int) (4 * d);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        return this;
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        paint.setColor(color);
        return this;
    }

    private boolean above() {
        return popupInfo.position == PopupPosition.Top;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (above()) setPadding(0, 0, 0, arrowHeight);
        else setPadding(0, arrowHeight, 0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float ax = arrowCenterX < 0 ? w / 2f : Math.max(bubbleRadius + arrowWidth / 2f,
                Math.min(w - bubbleRadius - arrowWidth / 2f, arrowCenterX));
        path.reset();
        if (above()) {
            box.set(0, 0, w, h - arrowHeight);
            path.addRoundRect(box, bubbleRadius, bubbleRadius, Path.Direction.CW);
            path.moveTo(ax - arrowWidth / 2f, box.bottom - 1);
            path.lineTo(ax, h - arrowRadius / 2f);
            path.lineTo(ax + arrowWidth / 2f, box.bottom - 1);
        } else {
            box.set(0, arrowHeight, w, h);
            path.addRoundRect(box, bubbleRadius, bubbleRadius, Path.Direction.CW);
            path.moveTo(ax - arrowWidth / 2f, box.top + 1);
            path.lineTo(ax, arrowRadius / 2f);
            path.lineTo(ax + arrowWidth / 2f, box.top + 1);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void placeWindow(Window window) {
        if (window == null) return;
        int screenW = getResources().getDisplayMetrics().widthPixels;
        measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        float px = popupInfo.touchX, py = popupInfo.touchY;
        View anchor = popupInfo.watchView;
        if ((px < 0 || py < 0) && anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            px = loc[0] + anchor.getWidth() / 2f;
            py = loc[1] + (above() ? 0 : anchor.getHeight());
        }
        float x = popupInfo.centerHorizontal ? px - w / 2f : px;
        x = Math.max(0, Math.min(screenW - w, x));
        // Only PopupPosition.Top puts the bubble above the point; otherwise this stub always opens
        // it below, whereas XPopup also moves it above when there is not enough room below.
        float y = above() ? py - h : py;
        arrowCenterX = px - x;
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = (int) x;
        lp.y = (int) y + popupInfo.offsetY;
        window.setAttributes(lp);
        invalidate();
    }
}
