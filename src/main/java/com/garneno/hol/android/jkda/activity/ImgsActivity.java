/*
 * Shows every local image path in a grid, and tapping a cell toggles whether that image is
 * selected. A selection is recorded in three places kept in step: hashImage maps the grid position
 * to its thumbnail, filelist keeps the paths in selection order, and the thumbnails sit in
 * select_layout. The child count of select_layout is the count shown on screen and the one checked
 * against the 200 limit, together with imageNum. The choose button sends filelist with the
 * incoming extras to UploadCaseActivity. Tapping a thumbnail opens ViewSelectImageActivity at that
 * thumbnail's index.
 */
package com.garneno.hol.android.jkda.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.ImgsAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.utils.ImageFileListUtil;
import com.garneno.hol.android.jkda.utils.listener.ImgCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 本地图片
 * 
 */
public class ImgsActivity extends BaseActivity {


	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTitleView;
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@BindView(id=R.id.localImageGridView)
	private GridView imgGridView;
	@BindView(id =R.id.choiseNumValue)
	private TextView choiseNumValue;
	@BindView(id =R.id.showSelectImagRelativeLayout)
	private RelativeLayout showSelectRelativeLayout;//展示选中图片区域布局
	@BindView(id =R.id.selected_image_layout)
	private LinearLayout  select_layout;
	@BindView(click = true, id =R.id.titleRightButton)
	private TextView titleRightButton;
	@BindView(click = true,id=R.id.choiseNumButton)
	private Button choise_button; //选择按钮
	
	private ImgsAdapter imgsAdapter;
	private ImageFileListUtil imageUtils;
	/**
	 * Every image path from the scan; grid positions index into it.
	 */
	private ArrayList<String> listAllDir;
	private Bundle bundle;
	/**
	 * Keyed by grid position so that a deselect can find the matching thumbnail to remove from
	 * select_layout.
	 */
	private HashMap<Integer, ImageView> hashImage;//图片
	/**
	 * Paths are appended and removed together with their thumbnails, so index i here matches child
	 * i of select_layout, which ImgOnclick relies on.
	 */
	private ArrayList<String> filelist;//选中图片地址
	/**
	 * Set before sendfiles runs so that a second tap cannot send twice; back() does nothing while
	 * it is true, and clearDatas resets it.
	 */
	private boolean isSending=false;
	private int imageNum;//已有图片数量
	private int type;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView imageView, Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	};
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.local_image);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTitleView, getString(R.string.choose_local_image_title), titleBackButton, titleRightButton, 0,getString(R.string.cancelButton));
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			imageNum = bundle.getInt("imageNum");
			type = bundle.getInt("type");
		}
		imageUtils=new ImageFileListUtil(this);
		listAllDir=imageUtils.listAlldir();
		imgsAdapter =new ImgsAdapter(this, listAllDir, onItemClickClass);
		imgGridView.setAdapter(imgsAdapter);
		// Universal Image Loader pauses loading while the grid scrolls or flings.
		imgGridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		hashImage = new HashMap<Integer,ImageView>();
		filelist = new ArrayList<String>();
		
	}
	
	ImgsAdapter.OnItemClickClass  onItemClickClass = new ImgsAdapter.OnItemClickClass() {
		@SuppressLint("NewApi")
		@Override
		public void OnItemClick(View v, int Position, CheckBox checkBox,View imageOverLay) {
			// The same path string is the key removed from filelist; ArrayList.remove(Object)
			// drops only the first equal entry.
			String filapath = listAllDir.get(Position);
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				imageOverLay.setVisibility(View.GONE);
				select_layout.removeView(hashImage.get(Position));
				filelist.remove(filapath);
				showChoiseNum();
			} else {
				try {
					// With imageNum 190, a 10th pick is allowed because 190+9 < 200, but an 11th
					// is refused because 190+10 is not below 200, so the total caps at 200.
					if (select_layout.getChildCount()+imageNum<200 ) {
						checkBox.setChecked(true);
						imageOverLay.setVisibility(View.VISIBLE);
						LoggerUtils.i("img", "img choise position->"+Position);
						ImageView imageView =iconImage(filapath,Position,checkBox,imageOverLay);
						if (imageView != null) {
							hashImage.put(Position, imageView);
							filelist.add(filapath);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							select_layout.addView(imageView);
							showChoiseNum();
						}
					}else{
						// Dialog id 5 is the event clickButton1 handles by dismissing the dialog.
						showAppDialog(null, "每次上传相片不能超过200张", getString(R.string.sureButton), null,5);
					}							
				} catch (FileNotFoundException e) {
				}
			}
		}
	};
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
		case R.id.titleRightButton:
			back();
			break;
		case R.id.choiseNumButton:
			if (!isSending) {
				isSending =true;
				sendfiles();
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void RunBack(HttpBackResult result) {
	}
	
	@SuppressLint("NewApi")
	public ImageView iconImage(String filepath,int  index,CheckBox checkBox,View imageOverLay)  throws FileNotFoundException{
		// Square thumbnail whose side is the measured height of the selected-image strip minus 10
		// px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(showSelectRelativeLayout.getMeasuredHeight()-10, showSelectRelativeLayout.getMeasuredHeight()-10);
		ImageView imageView=new ImageView(this);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.imgbg);
		imageView.setAlpha(1.0f);
		ImageAware imageAware = new ImageViewAware(imageView, false);
		imageLoader.displayImage("file://"+ filepath, imageAware,FileUtil.getModelOptions(R.drawable.image_loading, 0));
		imageView.setOnClickListener(new ImgOnclick(filepath,checkBox,imageOverLay));
		return imageView;
	}
	class  ImgOnclick implements View.OnClickListener {
		String filepath;
		CheckBox checkBox;
		View imageOverLay;
		public ImgOnclick(String filepath,CheckBox checkBox,View imageOverLay) {
			this.filepath=filepath;
			this.checkBox=checkBox;
			this.imageOverLay=imageOverLay;
		}
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// The thumbnail's index in the strip equals its path's index in filelist, so the
			// viewer opens on the tapped image.
			bundle.putInt("currentPage", select_layout.indexOfChild(v));
			bundle.putStringArrayList("selectImageUrls", filelist);
			showActivity(ImgsActivity.this, ViewSelectImageActivity.class,bundle);
		}
    	
    }
	
	class BottomImgIcon implements AdapterView.OnItemClickListener{
		int index;
		public BottomImgIcon(int index) {
			this.index=index;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		}
	}
	
	
	public void tobreak(View view){
		finish();
  }
	
	public void sendfiles(){
		// Reuses the incoming extras so that keys such as originalCaseId carry through, then adds
		// the selected files and sets type to 1.
		Intent intent = new Intent(ImgsActivity.this, UploadCaseActivity.class);
		Bundle bundle;
		if (getIntent().getExtras() != null) {
			bundle= getIntent().getExtras();
		}else{
			bundle=new Bundle();
		}
		bundle.putStringArrayList("files", filelist);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		// putStringArrayList kept a reference to the list, so nulling the filelist field here does
		// not empty what the bundle sends.
		clearDatas();
		startActivity(intent);
		finish();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clearDatas() {
		imgGridView=null;
		imgsAdapter=null;
		hashImage=null;
		filelist=null;
		isSending=false;
		
	}
	
	@Override
	public void back() {
		// Presses during a send are ignored entirely.
		if (!isSending) {
			clearDatas();
			if (type == 1) {
				// Returns to UploadCaseActivity with the original extras only, so no selected
				// files are passed on.
				skipActivity(ImgsActivity.this, UploadCaseActivity.class,getIntent().getExtras());
			}else if (type == 2) {
				skipActivity(ImgsActivity.this, MainActivity.class);
			}else{
				finish();
			}	
		}
	}

	public void showChoiseNum(){
		// The count comes from the strip's children, which always match filelist in size.
		int num = select_layout.getChildCount();
		if (num != 0) {
			choiseNumValue.setText(num + "");
			choiseNumValue.setVisibility(View.VISIBLE);
		} else {
			choiseNumValue.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void clickButton1(int event) {
		switch (event) {
		case 5:
		dismissAppDialog();
			break;
		default:
			break;
		}
	}
	
}
