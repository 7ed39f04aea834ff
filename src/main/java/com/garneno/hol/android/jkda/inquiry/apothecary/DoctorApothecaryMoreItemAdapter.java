/*
 * Binds a mixed search-result list in which each DoctorDataInfo's type code picks the row's role.
 * Codes 1 and 2 are profile cards, 3 and 4 are headers labelled "医生" and "药师", and 5 and 6 are
 * footer links that start InquirySearchDoctor or InquirySearchApothecary. getView reuses rows
 * through a ViewHolder tag, sets the visibility of header, card and footer for each code, and
 * fills profile fields only for card rows. The search text given to the constructor is forwarded
 * to the screen a footer opens. Photos load through LoadImage and are rounded by toRoundBitmap on
 * completion, and any exception in getView is swallowed so the row comes back as it stands.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.content.Context;
import android.content.Intent;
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

public class DoctorApothecaryMoreItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private int doctorType=1;
	private ArrayList<DoctorDataInfo> maplist = new ArrayList<DoctorDataInfo>();
    
	private ImageLoader imageLoader =ImageLoader.getInstance();
	/**
	 * Fixed for the adapter's life. Each footer click passes it under the "searchtxt" extra.
	 */
	private String searchTxt;
	
	public DoctorApothecaryMoreItemAdapter(Context c,String searchtxt)
	{
		this.context=c;
		searchTxt=searchtxt;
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
  		DoctorApothecaryMoreItemAdapter.ViewHolder holder;
  		if (convertView == null)
  		{
  			holder = new ViewHolder();
  			try
  			{
  			// If inflation or a lookup throws, the method returns convertView as it is at that
  			// point, which is null when inflate failed.
  			convertView = this.inflater.inflate(R.layout.inquiry_doctor_apothecary_more_list_item, null);
  			holder.typename_txt = ((TextView)convertView.findViewById(R.id.typename_txt));
  			holder.content_rl = ((RelativeLayout)convertView.findViewById(R.id.content_rl));
  			
  			holder.photo_img = ((ImageView)convertView.findViewById(R.id.photo_img));
  			holder.name_txt = ((TextView)convertView.findViewById(R.id.name_txt));
  			
  			holder.title_txt = ((TextView)convertView.findViewById(R.id.title_txt));
  			
  			holder.hospital_txt = ((TextView)convertView.findViewById(R.id.hospital_txt));
  			holder.office_txt = ((TextView)convertView.findViewById(R.id.office_txt));
  			holder.skill_txt = ((TextView)convertView.findViewById(R.id.skill_txt));
  			
  			holder.lookmore_txt = ((TextView)convertView.findViewById(R.id.look_more_text));
  			
  			convertView.setTag(holder);
  			}
  			catch(Exception e)
  			{
  				return convertView;
  			}
  		}
        else
        {
        	// A recycled row brings back the holder tagged on it at inflation.
        	holder = (DoctorApothecaryMoreItemAdapter.ViewHolder)convertView.getTag();
        }
  		DoctorDataInfo ddi=this.maplist.get(position);
  		
  		boolean isShow=false;
  		
  		// A non-numeric or null type throws, and the outer catch returns the row unbound. A code
  		// outside 1 to 6 matches no case, so isShow stays false and the three parts keep the
  		// visibility left by whichever row last used this view.
  		switch(Integer.parseInt(ddi.getType()))
  		{
  			// The card codes are the only ones that set isShow, and isShow gates the field filling
  			// below.
  			case 1:
  			case 2:
  				isShow=true;
  				holder.typename_txt.setVisibility(View.GONE);	
  				holder.content_rl.setVisibility(View.VISIBLE);
  				
  				holder.lookmore_txt.setVisibility(View.GONE);
  				
  			break;
  			// Header rows hide the card and the footer. Their label is fixed by the code, not read
  			// from the item.
  			case 3:
  				holder.typename_txt.setText("医生");
  				holder.typename_txt.setVisibility(View.VISIBLE);
  				
  				holder.content_rl.setVisibility(View.GONE);
  				
  				holder.lookmore_txt.setVisibility(View.GONE);
  			break;
  			case 4:
  				holder.typename_txt.setText("药师");	
  				holder.typename_txt.setVisibility(View.VISIBLE);
  				
  				holder.content_rl.setVisibility(View.GONE);
  				
  				holder.lookmore_txt.setVisibility(View.GONE);
  			break;
  			case 5:
  				
  				// The listener is set again on every bind, so a recycled footer row opens the
  				// screen that matches its current code rather than an earlier one.
  				holder.lookmore_txt.setOnClickListener(new View.OnClickListener()
  		        {
  		            public void onClick(View v)
  		            {
  		            	Intent doctorIntent = new Intent(context,InquirySearchDoctor.class);
  		            	doctorIntent.putExtra("searchtxt",searchTxt);
  		    			context.startActivity(doctorIntent);
  		            }
  		        });
  				
  				holder.typename_txt.setVisibility(View.GONE);
  				
  				holder.content_rl.setVisibility(View.GONE);
  				
  				holder.lookmore_txt.setVisibility(View.VISIBLE);
  			break;
  			case 6:
 					holder.lookmore_txt.setOnClickListener(new View.OnClickListener()
 	  		        {
 	  		            public void onClick(View v)
 	  		            {
 	  		            	Intent doctorIntent = new Intent(context,InquirySearchApothecary.class);
 	  		            	doctorIntent.putExtra("searchtxt",searchTxt);
 	  		    			context.startActivity(doctorIntent);
 	  		            }
 	  		        });
 	  				
 	  				holder.typename_txt.setVisibility(View.GONE);
 	  				
 	  				holder.content_rl.setVisibility(View.GONE);
 	  				
 	  				holder.lookmore_txt.setVisibility(View.VISIBLE);
  			break;
  		}
  		  		
  		if(isShow)
  		{
  			holder.name_txt.setText(ddi.getName());			
  			holder.title_txt.setText(ddi.getTitle());
  			holder.hospital_txt.setText(ddi.getHospital());
  			
  			// Only the literal text "null" is blanked, and any other value is shown as given.
  			if(!"null".equals(ddi.getOffice()))
  			{
  				holder.office_txt.setText(ddi.getOffice());
  			}
  			else
  			{
  				holder.office_txt.setText("");
  			}
  			holder.skill_txt.setText(ddi.getSkill());
  			
  			// The title colour follows the row's own code, not the adapter's doctorType: code 1
  			// gets the doctor colour and code 2 the apothecary colour.
  			if(Integer.parseInt(ddi.getType())==1)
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
  				// Cancelling a pending load for this view keeps a photo meant for an earlier item
  				// from landing on this row.
  				imageLoader.cancelDisplayTask(holder.photo_img);
  				holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
  			}
  		}
		}catch(Exception e){}
		
		return convertView;
	}
	

	/**
	 * The loader shows the default picture while loading and on failure, and caches results in
	 * memory and on disk. onLoadingComplete swaps in the rounded copy of the bitmap.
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
	 * Crops a square and masks it to a circle. An image 80 wide by 120 high keeps its top 80 by
	 * 80, and roundPx is 40. An image 120 wide by 80 high uses clip 20, taking x 20 to 100.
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
		     
		  // Starts from a fully transparent output so the corners outside the circle stay clear.
		  canvas.drawARGB(0, 0, 0, 0);   
		  paint.setColor(0xff424242);   
		  canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
		     
		  // With SRC_IN, the photo survives only where the circle was painted.
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));     
		  canvas.drawBitmap(bitmap, src, dst, paint);   
		  return output;   
	 } 
	
	
	
	
	/**
	 * One set of child views for each inflated row, filled once and reused on every later bind.
	 */
	public final class ViewHolder
	{
		
		TextView typename_txt;
		RelativeLayout content_rl;
		ImageView photo_img;
		TextView name_txt;
		TextView title_txt;
		TextView hospital_txt;
		TextView office_txt;
		TextView skill_txt;
		
		TextView lookmore_txt;
	}


}
