/*
 * A title bar widget built entirely in code. It is a vertical LinearLayout that stacks a hidden
 * 25dp status-bar spacer, a 50dp RelativeLayout header and a 1px divider line. The header holds a
 * left container, a centred single-line marquee title and a right container. Most public setters
 * pass through setDefaultTitle and the private setLeftButton/setRightButton variants, which lazily
 * build the button TextViews and forward clicks to listeners stored in fields. The left button is
 * rebuilt on every call, while the right button is created once and reused, so right-side text,
 * colour and background carry over between calls.
 */
package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.unitChangeUtil;

/**
 * With the status bar shown, the full height is 25dp + 50dp + 1px; otherwise it is 50dp + 1px.
 */
public class TopBar extends LinearLayout {
	private final int VERTICAL = LinearLayout.VERTICAL;
	private final int HORIZONTAL = LinearLayout.HORIZONTAL;
	private final int CENTER_VERTICAL = Gravity.CENTER_VERTICAL;
	private LinearLayout mLayoutLeftContainer;
	private LinearLayout mLayoutRightContainer;
	private TextView mSubTitle;
	private TextView mRightBtn;
	private TextView mLeftBtn;
	/**
	 * Both listener fields are read only at click time, so replacing them later takes effect on
	 * the next click without rebuilding any view.
	 */
	private onLeftButtonClickListener mLeftButtonClickListener;
	private onRightButtonClickListener mRightButtonClickListener;

	private Context mContext;
	private LinearLayout stateBar;
	private RelativeLayout mHeader;
	private RelativeLayout.LayoutParams mTopParams;
	private RelativeLayout.LayoutParams mLeftParams;
	/**
	 * The title and the right button are both given this same instance.
	 */
	private RelativeLayout.LayoutParams mTitleParams;
	private RelativeLayout.LayoutParams mRightParams;
	private RelativeLayout.LayoutParams mStateBarParams;

	private TextView line;

	/**
	 * Both constructors build the same view tree; the attribute set is only passed to super and no
	 * custom attributes are read.
	 */
	public TopBar(Context context) {
		super(context);
		mContext = context;
		initTopView();
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initTopView();
	}

	/**
	 * The order of the addView calls fixes the vertical stacking: status bar, then header, then
	 * divider line.
	 */
	private void initTopView() {

		// 设置总布局参数
		setOrientation(VERTICAL);
		// 设置总布局的背景色
		setBackgroundColor(Color.parseColor("#f2f2f2"));

		// 状态栏，默认隐藏
		stateBar = new LinearLayout(mContext);
		// The spacer stays GONE and takes no space until showStateBar is called.
		stateBar.setVisibility(View.GONE);
		// 状态栏高度
		mStateBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp2px(25));
		stateBar.setLayoutParams(mStateBarParams);
		addView(stateBar);

		// 总布局
		mHeader = new RelativeLayout(mContext);
		mTopParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp2px(50));
		// 设置垂直居中
		mTopParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mHeader.setLayoutParams(mTopParams);
		addView(mHeader);

		// 左布局
		mLayoutLeftContainer = new LinearLayout(mContext);
		mLayoutLeftContainer.setOrientation(HORIZONTAL);
		mLayoutLeftContainer.setClickable(true);
		mLayoutLeftContainer.setFocusable(true);
		// The padding is asymmetric, 8dp before the button and 15dp after it, and it widens the
		// tappable area around the left button.
		mLayoutLeftContainer.setPadding(dp2px(8), 0, dp2px(15), 0);

		// 设置靠左
		mLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		mLayoutLeftContainer.setLayoutParams(mLeftParams);
		mLayoutLeftContainer.setGravity(CENTER_VERTICAL);
		mHeader.addView(mLayoutLeftContainer);

		// 中间布局
		mSubTitle = new TextView(mContext);
		// setTextSize with a single argument uses sp, so the title scales with the user's font
		// setting.
		mSubTitle.setTextSize(20);
		mSubTitle.setFocusable(true);
		// The 200dp cap, single line, horizontal scrolling and marquee ellipsize together make
		// long titles scroll inside a fixed width instead of wrapping or pushing the header
		// taller.
		mSubTitle.setMaxWidth(dp2px(200));
		mSubTitle.setHorizontallyScrolling(true);
		mSubTitle.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		mSubTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
		mSubTitle.setSingleLine();
		mSubTitle.setTextColor(mContext.getResources().getColor(
				android.R.color.black));

		// 设置居中
		mTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// CENTER_IN_PARENT centres the title across the whole header, whatever the widths of the
		// side containers, so only the 200dp cap limits how far it reaches toward them.
		mTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mSubTitle.setLayoutParams(mTitleParams);
		mSubTitle.setGravity(CENTER_VERTICAL);
		mHeader.addView(mSubTitle);

		// 右布局
		mLayoutRightContainer = new LinearLayout(mContext);
		mLayoutRightContainer.setOrientation(HORIZONTAL);
		mLayoutRightContainer.setClickable(true);
		mLayoutRightContainer.setFocusable(true);
		mLayoutRightContainer.setPadding(dp2px(15),0, dp2px(15), 0);

		// 设置靠右
		mRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mLayoutRightContainer.setLayoutParams(mRightParams);
		mLayoutRightContainer.setGravity(CENTER_VERTICAL);
		mHeader.addView(mLayoutRightContainer);

		// 底部的线

		line = new TextView(mContext);
		line.setBackgroundColor(Color.parseColor("#d0d0d0"));
		// The height of 1 is in raw pixels, not dp, so the divider is one physical pixel on every
		// screen density.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		line.setLayoutParams(lp);
		addView(line);

	}

	/**
	 * 背景资源，设置后隐藏底部的线
	 */

	public void setBackgroundResource(int resid) {
		// Only this method hides the divider; setBackgroundColor and setBackgroundWhite leave it
		// visible.
		super.setBackgroundResource(resid);
		line.setVisibility(View.GONE);
	}

	/**
	 * 白色背景的便捷写法
	 */
	public void setBackgroundWhite()
	{
		setBackgroundColor(Color.WHITE);
	}
	private void defaultTitle() {

		mLayoutLeftContainer.removeAllViews();
		mLayoutRightContainer.removeAllViews();

	}

	private void titleLeftButton() {

		// Each call builds a new TextView that replaces the previous one in the left container;
		// mLeftBtn then points at the newest one, which gets the size and background set in
		// setLeftButton.
		if (mLeftBtn != null) {
			mLayoutLeftContainer.removeView(mLeftBtn);
		}
		mLeftBtn = new TextView(mContext);

		mLayoutLeftContainer.addView(mLeftBtn);

		// On the left side the click listener sits on the button TextView itself, so the
		// container's padding does not trigger it.
		mLeftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (mLeftButtonClickListener != null) {
					mLeftButtonClickListener.onLeftButtonClick();
				}
			}
		});

	}

	private void titleRightButton() {
		// The button is built only on the first call. Later right-side setters reuse it, so
		// anything they do not overwrite keeps its earlier value.
		if (mRightBtn == null) {

			mRightBtn = new TextView(mContext);
			mRightBtn.setSingleLine();
			mRightBtn.setTextColor(mContext.getResources().getColor(
					android.R.color.black));

			// Adding the button to the LinearLayout container swaps these RelativeLayout params
			// for LinearLayout.LayoutParams. That is why later casts of getLayoutParams() succeed,
			// and why resizing the button does not change mTitleParams.
			mRightBtn.setLayoutParams(mTitleParams);
			mRightBtn.setGravity(CENTER_VERTICAL);

			mLayoutRightContainer.addView(mRightBtn);
			// On the right side the listener is on the whole container, so its 15dp padding on
			// both sides is also tappable.
			mLayoutRightContainer.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (mRightButtonClickListener != null) {
						mRightButtonClickListener.onRightButtonClick();
					}
				}
			});
		}
	}

	public LinearLayout getmLayoutLeftContainer() {
		return mLayoutLeftContainer;
	}

	public LinearLayout getmLayoutRightContainer() {
		return mLayoutRightContainer;
	}

	/**
	 * Returns null until a left-button setter has run, and a different TextView after each one,
	 * because titleLeftButton replaces it.
	 */
	public TextView getmLeftBtn() {
		return mLeftBtn;
	}

	public TextView getmTitle() {
		return mSubTitle;
	}

	/**
	 * Returns null until one of the right-button setters has run.
	 */
	public TextView getmRightBtn() {
		return mRightBtn;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setDefaultTitle(CharSequence title) {
		// Null hides the title; a later non-null title sets the text and makes it visible again.
		if (title != null) {
			mSubTitle.setText(title);
			mSubTitle.setVisibility(View.VISIBLE);
		} else {
			mSubTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题和返回效果及监听
	 * 
	 * @param title
	 * @param backid
	 * @param backstyle
	 * @param listener
	 */
	public void setTitleAndLeftButton(CharSequence title, int backid,
			int backstyle, onLeftButtonClickListener listener) {

		setDefaultTitle(title);
		setLeftButton(backid, backstyle, listener);
	}

	public void setTitleAndLeftButton(CharSequence title, int backid,
			onLeftButtonClickListener listener) {

		setDefaultTitle(title);
		// A backstyle of 0 leaves the left container's background unchanged.
		setLeftButton(backid, 0, listener);
	}

	/**
	 * 设置返回效果
	 * 
	 * @param backid
	 * @param backstyle
	 * @param listener
	 */
	private void setLeftButton(int backid, int backstyle,
			onLeftButtonClickListener listener) {
		titleLeftButton();
		if (mLeftBtn != null) {
			// Zero or a negative id means no image: the button keeps its wrap-content size and
			// gets no background. With an id it becomes at least 30 by 28 dp and shows 返回 on it.
			if (backid > 0) {
				// The cast holds because the button was added to a LinearLayout without params, so
				// it received LinearLayout.LayoutParams (wrap content by default).
				LinearLayout.LayoutParams mLeftBtnPara = (LayoutParams) mLeftBtn
						.getLayoutParams();
				mLeftBtnPara.width = LayoutParams.WRAP_CONTENT;
				mLeftBtnPara.height = dp2px(28);
				mLeftBtn.setLayoutParams(mLeftBtnPara);
				mLeftBtn.setMinWidth(dp2px(30));
				mLeftBtn.setGravity(Gravity.CENTER);
				mLeftBtn.setText("返回");

				mLeftBtn.setBackgroundResource(backid);
			}
		}

		if (mLayoutLeftContainer != null) {
			// Only positive ids are applied; 0 keeps whatever background the container already
			// had.
			if (backstyle > 0)
				mLayoutLeftContainer.setBackgroundResource(backstyle);
		}

		// A null listener keeps the previously stored one rather than clearing it. To clear it,
		// call setOnLeftButtonClickListener(null).
		if (listener != null) {
			setOnLeftButtonClickListener(listener);
		}

	}

	/**
	 * 设置标题和右侧按钮
	 * 
	 * @param title
	 *            标题
	 * @param rightid
	 *            按钮
	 * @param rightstyle
	 *            按钮布局背景
	 * @param listener
	 */
	public void setTitleAndRightButton(CharSequence title, int rightid,
			int rightstyle, onRightButtonClickListener listener) {
		setDefaultTitle(title);
		setRightButton(rightid, rightstyle, listener);
	}

	public void setTitleAndRightButton(CharSequence title, int rightid,
			onRightButtonClickListener listener) {
		setDefaultTitle(title);
		setRightButton(rightid, 0, listener);
	}

	/**
	 * 设置右按钮（不设置标题）
	 * 
	 * @param rightid
	 * @param listener
	 */
	public void setRightButton(int rightid, onRightButtonClickListener listener) {
		// Leaves the current title untouched.
		setRightButton(rightid, 0, listener);
	}

	/**
	 * 设置右侧按钮
	 * 
	 * @param rightid
	 *            按钮背景
	 * @param rightstyle
	 *            按钮布局背景
	 * @param listener
	 */
	private void setRightButton(int rightid, int rightstyle,
			onRightButtonClickListener listener) {
		titleRightButton();
		if (mRightBtn != null) {
			// With an id of 0 the reused button keeps any background, text or size set by earlier
			// calls.
			if (rightid > 0) {
				LinearLayout.LayoutParams mRightBtnPara = (LayoutParams) mRightBtn
						.getLayoutParams();
				mRightBtnPara.width = LayoutParams.WRAP_CONTENT;
				// The height here is wrap content, unlike the text variants, which fix it at 28dp.
				mRightBtnPara.height = LayoutParams.WRAP_CONTENT;
				mRightBtn.setLayoutParams(mRightBtnPara);

				mRightBtn.setBackgroundResource(rightid);
			}
		}

		if (mLayoutRightContainer != null) {
			if (rightstyle > 0)
				mLayoutRightContainer.setBackgroundResource(rightstyle);
		}

		if (listener != null) {
			setOnRightButtonClickListener(listener);
		}

	}

	/**
	 * 右按钮文字及情况
	 * 
	 * @param title
	 * @param rightTxt
	 */
	public void setTitleAndRightButton(CharSequence title, String rightTxt) {
		setDefaultTitle(title);
		// With a null listener, any listener set earlier for the right button stays active.
		setRightButton(rightTxt, 0, null);
	}

	public void setTitleAndRightButton(CharSequence title, String rightTxt,
			int rightstyle, onRightButtonClickListener listener) {
		setDefaultTitle(title);
		setRightButton(rightTxt, rightstyle, listener);
	}

	public void setTitleAndRightButton(CharSequence title, String rightTxt,
			onRightButtonClickListener listener) {
		setDefaultTitle(title);
		setRightButton(rightTxt, 0, listener);
	}

	/**
	 * 设置右侧按钮的文字颜色
	 * 
	 * @param rightTxt
	 * @param textColor
	 * @param listener
	 */
	public void setRightButtonTextColor(String rightTxt, int textColor,
			onRightButtonClickListener listener) {

		// Only the text and its colour change; the size, background and container background stay
		// as earlier calls left them.
		titleRightButton();
		if (mRightBtn != null) {

			mRightBtn.setTextColor(textColor);
			mRightBtn.setText(rightTxt);
		}

		if (listener != null) {
			setOnRightButtonClickListener(listener);
		}
	}

	/**
	 * 右侧按钮样式：文字颜色、左侧图标及最多三个字符的文字
	 */
	public void setRightButtoColorAndDrawLeftPic(int textColor, int drawLeftPic,
			String text, onRightButtonClickListener listener) {

		titleRightButton();
		if (mRightBtn != null) {

			// drawLeftPic must be a real drawable resource, or getDrawable throws
			// Resources.NotFoundException.
			Drawable drawable = getResources().getDrawable(drawLeftPic);
			// setCompoundDrawables draws using the drawable's current bounds, so they are set from
			// its minimum size first; without this the icon would have empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mRightBtn.setCompoundDrawables(drawable, null, null, null);
			// getDimension returns pixels as a float, and the cast truncates them, for example
			// 26.7 becomes 26.
			mRightBtn.setCompoundDrawablePadding((int) mContext.getResources()
					.getDimension(R.dimen.x20));
			mRightBtn.setTextColor(textColor);
			// When StringUtils.isEmpty reports the text empty, the button keeps its previous text.
			// Otherwise the text is cut to at most three characters: "abcdef" (length 6 > 2)
			// becomes "abc", while "ab" is shown unchanged.
			if (!StringUtils.isEmpty(text)) {
				String count = text;
				if (text.length() > 2) {
					count = text.substring(0, 3);
				}
				mRightBtn.setText(count);
			}

		}
		if (listener != null) {
			setOnRightButtonClickListener(listener);
		}
	}

	/**
	 * 设置右侧按钮的文字颜色
	 * 
	 * @param rightTxt
	 * @param rightstyle
	 *            文字颜色资源
	 * @param listener
	 */
	public void setRightButtonWithTextColor(String rightTxt, int rightstyle,
			onRightButtonClickListener listener) {

		titleRightButton();
		if (mRightBtn != null) {
			LinearLayout.LayoutParams mRightBtnPara = (LayoutParams) mRightBtn
					.getLayoutParams();
			mRightBtnPara.width = LayoutParams.WRAP_CONTENT;
			mRightBtnPara.height = dp2px(28);
			mRightBtn.setLayoutParams(mRightBtnPara);

			mRightBtn.setText(rightTxt);
			// Here rightstyle is a colour resource id, resolved through getColor, not a background
			// as in the other setters.
			mRightBtn.setTextColor(getResources().getColor(rightstyle));
		}

		if (listener != null) {
			setOnRightButtonClickListener(listener);
		}
	}

	/**
	 * 设置右侧按钮的文字
	 * 
	 * @param rightTxt
	 *            按钮文字
	 * @param rightstyle
	 *            按钮布局背景
	 * @param listener
	 */
	public void setRightButton(String rightTxt, int rightstyle,
			onRightButtonClickListener listener) {
		titleRightButton();
		if (mRightBtn != null) {
			LinearLayout.LayoutParams mRightBtnPara = (LayoutParams) mRightBtn
					.getLayoutParams();
			mRightBtnPara.width = LayoutParams.WRAP_CONTENT;
			mRightBtnPara.height = dp2px(28);
			mRightBtn.setLayoutParams(mRightBtnPara);

			mRightBtn.setText(rightTxt);
		}

		if (mLayoutRightContainer != null) {
			// Besides setting the background, a positive style also makes the container VISIBLE
			// again. Outside code can hide it through getmLayoutRightContainer.
			if (rightstyle > 0) {
				mLayoutRightContainer.setVisibility(View.VISIBLE);
				mLayoutRightContainer.setBackgroundResource(rightstyle);
			}
		}

		if (listener != null) {
			setOnRightButtonClickListener(listener);
		}
	}

	/**
	 * The compiler chooses between this overload and the one taking onRightButtonClickListener by
	 * the listener's type. A bare null argument matches both and will not compile without a cast.
	 */
	public void setTitleForBothButton(CharSequence title, int backid,
			int rightid, onLeftButtonClickListener mLeftListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, mLeftListener);
		// Passing null here keeps any right listener already stored.
		setRightButton(rightid, 0, null);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			String rightTxt, onLeftButtonClickListener mLeftListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, mLeftListener);
		setRightButton(rightTxt, 0, null);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			int rightid, onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, null);
		setRightButton(rightid, 0, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			String rightTxt, onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, null);
		setRightButton(rightTxt, 0, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			int rightid, onLeftButtonClickListener mLeftListener,
			onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, mLeftListener);
		setRightButton(rightid, 0, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			String rightTxt, onLeftButtonClickListener mLeftListener,
			onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, 0, mLeftListener);
		setRightButton(rightTxt, 0, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			String rightTxt) {

		// No listeners are set, so clicks go to whatever listeners are already stored, if any.
		titleForBothButton(title, backid, 0, rightTxt, 0);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			int backstyle, int rightid, int rightstyle,
			onLeftButtonClickListener mLeftListener,
			onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, backstyle, mLeftListener);
		setRightButton(rightid, rightstyle, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			int backstyle, String rightTxt, int rightstyle,
			onLeftButtonClickListener mLeftListener,
			onRightButtonClickListener mRightListener) {

		setDefaultTitle(title);
		setLeftButton(backid, backstyle, mLeftListener);
		setRightButton(rightTxt, rightstyle, mRightListener);
	}

	public void setTitleForBothButton(CharSequence title, int backid,
			int backstyle, int rightid, int rightstyle) {
		titleForBothButton(title, backid, backstyle, rightid, rightstyle);
	}

	/**
	 * Passing null listeners to both sides leaves the stored listeners in place.
	 */
	private void titleForBothButton(CharSequence title, int backid,
			int backstyle, int rightid, int rightstyle) {

		setDefaultTitle(title);
		setLeftButton(backid, backstyle, null);
		setRightButton(rightid, rightstyle, null);
	}

	private void titleForBothButton(CharSequence title, int backid,
			int backstyle, String RightTxt, int rightstyle) {

		setDefaultTitle(title);
		setLeftButton(backid, backstyle, null);
		setRightButton(RightTxt, rightstyle, null);
	}

	public void setOnLeftButtonClickListener(
			onLeftButtonClickListener listener) {
		// Passing null stops click forwarding; the views stay clickable, but nothing is called.
		mLeftButtonClickListener = listener;
	}

	public void setOnRightButtonClickListener(
			onRightButtonClickListener listener) {
		mRightButtonClickListener = listener;
	}

	public interface onLeftButtonClickListener {
		void onLeftButtonClick();
	}

	public interface onRightButtonClickListener {
		void onRightButtonClick();
	}

	public void showStateBar() {
		// Nothing in the class hides the spacer again, so the extra 25dp stays once shown.
		stateBar.setVisibility(View.VISIBLE);
	}

	private int dp2px(float values) {
		// The conversion is delegated to unitChangeUtil using this view's context, and the result
		// is whole pixels.
		return unitChangeUtil.dp2px(mContext, values);
	}
	
}
