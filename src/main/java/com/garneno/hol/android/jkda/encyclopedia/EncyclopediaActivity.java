/*
 * Runs an encyclopedia search screen: at start it fetches a list of recommended terms and shows
 * them in a grid, and a typed or tapped term sends a search across all categories whose rows fill
 * a pull-to-refresh list. Each request runs on its own thread, stores its outcome in the shared
 * fields result or maplist, then posts a code to handle, which changes views on the main thread.
 * analyticalData flattens each JSON reply into row maps (category header, items, an optional
 * look-more row) and merges them into maplist according to the flag ALL, ADD, LADD or INSERT.
 * Tapping an item opens a web view, tapping a look-more row pages through that category, and back
 * steps through pageBackIndex.
 */
package com.garneno.hol.android.jkda.encyclopedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.CaptureActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen for the encyclopedia. Network calls run on plain threads and report back through
 * handle, whose message codes are: 0 no or unreadable reply, 1 recommend list, 2 all-category results, 3 first
 * page of one category, 4 refresh or load-more, 5 open a row. pageBackIndex records the screen: 0
 * recommend, 1 all-category results, 2 single category.
 */
public class EncyclopediaActivity extends BaseActivity implements PopupWindowListen,XListView.IXListViewListener {
	public HttpBackResult backResult;
	private Button titleBackButton;
	final int SUCCESS = 100;
	final int ERROR = 404;
	private LinearLayout recommend_l,recommend_bg_l;
	private GridView recommend_gv;
	private ImageView search_img;
	/**
	 * Written by the recommend thread just before it sends message 1, and read by case 1 on the
	 * main thread.
	 */
	public String result;
	@SuppressLint("HandlerLeak")
	public Handler handle;
	private String [] wntjname;
	private ArrayList<String> items = new ArrayList<String>();
	private XListView mListView;
	private EditText search_edt;
	private ItemAdapter listviewadapter;
	private TextView scan_textview;
	private List<Map<String, Object>> data_list;
	
	/**
	 * Rows on screen, one map each with typeId, typeName, totalCount and lookMore; item rows also
	 * carry id, name and url, which header and look-more rows lack.
	 */
	private ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();
	/**
	 * Set to the all-category list by message 2 so goBack can restore it. It keeps that list
	 * because opening a category gives maplist a new list instead of clearing the old one.
	 */
	private ArrayList<HashMap<String, Object>> premaplist = new ArrayList<HashMap<String, Object>>();
	
	public String HTML5url = "";
	/**
	 * One-based page of the open category, sent as the "page" parameter.
	 */
	private int pageIndex = 1;
	/**
	 * Category key sent as "type", copied from the tapped look-more row.
	 */
	private String selectType = "1";
	/**
	 * "TOP" makes onLoad scroll to the first row; any other value scrolls to the first row of page
	 * pageIndex.
	 */
	private String selectPosition = "TOP";
	private int pageBackIndex = 0;
	private boolean isFresh = false;
	/**
	 * Page size used both for the totalCount checks and for the scroll offset in onLoad.
	 */
	private int pageStep = 20;
	/**
	 * Parallel to typeIDArr: index i pairs a label with the JSON key of that category, so 药品 goes
	 * with "7".
	 */
	public static final String [] typeNameArr = new String []{"检查","药品","疾病","症状","手术"};
	public static final String [] typeIDArr = new String []{"1","7","2","5","8"};
	/**
	 * Pixel height of each recommend cell; initView sets it from the screen width before any grid
	 * is built.
	 */
	private int recommend_gv_txt_height = 60; 
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_encyclopedia);
	}

	@Override
	public void initData() {
		// Views and handle must exist before loadRecommendData starts, because its thread posts to
		// handle.
		initView(); 
		loadRecommendData();
		super.initData();
	}
	
	/**
	 * Appends one map per name under key "text"; it never clears data_list, so a second call on
	 * the same list would show every term twice.
	 */
	public  List<Map<String, Object>> getData(){
		for(int i=0;i<wntjname.length;i++)
		{
			Map<String , Object> map = new HashMap<String, Object>();
			map.put("text",wntjname[i]);
			data_list.add(map);
		}
		return data_list;
	}
	
	private void loadGridView()
	{
		// Names longer than 8 characters become their first 8 characters plus "...", so a
		// 10-character name shows as 8 characters and the dots.
		for(int i=0;i<wntjname.length;i++)
		{
			if (wntjname[i].length() > 8)
			{
				wntjname[i] = wntjname[i].substring(0,8) + "...";
			}
		}
		// A fresh list each time keeps getData from adding to the previous grid's entries.
		data_list = new ArrayList<Map<String, Object>>();  
		getData();
		String [] from= {"text"};  
		int [] to= {R.id.text}; 
		gridviewadapter = new SimpleAdapter(EncyclopediaActivity.this,data_list, R.layout.activity_encyclopedia_gridview_item, from, to) 
		{
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
            	// The row height is forced to recommend_gv_txt_height, then the cell text gets the
            	// same height and is centred vertically.
            	View view = super.getView(position, convertView, parent);
            	view.getLayoutParams().height = recommend_gv_txt_height;
            	if (view != null)
            	{
	            	final TextView tv = (TextView) view.findViewById(R.id.text);
	            	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,recommend_gv_txt_height);
	            	lp.gravity = Gravity.CENTER_VERTICAL;
	            	tv.setLayoutParams(lp);
	            	tv.setOnClickListener(new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Only the dots are removed, so a truncated term is searched by its
							// first 8 characters.
							search_edt.setText(tv.getText().toString().replace("...", ""));
							doSearch();
						}
					});
	            	// Greys the cell while pressed; returning false lets the click listener still
	            	// fire.
	            	tv.setOnTouchListener(new View.OnTouchListener() {  
	                    @Override  
	                    public boolean onTouch(View v, MotionEvent event) {  
	                        switch (event.getAction()) {  
	                        case MotionEvent.ACTION_DOWN:  
	                        	tv.setBackgroundColor(Color.rgb(190, 190, 190));
	                            break;  
	                        case MotionEvent.ACTION_UP:  
	                        	tv.setBackgroundColor(Color.TRANSPARENT); 
	                            break;  
	                        }  
	                        return false;
	                    }
	                });
            	}
            	// The configured view goes back through super.getView as the recycled view, so the
            	// adapter binds text into it.
            	return super.getView(position, view, parent);
            }
        };  
        recommend_gv.setAdapter(gridviewadapter);
	}
		
	private SimpleAdapter gridviewadapter;
	
	private void initView() {
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		TextView titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		setTitleBar(titleBarTxtValue, "百科", titleBackButton);
		titleBackButton.setVisibility(View.GONE);
		titleBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		search_img = (ImageView) findViewById(R.id.search_img);
		search_img.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
		search_edt = (EditText) findViewById(R.id.search_edt);
		// Tapping the box hides the recommend grid and shows recommend_bg_l; tapping that layer
		// reverses it and closes the keyboard.
		search_edt.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				recommend_l.setVisibility(View.GONE);
				recommend_bg_l.setVisibility(View.VISIBLE);
				search_edt.setFocusable(true);
			}
		});
		
		search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1,
                    KeyEvent arg2) {
                boolean isSuccess = false;
                // Only the keyboard's search action runs a search and consumes the event; other
                // actions return false for default handling.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                	doSearch();
                	isSuccess = true;
                }
                return isSuccess;
            }

        });
		scan_textview = (TextView) findViewById(R.id.scan_textview);
		scan_textview.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EncyclopediaActivity.this, CaptureActivity.class));
			}
		});
		recommend_l = (LinearLayout)findViewById(R.id.recommend_l);
		recommend_bg_l = (LinearLayout)findViewById(R.id.recommend_bg_l);
		recommend_bg_l.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				recommend_l.setVisibility(View.VISIBLE);
				recommend_bg_l.setVisibility(View.GONE);
				closeKeyBoard();
			}
		});
		
		recommend_gv = (GridView)findViewById(R.id.recommend_gv);
		recommend_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		recommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}
			
		});
		// Any touch on the grid clears the grey of every visible cell, which covers presses that
		// end without ACTION_UP. It returns false so the grid still handles the touch.
		recommend_gv.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
            	for(int i=0;i<recommend_gv.getChildCount();i++)
    			{
    				View view = recommend_gv.getChildAt(i); 
    				if (view != null)
    				{
        	            final TextView tv = (TextView) view.findViewById(R.id.text);
        	            tv.setBackgroundColor(Color.TRANSPARENT);
    				}
    				
    			}
                return false;  
            }  
        });
		// Stays hidden until message 1 brings a usable recommend list.
		recommend_l.setVisibility(View.GONE);
		handle = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					// No reply or a parse error: stops both pull indicators and clears isFresh so
					// the user can pull again.
					case 0:
					{
						recommend_l.setVisibility(View.GONE);
						mListView.stopRefresh();
						mListView.stopLoadMore();
						isFresh = false;
						mListView.setIsFresh(false);
						break;
					}
					case 1:
					{
						pageBackIndex = 0;
						// Needs the reply to hold both [" and "]; ["ab","cd"] becomes ab","cd
						// after stripping, then splits into ab and cd.
						if ((result.indexOf("[\"") != -1) && (result.indexOf("\"]") != -1)) 
						{
							wntjname = result.replace("[\"", "").replace("\"]", "").split("\",\"");
							recommend_l.setVisibility(View.VISIBLE);
							loadGridView();
						}
						else
						{
							showToast("无查询数据.");
							recommend_l.setVisibility(View.GONE);
						}
						break;
					}
					case 2:
					{
						pageBackIndex = 1;
						// Shares the reference, so goBack can show these rows again after a
						// category is opened.
						premaplist = maplist;
						if (maplist.size() > 0)
						{
							listviewadapter.setData(maplist);
							mListView.setAdapter(listviewadapter);
							mListView.setVisibility(View.VISIBLE);
							mListView.setFocusable(true);
							// Paging is turned off in the all-category view; openSelectItem turns
							// it on for a single category.
							mListView.setPullLoadEnable(false);
							mListView.setPullRefreshEnable(false);
					   }
					   else
					   {
						   showToast("无查询数据.");
						   mListView.setVisibility(View.GONE);
					   }
						break;
					}
					case 3:
					{
						pageBackIndex = 2;
						if (maplist.size() > 0)
						{
							listviewadapter.setData(maplist);
							mListView.setAdapter(listviewadapter);
							mListView.setVisibility(View.VISIBLE);
							mListView.setFocusable(true);
							// The first row is the category header, which carries totalCount. One
							// page or fewer of results leaves no page to pull.
							int allcount = Integer.parseInt(maplist.get(0).get("totalCount").toString());
							// With pageStep 20, a totalCount of 20 disables load-more and 21 keeps
							// it enabled.
							if(allcount <= pageStep)
							{
								mListView.setPullLoadEnable(false);
							}
					   }
					   else
					   {
						   showToast("无查询数据.");
						   mListView.setVisibility(View.GONE);
					   }
						isFresh = false;
						break;
					}
					case 4:
					{
						pageBackIndex = 2;
						if (maplist.size() > 0)
						{
							String flag = (String)msg.obj;
							listviewadapter.setData(maplist);
							// INSERT, from a refresh, resets the adapter; LADD only notifies, so
							// the list keeps its rows and onLoad scrolls to the new page.
							if("INSERT".equals(flag))
							{
								mListView.setAdapter(listviewadapter);
							}
							else
							{
								listviewadapter.notifyDataSetChanged();
							}
							mListView.setVisibility(View.VISIBLE);
							mListView.setFocusable(true);
					   }
					   else
					   {
						   showToast("无查询数据.");
						   mListView.setVisibility(View.GONE);
					   }
						onLoad();
						break;
					}
					case 5:
					{
						// msg.obj must be an Integer row position in the same one-based form
						// openSelectItem expects.
						int position = (Integer) msg.obj;
						openSelectItem(position);
						break;
					}
					
				}
			}
		};
		mListView = (XListView) findViewById(R.id.search_list);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		listviewadapter = new ItemAdapter(this);
		mListView.setXListViewListener(this);  
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				openSelectItem(arg2);
			}
		});
		// Screens 480 px wide or narrower get 60 px cells, wider ones 80 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if(dm.widthPixels <= 480)
		{
			recommend_gv_txt_height = 60;
		}
		else
		{
			recommend_gv_txt_height = 80;
		}
	}
	
	/**
	 * Item rows open the web view; look-more rows start page 1 of their category; header rows
	 * match neither branch and do nothing.
	 */
	private void openSelectItem(int position)
	{
		if (maplist.size() > 0)
		{
			// position is one-based against maplist: position 1 reads maplist index 0.
			HashMap<String, Object> map = maplist.get(position-1);
			if (map.containsKey("url"))
			{
				String url = map.get("url").toString();
				if (url.length() > 0)
			    {
					   Intent intent = new Intent(EncyclopediaActivity.this, EncyclopediaWebView.class);
					   // Only drug rows (type "7") carry medSpec and companyName, so other rows
					   // pass empty strings.
					   String medspec = "";
					   if(map.containsKey("medSpec"))
					   {
						   medspec = map.get("medSpec").toString();
					   }
					   String companyname = "";
					   if(map.containsKey("companyName"))
					   {
						   companyname = map.get("companyName").toString();
					   }
					   intent.putExtra("page", "bk");
					   intent.putExtra("url", url);
					   intent.putExtra("id", map.get("id").toString());
					   intent.putExtra("name", map.get("name").toString());
					   intent.putExtra("medSpec", medspec);
					   intent.putExtra("companyName", companyname);
					   startActivity(intent);
			    }
				
			}
			else
			{
				if ("1".equals(map.get("lookMore").toString()))
				{
					// A new list, not clear(), so premaplist keeps the all-category rows; with
					// maplist empty, the ADD merge keeps the header of the new category.
					maplist = new ArrayList<HashMap<String, Object>>();
					pageIndex = 1;
					selectType = map.get("typeId").toString();
					loadSearchMoreData("ADD");
					mListView.setPullLoadEnable(true);
					mListView.setPullRefreshEnable(true);
				}
				   
				
			}
		}
	}
	
	private void doSearch()
	{
		closeKeyBoard();
		// An empty box only closes the keyboard.
		if(search_edt.getText().length() >  0)
		{
			// Starts from an empty list; the ALL merge replaces maplist anyway, but this drops any
			// old rows at once.
			maplist = new ArrayList<HashMap<String, Object>>();
			loadSearchAllData();
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			recommend_l.setVisibility(View.GONE);
			recommend_bg_l.setVisibility(View.GONE);
			titleBackButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadRecommendData()
	{
		new Thread(new Runnable() {

			@Override
			public void run() 
			{
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = null;
				// A random number is appended as the query so each request URL differs; no
				// parameters are sent.
				String response = httpUtils.post(URLs.GET_ENCYCLOPEDIA_RECOMMEND + "?" + Math.random(), parm);
				if (!StringUtils.isEmpty(response)) 
				{
					result = response;
					handle.sendEmptyMessage(1);
				}
				else
				{
					handle.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	private void loadSearchAllData()
	{
		new Thread(new Runnable() {

			@Override
			public void run() 
			{
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("key", search_edt.getText().toString());
				String response = httpUtils.post(URLs.GET_ENCYCLOPEDIA_CATEGORY_ALL + "?" + Math.random(), parm);
				if (!StringUtils.isEmpty(response)) 
				{
				    try 
				    {
						// ALL replaces maplist with the parsed rows of every category found in the
						// reply.
						analyticalData(response,"ALL","");
					} 
				    catch (JSONException e) 
				    {
						e.printStackTrace();
						handle.sendEmptyMessage(0);
						return;
					}
					handle.sendEmptyMessage(2);
				}
				else
				{
					handle.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	private void loadSearchMoreData(final String flag)
	{
		new Thread(new Runnable() {

			@Override
			public void run() 
			{
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				int page = pageIndex;
				if("INSERT".equals(flag))
				{
				}
				parm.put("key", search_edt.getText().toString());
				parm.put("page", String.valueOf(pageIndex));
				parm.put("type", selectType);
				String response = httpUtils.post(URLs.GET_ENCYCLOPEDIA_CATEGORY + "?" + Math.random(), parm);
				if (!StringUtils.isEmpty(response)) 
				{
				    try 
				    {
						analyticalData(response,"MORE",flag);
					} 
				    catch (JSONException e) 
				    {
						e.printStackTrace();
						handle.sendEmptyMessage(0);
						return;
					}
				    // ADD (first page of a category) uses message 3; LADD and INSERT use message 4
				    // and pass the flag on for the adapter choice.
				    if("ADD".equals(flag))
				    {
				    	handle.sendEmptyMessage(3);
				    }
				    else
				    {
				    	Message msg = new Message();
				    	msg.what = 4;
				    	msg.obj = flag;
				    	handle.sendMessage(msg);
				    }
				}
				else
				{
					handle.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	@Override
	public void RunBack(HttpBackResult result) {
		
	}
	public void showErrorDialog(String errorMsg) {
		showAppDialog(null, errorMsg, getString(R.string.sureButton), null, 0);
	}
	private void geneItems() {
		for (int i = 0; i != 20; ++i) {
			items.add("refresh cnt " );
			
		}
	}
	/**
	 * Ends a refresh or load-more: stops both indicators, scrolls, and clears isFresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
		if("TOP".equals(selectPosition))
		{
			mListView.setSelection(0);
		}
		else
		{
			// Scrolls to the first row of the page just loaded: with pageIndex 3 and pageStep 20,
			// row 40.
			mListView.setSelection((pageIndex - 1) * pageStep);
		}
		isFresh = false;
		mListView.setIsFresh(false);
	}

	@Override
	public void onRefresh() 
	{
		if(!isFresh)
		{
			isFresh = true;
			mListView.setIsFresh(true);
			// isFresh blocks a second refresh or load-more until onLoad or message 0 or 3 clears it.
			// The 2000 ms delay runs on the main thread through handle.
			handle.postDelayed(new Runnable() {
				@Override
				public void run() 
				{
					// Refresh sends the current pageIndex again with INSERT, so new rows go in
					// just below the header.
					loadSearchMoreData("INSERT");
					selectPosition = "TOP";
				}
			}, 2000);  
		}
		else
		{
			showToast("正在刷新中,稍后再试.");
		}
	}

	@Override
	public void onLoadMore() 
	{
		if(!isFresh)
		{
			isFresh = true;
			mListView.setIsFresh(true);
			handle.postDelayed(new Runnable() 
			    {
				    @Override
				    public void run() 
				    {
				    	// pageIndex advances before the check. With totalCount 45: page 2 gives 45
				    	// < 40, false, so pulling stays on; page 3 gives 45 < 60, so pulling turns
				    	// off while page 3 still loads.
				    	pageIndex++;
				    	if ((maplist.size() > 0) && maplist.get(0).containsKey("totalCount"))
				    	{
				    	   int allcount = Integer.parseInt(maplist.get(0).get("totalCount").toString());
				    	   if (allcount < pageIndex * pageStep)
				    	   {
				    		   mListView.setPullLoadEnable(false);
				    	   }
				    	}
				    	loadSearchMoreData("LADD");
				    	selectPosition = "LADD";
				    }
			    }, 2000);  
		}
		else
		{
			showToast("正在刷新中,稍后再试.");
		}
	}
	/**
	 * Builds a list in typeIDArr order from each category key present in the reply, then merges it
	 * with maplist by flag, removes repeated ids for any flag except ALL, and stores the result in
	 * maplist. A JSONException is logged and rethrown to the caller, which posts message 0.
	 */
	private void analyticalData(String jsonString,String type,String flag) throws JSONException {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		try {
			for(int i=0;i<typeIDArr.length;i++)
			{
				if(new JSONObject(jsonString).has(typeIDArr[i]))
				{
					JSONObject jsonObjs = new JSONObject(jsonString).getJSONObject(typeIDArr[i]);
					int totalCount = jsonObjs.getInt("totalCount");
					JSONArray data = jsonObjs.getJSONArray("data");
					HashMap<String, Object> map = new HashMap<String, Object>();
					// A header row is added only when the category has results; it has no id or
					// url.
					if (totalCount > 0)
					{
						map.put("typeId", typeIDArr[i]);
						map.put("typeName", typeNameArr[i]);
						map.put("totalCount", totalCount);
						map.put("lookMore", "0");
						list.add(map);
					}
					for(int j=0;j<data.length();j++)
					{
						JSONObject jsonObj = (JSONObject)data.get(j);
						HashMap<String, Object> map1 = new HashMap<String, Object>();
						map1.put("typeId", typeIDArr[i]);
						map1.put("typeName", typeNameArr[i]);
						map1.put("totalCount", totalCount);
						map1.put("lookMore", "0");
						String synonym = "";
						if(jsonObj.has("synonym"))
						{
							synonym = jsonObj.getString("synonym");
						}
						// Trims one comma from each end, then merges doubled commas: ",a,,b,"
						// becomes "a,,b," then "a,,b" then "a,b".
						if(synonym.length() > 0)
						{
							if(",".equals(synonym.substring(0,1)))
							{
								synonym = synonym.substring(1,synonym.length());
							}
							if(",".equals(synonym.substring(synonym.length()-1,synonym.length())))
							{
								synonym = synonym.substring(0,synonym.length()-1);
							}
							synonym = synonym.replace(",,", ",");
						}
						// Each category reads its name from its own JSON field; only disease and
						// check rows keep the synonym, and only drug rows keep medSpec and
						// companyName.
						switch (Integer.parseInt(typeIDArr[i])) 
						{
				            case 2:
				            {
								map1.put("id", jsonObj.getInt("id"));
								map1.put("name", jsonObj.getString("diseaseName"));
								map1.put("synonym", synonym);
								map1.put("url", jsonObj.getString("url"));
								break;
				            }
				            case 7:
				            {
								map1.put("id", jsonObj.getInt("id"));
								map1.put("name", jsonObj.getString("commonName"));
								map1.put("medSpec", jsonObj.getString("medSpec"));
								map1.put("companyName", jsonObj.getString("companyName"));
								map1.put("url", jsonObj.getString("url"));
								break;
				            }
				            case 5:
				            {
								map1.put("id", jsonObj.getInt("id"));
								map1.put("name", jsonObj.getString("symptomName"));
								map1.put("url", jsonObj.getString("url"));
								break;
				            }
				            case 8:
				            {
								map1.put("id", jsonObj.getInt("id"));
								map1.put("name", jsonObj.getString("operationName"));
								map1.put("url", jsonObj.getString("url"));
								break;
				            }
				            case 1:
				            {
								map1.put("id", jsonObj.getInt("id"));
								map1.put("name", jsonObj.getString("checkName"));
								map1.put("synonym", synonym);
								map1.put("url", jsonObj.getString("url"));
								break;
				            }
						}
						list.add(map1);
					}
					// More than 3 results adds a trailing look-more row with lookMore "1", which
					// openSelectItem uses to open the category.
					if(totalCount>3)
					{
						HashMap<String, Object> map1 = new HashMap<String, Object>();
						map1.put("typeId", typeIDArr[i]);
						map1.put("typeName", typeNameArr[i]);
						map1.put("totalCount", totalCount);
						map1.put("lookMore", "1");
						list.add(map1);
					}
				}
			}
			// Except for ALL, templist is maplist itself, so the merge edits the shown list in
			// place.
			ArrayList<HashMap<String, Object>> templist = maplist;
			boolean isSame = false;
			// INSERT drops the trailing look-more row of maplist, and the first (header) and last
			// rows of the new list, then places the new rows from index 1 on, just after the
			// existing header.
			if("INSERT".equals(flag))
			{
				isSame = true;
				if ((templist.size() > 0) && templist.get(templist.size()-1).containsKey("lookMore") && "1".equals(templist.get(templist.size()-1).get("lookMore")))
				{
					templist.remove(templist.size()-1);
				}
				if ((list.size() > 0))
				{
				   list.remove(0);
				   list.remove(list.size()-1);
				}
				for(int j=0;j<list.size();j++)
				{
					templist.add(j+1, list.get(j));
				}
			}
			else if("ADD".equals(flag) || "LADD".equals(flag))
			{
				// ADD and LADD drop the trailing look-more row of maplist and the last new row;
				// the new header is dropped only when maplist already has rows, so the first page
				// keeps its header.
				isSame = true;
				if ((templist.size() > 0) && templist.get(templist.size()-1).containsKey("lookMore") && "1".equals(templist.get(templist.size()-1).get("lookMore")))
				{
					templist.remove(templist.size()-1);
				}
				if ((list.size() > 0))
				{
					list.remove(list.size()-1);
					if(templist.size() > 0)
					{
						list.remove(0);
					}
				}
				for(int j=0;j<list.size();j++)
				{
					templist.add(list.get(j));
				}
			}
			else
			{
				// ALL takes the new list as is, header and look-more rows included.
				templist = list;
			}
			if(isSame)
			{
				// ids holds seen ids between commas, like ",12,40,", so that 12 never matches
				// inside 112; a later row with a seen id is removed.
				String ids = ",";
				for(int j=0;j<templist.size();j++)
				{
					if(templist.get(j).containsKey("id"))
					{
						if(ids.indexOf("," + templist.get(j).get("id").toString() + ",") == -1)
						{
							ids += templist.get(j).get("id").toString() + ",";
							continue;
						}
						else
						{
							templist.remove(j);
							// Stepping back after a removal keeps the loop from skipping the row
							// that moves into index j.
							j--;
						}
					}
				}
			}
			maplist = templist;
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Hides the keyboard using the token of the window of the focused view.
	 */
	private void closeKeyBoard()
	{
		//关闭软键盘
		InputMethodManager im=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	private void showKeyBoard(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	@Override
	public void popupWindowBack(int viewId, Object value) {
		// Both choices store "isDie" as "false" and open UploadCaseActivity, with options 1 for
		// the camera and 2 for the gallery; the camera path also sets FLAG_ACTIVITY_CLEAR_TOP.
		Bundle bundle;
		switch (viewId) {
		case R.id.popuFromCamera://拍照
			bundle = new Bundle();
			bundle.putInt("options", 1);
			GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isDie", "false");
			Intent intent = new Intent(EncyclopediaActivity.this, UploadCaseActivity.class);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.popuFromPhoto://图库
			bundle = new Bundle();
			bundle.putInt("options", 2);
			GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isDie", "false");
			skipActivity(EncyclopediaActivity.this, UploadCaseActivity.class,bundle);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * From all-category results it clears the search and shows the recommend grid again; from a
	 * category it restores premaplist and resends message 2, which rebuilds that list and sets
	 * pageBackIndex to 1.
	 */
	private void goBack()
	{
		if(pageBackIndex == 1)
		{
			search_edt.setText("");
			titleBackButton.setVisibility(View.GONE);
			recommend_l.setVisibility(View.VISIBLE);
			recommend_bg_l.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			maplist.clear();
			pageBackIndex = 0;
		}
		else if(pageBackIndex == 2)
		{
			maplist = premaplist;
			handle.sendEmptyMessage(2);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && pageBackIndex != 0)
		 {
			goBack();
			return true;
		 }
		  // Back is consumed only while goBack has a screen to step back to; other keys keep
		  // their default handling.
		  return super.onKeyDown(keyCode, event);
	}
	
	
}
