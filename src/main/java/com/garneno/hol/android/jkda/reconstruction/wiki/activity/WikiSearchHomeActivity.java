/*
 * Runs a wiki keyword search screen. init stacks a tabs fragment and a content fragment in one
 * container, and a search typed into et_search goes through searchKey. searchKey saves the key as
 * a local tag and asks the WikiSearchWrapper for an all-category search. On a non-empty result
 * with a known category, it posts a WikiAllSearchEvent built from the first item's category and
 * hides the content fragment. Every WikiSearchListener method is delegated to the wrapper created
 * in init, so init must run before any search or tag call.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchItem;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.LocalTagsChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiAllSearchEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchContentFragment;
import com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchListFragment;
import com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchTabsFragment;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.WikiSearchWrapper;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.SearchKeyListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.WikiSearchListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WikiSearchHomeActivity extends JZTBaseActivity implements WikiSearchListener,SearchKeyListener {

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Delegate that does the tag storage, searches and detail opening; it is set in init and stays
     * null until then.
     */
    private WikiSearchListener mWikiSearchListener;
    private FragmentManager mFragmentManager;
    private WikiSearchContentFragment wiki_search_content;
    private WikiSearchTabsFragment wiki_search_tabs;
    /**
     * Account id read once in init and copied into every search input built here.
     */
    private String healthAccount;
    /**
     * Last key whose search reached a tab; it is put back in the box when a later search succeeds
     * but returns no items.
     */
    private String lastKey;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_wiki_search_home_layout;
    }

    @Override
    protected void init() {
        healthAccount = AccountUtils.getAccountId(this);
        mFragmentManager = getSupportFragmentManager();
        mWikiSearchListener = new WikiSearchWrapper();
        initFragments();
    }

    /**
     * Both fragments go into the same container in two separate commits; the content fragment is
     * added second, and toggleSearchTagFragment later hides or shows it.
     */
    private void initFragments() {
        wiki_search_tabs = WikiSearchTabsFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.wiki_search_container,wiki_search_tabs).commit();
        wiki_search_content = WikiSearchContentFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.wiki_search_container,wiki_search_content).commit();
    }

    /**
     * Builds the all-category request: always page 1 with 20 items per page, for the given key and
     * account.
     */
    public static SearchHomeInput createSearchCategoryInput(String healthAccount,String key){
        SearchHomeInput searchHomeInput = new SearchHomeInput();
        searchHomeInput.setKey(key);
        searchHomeInput.setPage(1);
        searchHomeInput.setPageSize(20);
        searchHomeInput.setHealthAccount(healthAccount);
        return searchHomeInput;
    }

    /**
     * Pairs a result with a category request for the list fragment; the result object is stored as
     * given.
     */
    public static WikiSearchListFragment.WikiSearchParams createParams(String healthAccount, WikiSearchResult wikiSearchResult, int category, String key){
        WikiSearchListFragment.WikiSearchParams params = new WikiSearchListFragment.WikiSearchParams();
        SearchCategoryInput searchCategoryInput = new SearchCategoryInput();
        searchCategoryInput.setCategory(category);
        searchCategoryInput.setKey(key);
        searchCategoryInput.setHealthAccount(healthAccount);
        params.setSearchCategoryInput(searchCategoryInput);
        params.setWikiSearchResult(wikiSearchResult);
        return params;
    }

    /**
     * A null input gives null. Otherwise it returns new params with a fresh SearchCategoryInput
     * that carries the same category, key and account, while the same WikiSearchResult reference
     * is shared. The input's SearchCategoryInput must not be null, or a NullPointerException
     * follows.
     */
    public static WikiSearchListFragment.WikiSearchParams copyParams(WikiSearchListFragment.WikiSearchParams params){
        WikiSearchListFragment.WikiSearchParams params2 = null;
        if(params == null){

        }else{
            params2 = new WikiSearchListFragment.WikiSearchParams();
            SearchCategoryInput searchCategoryInput = new SearchCategoryInput();
            searchCategoryInput.setCategory(params.getSearchCategoryInput().getCategory());
            searchCategoryInput.setKey(params.getSearchCategoryInput().getKey());
            searchCategoryInput.setHealthAccount(params.getSearchCategoryInput().getHealthAccount());
            params2.setSearchCategoryInput(searchCategoryInput);
            params2.setWikiSearchResult(params.getWikiSearchResult());
        }
        return params2;
    }

    /** 医学百科-->12,中医专题-->13,营养-->15,方剂-->10,中医诊断-->11,
     * 分类列表tab页的索引是
     *  医学百科=0,中医专题=1,营养=4,方剂=3,中医诊断=2
     * **/
    public static int getPosition(int category){
        // Any category outside the five listed yields -1, which callers treat as no tab; e.g.
        // category 15 maps to position 4.
        int position = -1;
        switch (category){
            case 12:
                position = 0;
                break;
            case 13:
                position = 1;
                break;
            case 10:
                position = 3;
                break;
            case 15:
                position = 4;
                break;
            case 11:
                position = 2;
                break;
            default:
                break;
        }
        return position;
    }

    /**
     * Inverse of getPosition: positions 0 to 4 map to 12, 13, 11, 10, 15, and any other position
     * gives -1. E.g. getPosition(10) is 3, and getCategory(3) is 10 again.
     */
    public static int getCategory(int position){
        int category = -1;
        switch (position){
            case 0:
                category = 12;
                break;
            case 1:
                category = 13;
                break;
            case 3:
                category = 10;
                break;
            case 4:
                category = 15;
                break;
            case 2:
                category = 11;
                break;
            default:
                break;
        }
        return category;
    }

    @OnClick(R.id.bt_cancel_button)
    void click_bt_cancel_button(){
        // Cancel only runs the normal back handling.
        onBackPressed();
    }

    /**
     * Reads the box text and hands it to searchKey, even when it equals the previous key.
     */
    void click_bt_search_button(){
        String key = et_search.getText().toString();
        //如果输入的key和上一次一样如何处理?
        searchKey(key);
    }

    @OnEditorAction(R.id.et_search)
    boolean onSearch(int id){
        // Only the IME search action starts a search; returning false for other actions leaves
        // them to the EditText's default handling.
        boolean flag = false;
        if(id == EditorInfo.IME_ACTION_SEARCH){
            click_bt_search_button();
            flag = true;
        }
        return flag;
    }

    /**
     * show=true with a hidden content fragment fades it in, and show=false with a visible one
     * fades it out. show=true while it is already visible calls the superclass back handling
     * instead. Any other combination does nothing.
     */
    private void toggleSearchTagFragment(boolean show){
        if(show && wiki_search_content.isHidden()){
            mFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,0).show(wiki_search_content).commit();
        }else if(!show && wiki_search_content.isVisible()){
            mFragmentManager.beginTransaction().setCustomAnimations(0,android.R.anim.fade_out).hide(wiki_search_content).commit();
        }else if(show && wiki_search_content.isVisible()){
            super.onBackPressed();
        }
    }

    private int sendEvent(WikiSearchResult result,String key){
        // Default used when the result has no items; 12 maps to tab 0.
        int category = 12;//医学百科
        List<WikiSearchItem> wikiSearchItems = result.getData();
        if (wikiSearchItems == null || wikiSearchItems.isEmpty()) {
        } else {
            // The first item's category picks the tab; e.g. a first item of category 13 gives
            // position 1.
            category = result.getData().get(0).getCategory();
        }
        int position = getPosition(category);
        // The event is posted only for a known category, but the position is returned either way
        // so searchKey can tell whether the search reached a tab.
        if(position >= 0){
            WikiSearchListFragment.WikiSearchParams params = createParams(healthAccount,result,category,key);
            EventBus.getDefault().post(new WikiAllSearchEvent(params));
        }
        return position;
    }

    @Override
    public void searchKey(String key) {
        // Empty input only shows a toast; no tag is saved and no request is made.
        if(StringUtils.isEmpty(key)){
            ToastUtil.show(this,"搜索内容不能为空");
        }else {
            // The dialog is hidden again in both the success and fail callbacks.
            showProgressDialog("搜索中...");
            List<String> tags = new ArrayList<String>();
            tags.add(key);
            // The key is saved as a tag before the search runs, so it stays stored even if the
            // search fails; the change event is posted only when the save returns true.
            if (mWikiSearchListener.saveLocalTags(this, tags)) {
                EventBus.getDefault().post(new LocalTagsChangeEvent());
            }
            SearchHomeInput searchCategoryInput = createSearchCategoryInput(healthAccount, key);
            mWikiSearchListener.notifyAllSearch(this, searchCategoryInput, new FetchDataListener<WikiSearchResult>() {
                @Override
                public void success(WikiSearchResult wikiSearchResult) {
                    hiddenProgressDialog();
                    if (wikiSearchResult != null && wikiSearchResult.isSuccess()) {
                        // Only a non-empty item list can reach the early return. A successful but
                        // empty result puts lastKey back in the box and still falls through to the
                        // not-found toast. A null or unsuccessful result, or an unknown first
                        // category, also falls through to that toast.
                        if (wikiSearchResult.getData() != null && wikiSearchResult.getData().size() > 0) {
                            //存在
                            int showPosition = sendEvent(wikiSearchResult, key);
                            if (showPosition >= 0) {
                                // lastKey changes only here, after a result was routed to a tab.
                                lastKey = key;
                                toggleSearchTagFragment(false);
                                setKey(key);
                                return;
                            }
                        }else{
                            // setKey ignores lastKey while it is still null or empty, so the box
                            // keeps the typed text.
                            setKey(lastKey);
                        }
                    }
                    ToastUtil.longShow(WikiSearchHomeActivity.this,"没有搜索到\"" + key + "\"相关内容");
                }

                @Override
                public void fail(Throwable t) {
                    // Failure only hides the dialog; no message is shown, and lastKey and the box
                    // stay unchanged.
                    hiddenProgressDialog();
                }
            });
        }
    }

    /**
     * Null or empty keys leave the box untouched; otherwise the text is replaced and the cursor is
     * placed after the last character.
     */
    private void setKey(String key){
        if(StringUtils.isEmpty(key)){

        }else{
            et_search.setText(key);
            et_search.setSelection(key.length());
        }
    }

    /**
     * From here on, each listener method forwards its arguments unchanged to mWikiSearchListener
     * and returns that delegate's result.
     */
    @Override
    public boolean saveLocalTags(Context activity, List<String> tags) {
        return mWikiSearchListener.saveLocalTags(activity,tags);
    }

    @Override
    public List<String> loadLocalTags(Context activity) {
        return mWikiSearchListener.loadLocalTags(activity);
    }

    @Override
    public boolean clearLocalTags(Context activity) {
        return mWikiSearchListener.clearLocalTags(activity);
    }

    @Override
    public void fetchHotTags(RxAppCompatActivity activity, FetchDataListener<HotTagResult> fetchDataListener) {
        mWikiSearchListener.fetchHotTags(activity,fetchDataListener);
    }

    @Override
    public void openDetail(Activity activity, WikiSearchItem wikiSearchItem, SearchItemOpenType type) {
        mWikiSearchListener.openDetail(activity,wikiSearchItem,type);
    }

    @Override
    public Disposable notifyAllSearch(RxAppCompatActivity activity, SearchHomeInput searchHomeInput, FetchDataListener<WikiSearchResult> fetchDataListener) {
        return mWikiSearchListener.notifyAllSearch(activity,searchHomeInput,fetchDataListener);
    }

    @Override
    public Disposable notifySpecificSearch(RxAppCompatActivity activity, SearchCategoryInput searchCategoryInput, FetchDataListener<WikiSearchResult> fetchDataListener) {
        return mWikiSearchListener.notifySpecificSearch(activity,searchCategoryInput,fetchDataListener);
    }
}
