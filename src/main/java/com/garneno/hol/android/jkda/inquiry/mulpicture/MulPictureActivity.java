/*
 * Lets the user pick pictures from the device's gallery. loadImagePaths reads image file paths
 * from MediaStore into imagePaths, and PictureAdapter shows one grid cell per path, with a mark on
 * the selected ones. Taps go through toggle, which keeps selectedPaths within imageNum and
 * refreshes the count text and grid. submit turns the chosen paths into PictureBeans. For type 13
 * it passes them to sendMessages; otherwise it appends them to the inherited picture lists and
 * returns them with result code 101.
 */
package com.garneno.hol.android.jkda.inquiry.mulpicture;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "imageNum" pictures from the phone's gallery. Started for a result by the
 * consultation screens (result code 101, with their bundle and the new pictures added to
 * "pictures" and "allPictures", plus "drugId" when one came in). Started with type 13 from a
 * consultation detail, the chosen pictures are sent at once as a follow-up of "questionId".
 */
public class MulPictureActivity extends CommonConsultationActivity implements View.OnClickListener {

	/** The follow-up type of ConsultationDetailActivity. */
	private static final int TYPE_ADD_TO_QUESTION = 13;
	/**
	 * The send type passed to sendMessages in the type 13 case.
	 */
	private static final int SEND_TYPE_FOLLOW_UP = 5;

	/**
	 * The order of imagePaths is the grid order. The order of selectedPaths is the order of
	 * picking, which is also the order of the pictures handed on.
	 */
	private final List<String> imagePaths = new ArrayList<String>();
	private final List<String> selectedPaths = new ArrayList<String>();
	private int imageNum;
	private TextView selectCountTextView;
	private PictureAdapter pictureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_mul_picture);
		getBundle();
		// The limit is 9 when the starter gives no "imageNum".
		imageNum = getIntent().getIntExtra("imageNum", 9);
		initViews();
		// This runs after initViews because loadImagePaths ends by notifying pictureAdapter, which
		// initViews creates.
		loadImagePaths();
	}

	private void initViews() {
		((TextView) findViewById(R.id.titleBarTxtValue)).setText("选择图片");
		Button backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backLayout.setOnClickListener(this);
		TextView submit = (TextView) findViewById(R.id.titleRightButton);
		submit.setText(getString(R.string.common_submit));
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		selectCountTextView = (TextView) findViewById(R.id.tv_mul_picture_count);
		GridView grid = (GridView) findViewById(R.id.gv_mul_picture);
		pictureAdapter = new PictureAdapter();
		grid.setAdapter(pictureAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(imagePaths.get(position));
			}
		});
		// The count text starts as, for example, "0/9".
		showCount();
	}

	/**
	 * The gallery's images, newest first.
	 */
	private void loadImagePaths() {
		imagePaths.clear();
		Cursor cursor = null;
		try {
			// The query asks only for the DATA column, newest first, so getString(0) reads the
			// file path. A null cursor leaves the grid empty.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					imagePaths.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The grid is refreshed even after an exception, showing whatever paths were read before
		// it.
		pictureAdapter.notifyDataSetChanged();
	}

	/**
	 * Selects or unselects one picture; more than imageNum is refused with a toast.
	 */
	void toggle(String path) {
		// Removing a picked picture always works. Adding one at the limit shows a toast and
		// returns before the count is redrawn. For example, with imageNum 3 and 3 picked, a fourth
		// tap only shows the toast, while tapping a picked picture drops the count to 2/3.
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
		} else if (selectedPaths.size() >= imageNum) {
			ToastUtil.show(this, "最多只能选择" + imageNum + "张图片");
			return;
		} else {
			selectedPaths.add(path);
		}
		showCount();
		pictureAdapter.notifyDataSetChanged();
	}

	private void showCount() {
		selectCountTextView.setText(selectedPaths.size() + "/" + imageNum);
	}

	private List<PictureBean> selectedPictures() {
		List<PictureBean> list = new ArrayList<PictureBean>();
		for (String path : selectedPaths) {
			PictureBean bean = new PictureBean();
			// Each chosen path becomes a PictureBean with type 1 and that local path, in selection
			// order.
			bean.setType(1);
			bean.setLocalURL(path);
			list.add(bean);
		}
		return list;
	}

	/**
	 * Hands the chosen pictures back, or for type 13 sends them to the question.
	 */
	void submit() {
		// Submitting with nothing chosen shows a toast and keeps the screen open.
		if (selectedPaths.isEmpty()) {
			ToastUtil.show(this, "请选择图片");
			return;
		}
		List<PictureBean> chosen = selectedPictures();
		if (type == TYPE_ADD_TO_QUESTION) {
			// The questionId and inquiryerId extras default to 0 when absent, and the text is
			// empty. This branch sets no result and does not finish the screen.
			sendMessages(this, SEND_TYPE_FOLLOW_UP, getIntent().getIntExtra("questionId", 0),
					getIntent().getIntExtra("inquiryerId", 0), "", chosen);
			return;
		}
		// The chosen pictures are appended to both inherited lists before setBundle builds the
		// returned extras.
		pictures.addAll(chosen);
		allPictures.addAll(chosen);
		intent = new Intent();
		intent.putExtras(setBundle());
		// "drugId" is copied back only when it came in.
		if (getIntent().hasExtra("drugId")) {
			intent.putExtra("drugId", getIntent().getStringExtra("drugId"));
		}
		setResult(101, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackButton:
			case R.id.ll_titleback:
				// Both the back button and its surrounding layout close the screen without setting
				// a result.
				finish();
				break;
			case R.id.titleRightButton:
				submit();
				break;
			default:
				break;
		}
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so every bind resets both the image and the mark. A reused cell
			// never keeps another picture's selection mark.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.inquiry_picture_grid_item, parent, false);
			}
			String path = imagePaths.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
			ImageLoader.getInstance().displayImage("file://" + path, image);
			ImageView mark = (ImageView) convertView.findViewById(R.id.iv_picture_delete);
			mark.setImageResource(R.drawable.jkda_jwbs_xuanzhong);
			// The mark is shown only when the path is among the selected ones.
			mark.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
