/*
 * Lets XML give each compound drawable of a TextView a fixed pixel width and height. The
 * constructor chain ends in init, which reads the per-side sizes from the styled attributes into
 * eight fields. It then runs setImageSize on each of the four compound drawables and passes them
 * back through setCompoundDrawables so the new bounds take effect. setDrawableRes reuses the same
 * stored sizes for a drawable set from code.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.selvolix.widlib.R;

/**
 * <b>创建描述：</b>调整宽高drawable.
 */
public class TextViewAdjustDrawableSize extends TextView {

	/**
	 * Sizes are in pixels, one width and one height per side. -1 means not given, and a side is
	 * resized only when both its width and its height differ from -1.
	 */
	private int leftHeight = -1;
	private int leftWidth = -1;
	private int rightHeight = -1;
	private int rightWidth = -1;
	private int topHeight = -1;
	private int topWidth = -1;
	private int bottomHeight = -1;
	private int bottomWidth = -1;

	public TextViewAdjustDrawableSize(Context context) {
		this(context, null);
	}

	public TextViewAdjustDrawableSize(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewAdjustDrawableSize(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewAdjustDrawableSize, defStyle, 0);
		if (null == arr) {
			return;
		}
		// Only attributes present in the XML or style are visited, so an absent one leaves its
		// field at -1.
		int n = arr.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = arr.getIndex(i);
			if (attr == R.styleable.TextViewAdjustDrawableSize_bottom_height) {
				bottomHeight = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_bottom_width) {
				bottomWidth = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_left_height) {
				leftHeight = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_left_width) {
				leftWidth = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_right_height) {
				rightHeight = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_right_width) {
				rightWidth = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_top_height) {
				topHeight = arr.getDimensionPixelSize(attr, -1);
			} else if (attr == R.styleable.TextViewAdjustDrawableSize_top_width) {
				topWidth = arr.getDimensionPixelSize(attr, -1);
			}
		}

		// The array order is left, top, right, bottom, which is why the running index matches the
		// position cases in setImageSize.
		Drawable[] drawables = getCompoundDrawables();
		int position = 0;
		for (Drawable drawable : drawables) {
			setImageSize(drawable, position);
			position++;
		}
		// setCompoundDrawables uses each drawable's current bounds rather than its intrinsic size,
		// so this call is what makes the new bounds visible.
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		arr.recycle();
	}

	/**
	 *
	 * @param d drawable
	 * @param position 0:left,1:top,2:right,3:bottom
	 */
	private void setImageSize(Drawable d, int position) {
		if (d == null) {
			return;
		}
		int resultHeight = -1;
		int resultWidth = -1;
		switch (position) {
			case 0 :
				resultHeight = leftHeight;
				resultWidth = leftWidth;
				break;
			case 1 :
				resultHeight = topHeight;
				resultWidth = topWidth;
				break;
			case 2 :
				resultHeight = rightHeight;
				resultWidth = rightWidth;
				break;
			case 3 :
				resultHeight = bottomHeight;
				resultWidth = bottomWidth;
				break;
		}
		// Example: left_width 24px and left_height 32px give bounds 0,0,24,32. If only the width
		// is set, the drawable keeps whatever bounds it already had.
		if (resultWidth != -1 && resultHeight != -1) {
			d.setBounds(0, 0, resultWidth, resultHeight);
		}
	}

	/**
	 * Loads the drawable and sizes it with the stored values for position (0 left, 1 top, 2 right,
	 * 3 bottom). It is then set as the only compound drawable, so the other three sides are
	 * cleared. A position outside 0 to 3 sets nothing.
	 */
	public void setDrawableRes(int resId, int position) {
		Drawable d = getResources().getDrawable(resId);
		setImageSize(d, position);
		switch (position) {
			case 0 :
				setCompoundDrawables(d, null, null, null);
				break;
			case 1 :
				setCompoundDrawables(null, d, null, null);
				break;
			case 2 :
				setCompoundDrawables(null, null, d, null);
				break;
			case 3 :
				setCompoundDrawables(null, null, null, d);
				break;
		}
	}
}
