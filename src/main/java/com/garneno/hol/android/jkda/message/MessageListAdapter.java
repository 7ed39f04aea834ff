/*
 * Binds a list of MessageBean records to message rows for an AdapterView, reusing each row's views
 * through a MyHolder stored in the row's tag. Each row shows an icon chosen by primary status, a
 * read-state marker, a title, content and the time added.
 */
package com.garneno.hol.android.jkda.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MessageBean;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	
	List<MessageBean> list;
	
	public MessageListAdapter(List<MessageBean> list) {
		super();
		this.list = list;
	}

	public int getCount() {
		// A null list is shown as empty.
		return list==null?0:list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		// New rows are inflated and their child views looked up once; recycled rows take the
		// holder from their tag, avoiding findViewById on every bind.
		if(convertView == null){
			//该条目第一次显示
			convertView  = View.inflate(parent.getContext(), R.layout.message_manager_list_item, null);
			myHolder = new MyHolder();
			myHolder.iv_message_icon = (ImageView) convertView.findViewById(R.id.iv_message_ico);
			myHolder.iv_message_read = (ImageView) convertView.findViewById(R.id.iv_message_read);
			myHolder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_item_title);
			myHolder.tv_message_date = (TextView) convertView.findViewById(R.id.tv_message_item_date);
			myHolder.tv_message_context = (TextView) convertView.findViewById(R.id.tv_message_item_context);
			
			convertView.setTag(myHolder);
		}else{
			myHolder = (MyHolder) convertView.getTag();
		}
		MessageBean messageBean = list.get(position);
		setMessageIco(myHolder.iv_message_icon, messageBean.getPrimaryStatus());
		// State 0 shows the marker; INVISIBLE for other states keeps its space so the row layout
		// does not shift.
		if (messageBean.getState()==0) {
			myHolder.iv_message_read.setVisibility(View.VISIBLE);
		} else {
			myHolder.iv_message_read.setVisibility(View.INVISIBLE);
		}
		myHolder.tv_message_title.setText(messageBean.getMessageName());
		myHolder.tv_message_context.setText(messageBean.getMessageContent());
		myHolder.tv_message_date.setText(messageBean.getAddTime());
	
		return convertView;
	}
	
	public class MyHolder {
		ImageView iv_message_icon;
		ImageView iv_message_read;
		TextView tv_message_title;
		TextView tv_message_context;
		TextView tv_message_date;
	}
	
	/**
	 * 设置消息图标
	 * @param iv_ico 图标
	 * @param type 消息类型{@link MessageBean#getPrimaryStatus()}
	 */
	public void setMessageIco(ImageView iv_ico,int type){
		// Types 1 to 4 each pick their own icon; any other value falls back to the type 1 icon.
		switch (type) {
		case 1:
			iv_ico.setBackgroundResource(R.drawable.message_case_ico);
			break;
		case 2:
			iv_ico.setBackgroundResource(R.drawable.message_health_ico);
			break;
		case 3:
			iv_ico.setBackgroundResource(R.drawable.message_doctor_ico);
			break;
		case 4:
			iv_ico.setBackgroundResource(R.drawable.message_system_ico);
			break;
		default:
			iv_ico.setBackgroundResource(R.drawable.message_case_ico);
		}
	}

}
