/*
 * Shows an image through an ImageView matrix that starts fitted and centred. Pinch gestures scale
 * the image around the fingers, and one-finger drags pan it while zoomed. After each change
 * fixTranslation adjusts the matrix: it centres the image along any axis where it is smaller than
 * the view, and otherwise stops an edge from moving inside the view. scale holds the zoom relative
 * to the fitted size, and fitCenter resets it whenever the view size or the drawable changes.
 * canScrollHorizontallyFroyo reads the same matrix to report whether there is room left to pan.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片；图片先按视图大小居中铺满，缩放范围 1 到 4 倍
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/** 相对铺满时的缩放倍数 */
	private float scale = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The requested factor is clamped through the target. At scale 3.5 a factor of 1.5
				// would give 5.25, so the target becomes 4 and the applied factor 4 / 3.5, about
				// 1.14.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
				factor = target / scale;
				scale = target;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit needs the view size, which is zero before layout, so it is done again here.
		fitCenter();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	/** 图片按比例放到视图中央，恢复 1 倍 */
	private void fitCenter() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio is used so the whole image fits. A 1000 x 500 image in a 500 x 500
		// view gets 0.5 and shows at 500 x 250, with 125 px above and below.
		float base = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(base, base);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * base) / 2f, (getHeight() - d.getIntrinsicHeight() * base) / 2f);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress is already current when a move is
		// handled.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The image pans only when zoomed in and not mid-pinch. The last position is still
				// updated after every move, so a pan that follows a pinch does not jump.
				if (!scaleDetector.isInProgress() && scale > 1f) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					fixTranslation();
					setImageMatrix(matrix);
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
		}
		// Every event is consumed so the whole gesture keeps coming to this view.
		return true;
	}

	/** 图片小于视图的方向居中，大于视图的方向不留空边 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		float[] v = new float[9];
		matrix.getValues(v);
		float w = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
		float h = d.getIntrinsicHeight() * v[Matrix.MSCALE_Y];
		// With a view of 500 and content of 1000, the translation is kept between -500 and 0, so
		// 30 becomes 0 and -600 becomes -500.
		float dx = clamp(v[Matrix.MTRANS_X], getWidth(), w);
		float dy = clamp(v[Matrix.MTRANS_Y], getHeight(), h);
		matrix.postTranslate(dx - v[Matrix.MTRANS_X], dy - v[Matrix.MTRANS_Y]);
	}

	private static float clamp(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2f;
		}
		return Math.max(viewSize - contentSize, Math.min(0f, trans));
	}

	/**
	 * 放大后还能向 direction 方向（负为向左看）拖动时返回 true，供外层翻页判断
	 */
	public boolean canScrollHorizontallyFroyo(int direction) {
		Drawable d = getDrawable();
		if (d == null || scale <= 1f) {
			return false;
		}
		float[] v = new float[9];
		matrix.getValues(v);
		float x = v[Matrix.MTRANS_X];
		float w = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
		if (w <= getWidth()) {
			return false;
		}
		// A negative direction is true while the left edge x is off screen; a positive one is true
		// while the right edge x + w lies past the view width.
		return direction < 0 ? x < 0f : x + w > getWidth();
	}
}
