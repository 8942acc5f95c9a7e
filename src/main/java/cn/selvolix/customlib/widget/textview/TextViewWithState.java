/*
 * A text view with two looks for single-choice lists: a grey border with the main text color by
 * default, or a primary-color border and text when selected. currentState starts at 0, matching
 * the default look applied in the constructor.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selvolix.widlib.R;

/** <b>创建描述：</b>具有状态类型的TextView.
 * additional:适用于类似Choice的单类型选中 */
public class TextViewWithState extends AppCompatTextView {
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_SELECTED = 1;

	private int currentState;

	public TextViewWithState(Context context) {
		this(context, null);
	}

	public TextViewWithState(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.shape_grey_border);
		setTextColor(getResources().getColor(R.color.tv_color_main_text));
	}

	/**
	 * Takes an int, so it overloads View.setSelected(boolean) rather than replacing it. Any value
	 * other than STATE_SELECTED, such as 5, gets the default look, yet it is stored and returned
	 * as given.
	 */
	public void setSelected(int state) {
		this.currentState = state;
		if (currentState == TextViewWithState.STATE_SELECTED) {
			setBackgroundResource(R.drawable.shape_primary_border);
			setTextColor(getResources().getColor(R.color.colorPrimary));
		} else {
			setBackgroundResource(R.drawable.shape_grey_border);
			setTextColor(getResources().getColor(R.color.tv_color_main_text));
		}
	}

	public int getTextViewState() {
		return currentState;
	}


}
