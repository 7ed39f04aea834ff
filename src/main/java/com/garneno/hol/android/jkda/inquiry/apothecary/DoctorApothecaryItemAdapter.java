/*
 * Binds a list of DoctorDataInfo rows to list items, showing either a profile card or, for rows
 * whose type is "3", only a load-all line. setData swaps in a new list and display type, then asks
 * the list to redraw. getView inflates a row or reuses one, caching its child views in a
 * ViewHolder stored as the view's tag. Photos are fetched through the shared ImageLoader in
 * LoadImage, and its completion callback passes each bitmap through toRoundBitmap so the avatar
 * shows as a circle cut from a square. Any exception inside getView is swallowed and the current
 * convertView is returned as it stands.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class DoctorApothecaryItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set by setData. A value of 1 gives the title text the doctor background colour, and any
	 * other value gives it the apothecary colour.
	 */
	private int doctorType=1;
	/**
	 * setData assigns the caller's list itself, not a copy, so this adapter reads whatever that
	 * list holds at bind time.
	 */
	private ArrayList<DoctorDataInfo> maplist = new ArrayList<DoctorDataInfo>();
    
	private ImageLoader imageLoader =ImageLoader.getInstance();
	
	public DoctorApothecaryItemAdapter(Context c)
	{
		this.context=c;
		this.inflater = LayoutInflater.from(this.context);
	}
	public void setData(ArrayList<DoctorDataInfo> data,int doctortype)
	{
		this.maplist=data;
		this.doctorType=doctortype;
		notifyDataSetChanged();
	}
	public int getCount()
	{
		return this.maplist.size();
	}
	public Object getItem(int position)
	{
		return this.maplist.get(position);
	}
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids follow list order and do not stay with an item
		// across setData calls.
		return position;
	}

	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
		DoctorApothecaryItemAdapter.ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			try
			{
			// If inflation or a lookup throws, the method returns whatever convertView holds at
			// that moment. That is null when inflate itself failed, and an untagged view when a
			// later lookup failed.
			convertView = this.inflater.inflate(R.layout.inquiry_doctor_apothecary_list_item, null);
			holder.info_rl = ((RelativeLayout)convertView.findViewById(R.id.info_rl));
			holder.photo_img = ((ImageView)convertView.findViewById(R.id.photo_img));
			holder.name_txt = ((TextView)convertView.findViewById(R.id.name_txt));
			holder.title_txt = ((TextView)convertView.findViewById(R.id.title_txt));
			holder.hospital_txt = ((TextView)convertView.findViewById(R.id.hospital_txt));
			holder.office_txt = ((TextView)convertView.findViewById(R.id.office_txt));
			holder.skill_txt = ((TextView)convertView.findViewById(R.id.skill_txt));
			holder.loadall_txt = ((TextView)convertView.findViewById(R.id.showall_txt));
			convertView.setTag(holder);
			}
			catch(Exception e)
			{
				return convertView;
			}
		}
      else
      	{
			// A recycled row carries the holder set when it was first inflated, so the
			// findViewById lookups are not repeated.
			holder = (DoctorApothecaryItemAdapter.ViewHolder)convertView.getTag();
      	}
		DoctorDataInfo ddi=this.maplist.get(position);
		
		// A null type throws here, and the outer catch then returns the row without binding it.
		if(ddi.getType().equals("3"))
		{
			holder.info_rl.setVisibility(View.GONE);
			holder.loadall_txt.setVisibility(View.VISIBLE);			
		}
		else
		{
			holder.info_rl.setVisibility(View.VISIBLE);
			holder.loadall_txt.setVisibility(View.GONE);
			
			holder.name_txt.setText(ddi.getName());			
			holder.title_txt.setText(ddi.getTitle());
			holder.hospital_txt.setText(ddi.getHospital());
			
			// Only the literal text "null" is blanked. Any other value, including an absent
			// office, goes straight to setText.
			if(!"null".equals(ddi.getOffice()))
			{
				holder.office_txt.setText(ddi.getOffice());
			}
			else
			{
				holder.office_txt.setText("");
			}
			holder.skill_txt.setText(ddi.getSkill());
			
			if(doctorType==1)
			{
				holder.title_txt.setBackgroundResource(R.color.doctor_title_black);
			}else
			{
				holder.title_txt.setBackgroundResource(R.color.apothecary_title_black);
			}
			
			if(ddi.getPhoto()!=null&&!"null".equals(ddi.getPhoto())&& ddi.getPhoto().length()>0)
			{
				String temppath=ImageUtils.getImageUrl(ddi.getPhoto());
				
				LoadImage(holder.photo_img, temppath);
			}else
			{
				// Cancelling first stops a load started for this row's previous item from later
				// replacing the default picture.
				imageLoader.cancelDisplayTask(holder.photo_img);
				holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
			}			
		}
			
		}catch(Exception e){}
		
		return convertView;
	}
	

	/**
	 * The options show the default picture while loading and on failure, and both caches let later
	 * binds of the same URL skip the network. onLoadingComplete sets the rounded copy in place of
	 * the plain bitmap.
	 */
	private void LoadImage(final ImageView imageView,String photourl)
	{
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.common_doctor_img1) // resource or drawable
        .showImageOnFail(R.drawable.common_doctor_img1) // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
        
        
        
        imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {
        	     @Override
        	     public void onLoadingStarted(String imageUri, View view) {
        	     }

        	     @Override
        	     public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        	    	 imageView.setImageResource(R.drawable.common_doctor_img1);
        	     }

        	     @Override
        	     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	    	 imageView.setImageBitmap(toRoundBitmap(loadedImage)); 
        	     }

					@Override
					public void onLoadingCancelled(String imageUri, View view)
					{
						Log.d("iamgeloader", "onLoadingCancelled"); 
					}
        	 });

	}
	
	
	/**
	 * Crops the largest square and draws it through a circular mask. For an image 100 wide by 60
	 * high, roundPx is 30 and clip is 20, so the source runs from x 20 to 80 and the output is 60
	 * by 60. A portrait image keeps its top square: 60 by 100 takes y 0 to 60. The halving uses
	 * integer division, so 101 by 60 gives clip 20 and a 61-pixel-wide source scaled into 60.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {   
		  int width = bitmap.getWidth();   
		  int height = bitmap.getHeight();   
		  float roundPx;   
		  float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;   
		  if (width <= height) {   
		   roundPx = width / 2;   
		   top = 0;   
		   bottom = width;   
		   left = 0;   
		   right = width;   
		   height = width;   
		   dst_left = 0;   
		   dst_top = 0;   
		   dst_right = width;   
		   dst_bottom = width;   
		  } else {   
		   roundPx = height / 2;   
		   float clip = (width - height) / 2;   
		   left = clip;   
		   right = width - clip;   
		   top = 0;   
		   bottom = height;   
		   width = height;   
		   dst_left = 0;   
		   dst_top = 0;   
		   dst_right = height;   
		   dst_bottom = height;  
		  }   
		     
		  Bitmap output = Bitmap.createBitmap(width,   
		    height, Bitmap.Config.ARGB_8888);   
		  Canvas canvas = new Canvas(output);   
		     
		  final Paint paint = new Paint();   
		  final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);   
		  final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);   
		  final RectF rectF = new RectF(dst);   
		     
		  paint.setAntiAlias(true);     
		     
		  // Clears the output to transparent so pixels outside the circle stay see-through.
		  canvas.drawARGB(0, 0, 0, 0);   
		  paint.setColor(0xff424242);   
		  // A corner radius of half the side turns the rounded rectangle into a full circle. It
		  // acts only as a mask, so its colour does not show.
		  canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
		     
		  // SRC_IN keeps the photo only where the circle was drawn.
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));     
		  canvas.drawBitmap(bitmap, src, dst, paint);   
		  return output;   
	 } 
	
	
	
	
	public final class ViewHolder
	{
		RelativeLayout info_rl;
		ImageView photo_img;
		TextView name_txt;
		TextView title_txt;
		TextView hospital_txt;
		TextView office_txt;
		TextView skill_txt;
		
		TextView loadall_txt;
	}

}
