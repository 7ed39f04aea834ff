/*
 * Shows two tag clouds on a search screen: recent searches loaded from local storage and hot tags
 * fetched remotely, both through the host activity. The host activity must implement
 * SearchContentListener and SearchKeyListener, and tapping any tag passes its text to searchKey.
 * Each onResume reloads the history, but requests hot tags only while none are cached. Clearing
 * deletes the stored tags and hides the recent section. A LocalTagsChangeEvent on EventBus
 * triggers a history reload, and the subscription lasts from onCreate to onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.LocalTagsChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.SearchContentListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.SearchKeyListener;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WikiSearchContentFragment extends JZTBaseFragment {
    @BindView(R.id.wiki_search_content_recent_layout)
    View wiki_search_content_recent_layout;
    @BindView(R.id.wiki_search_content_recent_tags)
    TagGroup wiki_search_content_recent_tags;
    @BindView(R.id.wiki_search_content_hot_layout)
    View wiki_search_content_hot_layout;
    @BindView(R.id.wiki_search_content_hot_tags)
    TagGroup wiki_search_content_hot_tags;
    private SearchContentListener mSearchContentListener;
    private List<String> historyList;
    private List<String> hotList;
    private SearchKeyListener mSearchKeyListener;


    /**
     * The empty Bundle matters: initArgs wires the listeners only when getArguments() is non-null,
     * so a fragment built without it would reach onResume with null listeners.
     */
    public static WikiSearchContentFragment newInstance() {
        WikiSearchContentFragment fragment = new WikiSearchContentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_wiki_search_content_layout;
    }

    @Override
    protected void initWithView(View view) {
        initArgs();
    }

    /**
     * Both casts are on the same activity, which must implement both interfaces or a
     * ClassCastException is thrown here.
     */
    private void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            mSearchContentListener = (SearchContentListener) getActivity();
            mSearchKeyListener = (SearchKeyListener) getActivity();
            wiki_search_content_hot_tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag, int tagPositon, int tagGroupViewId) {
                    mSearchKeyListener.searchKey(tag);
                }
            });
            wiki_search_content_recent_tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag, int tagPositon, int tagGroupViewId) {
                    mSearchKeyListener.searchKey(tag);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
    }

    private void fetchData() {
        fetchHistoryTag();
        fetchHotTag();
    }

    /**
     * History is re-read on every call; loadTags hides the recent section when storage returns
     * null or an empty list.
     */
    private void fetchHistoryTag() {
        List<String> list = mSearchContentListener.loadLocalTags(getContext());
        loadTags(wiki_search_content_recent_layout, wiki_search_content_recent_tags, list, true);
    }

    private void fetchHotTag() {
        // Hot tags are cached in hotList after the first non-empty result, so later resumes skip
        // the request; a failed or empty response leaves hotList unset, so the next resume asks
        // again.
        if (hotList == null || hotList.size() <= 0) {
            mSearchContentListener.fetchHotTags((RxAppCompatActivity) getActivity(), new FetchDataListener<HotTagResult>() {
                @Override
                public void success(HotTagResult hotTagResult) {
                    // A null result is ignored, keeping the section's current visibility, while a
                    // result with null or empty data hides the hot section.
                    if (hotTagResult != null) {
                        loadTags(wiki_search_content_hot_layout, wiki_search_content_hot_tags, hotTagResult.getData(), false);
                    }
                }

                @Override
                public void fail(Throwable e) {
                }

            });

        }
    }

    /**
     * Caches the list in historyList or hotList only when it is non-empty, then clears the old tag
     * views before setting the new ones. For example, ["a","b"] with isHistory true sets
     * historyList, shows the recent layout and renders two tags. An empty list only hides the
     * layout and leaves the previous cached list in place.
     */
    private void loadTags(View group, TagGroup tagGroup, List<String> list, boolean isHistory) {
        if (list != null && !list.isEmpty()) {
            if (isHistory) {
                historyList = list;
            } else {
                hotList = list;
            }
            group.setVisibility(View.VISIBLE);
            tagGroup.removeAllViews();
            tagGroup.setTags(list);
        } else {
            group.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.wiki_search_content_recent_del_icon)
    void click_wiki_search_content_recent_del_icon() {
        clear();
    }

    @OnClick(R.id.wiki_search_content_recent_del_tv)
    void click_wiki_search_content_recent_del_tv() {
        clear();
    }

    /**
     * Only the storage and the layout visibility change; the tag views and historyList stay as
     * they were until the next fetchHistoryTag rebuilds them from storage.
     */
    private void clear() {
        mSearchContentListener.clearLocalTags(getContext());
        wiki_search_content_recent_layout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription alive while the
        // fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only the recent-search tags; the hot tags are left untouched.
     */
    @Subscribe
    public void onLocalTagsChangeEvent(LocalTagsChangeEvent event) {
        fetchHistoryTag();
    }
}
