/*
 * Template fragment that shows a vertical RecyclerView of serializable items inside a
 * pull-to-refresh frame, with a ViewAnimator switching between the list, an empty page and a
 * loading page. onCreateViewLazy builds the views, restores items and the list state from the
 * saved Bundle, sets up the adapter and then calls firstEnter, unless restored items are shown.
 * firstEnter shows cached items from getCacheFromLocal when there are any; otherwise it shows
 * loading and posts startRefresh after minRefreshingTime. Subclasses implement startRefresh to
 * load data into items. The inner RecyclerViewAdapter reads the fragment's items and mListState
 * directly and, when hasFooter is true, appends a footer row whose ViewAnimator reflects
 * mListState.
 */
package com.garneno.hol.android.jkda.list.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.CustomLinearLayoutManager;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * list Template for Fragment.
 */
public abstract class ItemListFragment<E extends Serializable, VH extends ItemListFragment.Holder> extends DialogFragment implements ItemListClickListener<E>, PtrHandler {

    /**
     * Delay in milliseconds that postDelayRefresh keeps the loading page up before startRefresh
     * runs.
     */
    protected int minRefreshingTime = 1111;

    /**
     * Last visibility requested through setListShown; the animator only changes away from the
     * hidden page when the request differs from this, so postDelayRefresh sets it to true before
     * hiding.
     */
    protected boolean listShown;

    /**
     * While true, it blocks pull-to-refresh in checkCanDoRefresh and retry clicks on the
     * no-network page.
     */
    protected boolean isLoading = false;

    protected boolean isFooterGone = true;

    protected ViewAnimator mViewAnimator;
    /**
     * Created in onCreateViewLazy, so firstEnter and postDelayRefresh must not run before the view
     * exists; it stays null until then, which onDestroyView checks.
     */
    private Handler handler;
    /**
     * Backing list read by the adapter; null counts as empty throughout, and the list is written
     * to the instance state Bundle.
     */
    protected List<E> items;
    /**
     * Drives the footer row in refreshFooter; only Finished and Gone survive a saved instance
     * state.
     */
    protected ListState mListState = ListState.Gone;

    protected RecyclerView recyclerView;

    protected PtrClassicFrameLayout ptrFrameLayout;

    protected PageTipView noNetView;

    protected PageTipView noDataView;

    /**
     * Called from configureAdapter while the view is built; the result is cast back to
     * RecyclerViewAdapter by fetchCache and getRecyclerAdapter.
     */
    protected abstract RecyclerViewAdapter createAdapter();

    /**
     * Return null or an empty list when there is no cache; a non-empty result replaces items in
     * getCacheElements.
     */
    protected abstract List<E> getCacheFromLocal();

    /**
     * Replaces the backing list without notifying the adapter; call notifyDataSetChanged or
     * setListShown afterwards to update the screen.
     */
    public void setItems(List<E> items) {
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hook run in onCreate, before any view exists.
        createPagerHere();


    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.list_layout);
        handler = new Handler();
        // The state string is only written for Finished or Gone, so any other saved state comes
        // back as Loading.
        if (savedInstanceState != null) {
            mListState = ListState
                    .valueOf(savedInstanceState.getString("listState",
                            ListState.Loading.name()));
        }
        // Items are restored only while needRestoreStates is true, and the cast expects the
        // ArrayList written by onSaveInstanceState.
        if (needRestoreStates() && savedInstanceState != null) {
            items = (ArrayList<E>) savedInstanceState.getSerializable("items");
        }
        // Runs before the view fields below are assigned, so recyclerView and the tip views are
        // still unset on first creation.
        handleStates(savedInstanceState);

        mViewAnimator = (ViewAnimator) findViewById(R.id.list_animator);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.comic_list_refresh);

        recyclerView = (RecyclerView) findViewById(android.R.id.list);

        final int bgColor = getBgColor();
        // A positive value is treated as a color resource id, not a color; 0 keeps the layout
        // background.
        if (bgColor > 0) {
            recyclerView.setBackgroundColor(recyclerView.getResources().getColor(bgColor));
        }

        customizeRecyclerView(recyclerView);

        noNetView = (PageTipView) findViewById(R.id.iv_no_net);
        noDataView = (PageTipView) findViewById(R.id.iv_no_data);

        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.list_root);

        // Optional extra views go into the root LinearLayout, the top one at index 0 so it sits
        // above the list.
        View topView = getTopFunctionLayout(linearLayout);
        if (topView != null) {
            linearLayout.addView(topView, 0);
        }

        View bottomView = getBottomFunctionLayout(linearLayout);
        if (bottomView != null) {
            linearLayout.addView(bottomView);
        }

        // This only enables the frame; checkCanDoRefresh still refuses pulls unless hasRefresh is
        // true.
        ptrFrameLayout.setEnabled(isRefreshable());
        Context cxt = ptrFrameLayout.getContext();
        PtrUIHandler header = createRefreshHeader(cxt);
        // The header is both a View and a PtrUIHandler, so it is set as the header view and also
        // registered to follow the pull progress.
        if (header != null) {
            View headerRealView = ((View) header);
            ptrFrameLayout.setHeaderView(headerRealView);
            ptrFrameLayout.addPtrUIHandler(header);
        }
        ptrFrameLayout.setPtrHandler(this);

        recyclerView.setItemAnimator(null);

        configTabs(savedInstanceState);

        // restore notshow view data
        int layoutDrawableID = getNoNetViewTextId();
        // Each of the four id hooks is applied only when positive, so the default 0 keeps the
        // layout's values; PageTipView.setText(int) writes the button text and makes the button
        // visible.
        if (layoutDrawableID > 0) {
            noNetView.setText(layoutDrawableID);
        }
        layoutDrawableID = getNoNetViewImageId();
        if (layoutDrawableID > 0) {
            noNetView.setImageResource(layoutDrawableID);
        }

        layoutDrawableID = getNoDataViewTextId();
        if (layoutDrawableID > 0) {
            noDataView.setText(layoutDrawableID);
        }
        layoutDrawableID = getNoDataViewImageId();
        if (layoutDrawableID > 0) {
            noDataView.setImageResource(layoutDrawableID);
        }
        //if has refreshview, add onclickListener
        if (hasRefresh()) {
            noNetView.setOnClickListener(mOnClickListener);
            noNetView.setBottomOnClickListener(mOnClickListener);
        }

        // Must run before firstEnter, because fetchCache reads the adapter from recyclerView and
        // returns false when none is set.
        configureLayoutMangmentAndAdapter();

        init();

        // Fetching is skipped only when restoring is enabled and the Bundle gave back a non-empty
        // list; for example, a rotation with 10 saved items keeps them and starts no refresh.
        if (savedInstanceState == null || items == null || items.isEmpty()
                || !needRestoreStates()) {
            firstEnter();
        }

    }

    protected void init() {

    }

    protected int getBgColor() {
        return 0;
    }

    protected void customizeRecyclerView(RecyclerView recyclerView) {
        // The divider decoration comes from getDividerLayout; subclasses that override this method
        // also replace this divider step.
        if (!isNoDivider()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), getDividerLayout());
            SimpleListDividerDecorator decorator =
                    new SimpleListDividerDecorator(drawable, false);
            recyclerView.addItemDecoration(decorator);
        }
    }

    /**
     * 设置暂无数据显示
     */
    protected void setNoDataClick(String tip, int resId, View.OnClickListener mOnClickListener) {
        noDataView.setBottomOnClickListener(tip, resId, mOnClickListener);
    }

    protected int getDividerLayout() {
        return R.drawable.order_list_narrow_divider;
    }

    protected boolean isNoDivider() {
        return false;
    }

    protected boolean supportsViewElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected boolean needRestoreStates() {
        return true;
    }

    protected View getTopFunctionLayout(ViewGroup parentLayout) {
        return null;
    }

    protected View getBottomFunctionLayout(ViewGroup parentLayout) {
        return null;
    }


    protected void handleStates(Bundle savedInstanceState) {

    }

    /**
     * Only valid after onCreateViewLazy, since ptrFrameLayout is null before then.
     */
    public boolean isRefreshing() {
        return ptrFrameLayout.isRefreshing();
    }

    public void setNoDataText(@StringRes int msgId, @DrawableRes int resourceId) {
        // The int overload of PageTipView.setText sets the button text, while the String overload
        // below sets the label.
        noDataView.setText(msgId);
        noDataView.setImageResource(resourceId);
    }

    public void setNoDataText(String msg) {
        noDataView.setText(msg);
    }

    protected boolean isRefreshable() {
        return true;
    }


    protected void configTabs(Bundle savedInstanceState) {

    }

    protected void createPagerHere() {

    }

    protected boolean hasRefresh() {
        return false;
    }

    /**
     * The default retry restarts the initial fetch, which clears items and shows loading.
     */
    protected void onEmptyViewClick(View v) {
        firstTimeFetch();
    }

    protected int getNoNetViewTextId() {
        return 0;
    }

    protected int getNoNetViewImageId() {
        return 0;
    }

    protected int getNoDataViewTextId() {
        return 0;
    }

    protected int getNoDataViewImageId() {
        return 0;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Clicks that arrive during a load are dropped, so a retry cannot start a second load.
            if (isLoading) {
                return;
            }
            onEmptyViewClick(arg0);
        }
    };

    /**
     * Return a view that also implements PtrUIHandler to replace the frame's header; null leaves
     * the frame's header as it is.
     */
    protected <T extends View & PtrUIHandler> T createRefreshHeader(Context cxt) {

        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // A pull is allowed only when hasRefresh is true, all three views are non-null and no load
        // is running; the library's default check then decides from the content's scroll position.
        return hasRefresh() && frame != null && content != null && header != null && !isLoading
                ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The same startRefresh is used by the delayed runnable, so a pull and the first load
        // share one code path.
        startRefresh();
    }

    /**
     * Runs on pull-to-refresh and from the delayed runnable posted by firstEnter or
     * postDelayRefresh.
     */
    protected abstract void startRefresh();

    protected void configureAdapter() {
        recyclerView.setAdapter(createAdapter());
    }

    protected void configureLayoutMangmentAndAdapter() {
        // When isUsable returns false, recyclerView gets no adapter and fetchCache then returns
        // false.
        if (isUsable()) {
            LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            configureAdapter();
        }
    }

    /**
     * list显示,no delay
     */
    protected void showList() {
        setListShown(true, false);
    }

    protected void showError(Exception e, int tip) {
    }

    protected void autoRefresh() {
        // Starts the frame's refresh from code, which leads to onRefreshBegin and startRefresh.
        ptrFrameLayout.autoRefresh(true);
    }

    public boolean isEmpty() {
        return (items == null || items.isEmpty());
    }

    /**
     * Load cached items through the adapter; returns true when cache was found.
     */
    protected boolean fetchCache() {
        // Casts the adapter installed by configureAdapter; a null adapter counts as no cache.
        ItemListFragment<E, VH>.RecyclerViewAdapter adapter = (ItemListFragment<E, VH>.RecyclerViewAdapter) recyclerView.getAdapter();
        return adapter != null ? adapter.getCacheElements() : false;
    }

    /**
     * Handle cache or fresh fetch case
     */
    protected void firstEnter() {
        // HAVE CACHE
        if (fetchCache()) {
            // Even when cached items are shown, a fresh load follows after 200 ms; any pending run
            // is removed first so only one is queued.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 200L);
        } else {
            // NO CACHE, fetch for first time
            firstTimeFetch();
        }
    }

    protected void firstTimeFetch() {
        // Overridable; the default clears items and shows loading before the delayed refresh.
        postDelayRefresh();
    }

    protected void postDelayRefresh() {
        // Removing pending runs first stops repeated calls from stacking several startRefresh
        // calls.
        handler.removeCallbacks(runnable);
        if (items != null) {
            items.clear();
        }
        // Forcing true makes setListShown(false) take its changing branch and switch to animator
        // child 2, even if the list was already hidden.
        listShown = true;
        setListShown(false);
        // show loading, then refresh disappear and then fetch
        handler.postDelayed(runnable, minRefreshingTime);
    }

    /**
     * Shared by firstEnter and postDelayRefresh, so removeCallbacks can cancel whichever start is
     * pending.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            startRefresh();
        }
    };

    @Override
    public void onDestroyView() {
        // handler is null when the view was never created; removing the runnable stops
        // startRefresh from running after the view is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    protected RecyclerViewAdapter getRecyclerAdapter() {
        // Returns null before the view exists or when no adapter is set.
        return recyclerView != null ? (RecyclerViewAdapter) recyclerView
                .getAdapter() : null;
    }

    /**
     * Notify that the data in the Adapter has changed.
     */
    protected ItemListFragment<E, VH> notifyDataSetChanged() {
        RecyclerView.Adapter root = getRecyclerAdapter();
        if (root != null) {
            root.notifyDataSetChanged();
        }

        return this;
    }

    /**
     * Set Adapter for {@link RecyclerView}.
     *
     * @param adapter The adapter to use
     */
    protected ItemListFragment<E, VH> setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null && adapter != null) {
            // setHasStableIds has to come before setAdapter, because RecyclerView rejects the
            // change once the adapter has observers.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        }
        return this;
    }

    public ItemListFragment<E, VH> setListShown(boolean shown) {
        return setListShown(shown, false);
    }

    /**
     * Animator children are 0 for a shown list with items, 1 for a shown list with no items, and 2
     * when hidden; asking to hide twice leaves the current child unchanged.
     */
    public ItemListFragment<E, VH> setListShown(final boolean shown,
                                                boolean animate) {
        if (isUsable()) {
            if (shown == listShown) {
                if (shown) {
                    if (items != null && !items.isEmpty()) {
                        setAnimatorChild(0);
                    } else {
                        setAnimatorChild(1);
                    }
                }
            } else {

                listShown = shown;
                if (shown) {
                    if (items != null && !items.isEmpty()) {
                        setAnimatorChild(0);
                    } else {
                        setAnimatorChild(1);
                    }
                } else {
                    setAnimatorChild(2);
                }
            }
        }

        return this;
    }

    private void setAnimatorChild(int child) {
        int displayedChild = mViewAnimator.getDisplayedChild();
        // setDisplayedChild is called only when the requested child differs from the one already
        // shown.
        if (child != displayedChild) {
            mViewAnimator.setDisplayedChild(child);
        }
    }

    protected ItemListFragment<E, VH> setEmptyText(String message) {
        if (noNetView != null) {
            noNetView.setText(message);
        }
        return this;
    }

    protected ItemListFragment<E, VH> setEmptyText(int resId) {
        if (noNetView != null) {
            // Goes through PageTipView.setText(int), which sets the no-network page's button text
            // and makes the button visible.
            noNetView.setText(resId);
        }
        return this;
    }


    @Override
    public void onListItemClick(View v, int position, E item) {
    }

    @Override
    public boolean onListItemLongClick(View v, int position, E item) {
        return false;
    }

    protected boolean hasFooter() {
        return false;
    }

    /**
     * Loading shows footer child 2 and Error shows child 0; Refresh, Gone and Finished hide the
     * whole footer. holder.viewAnimator is set only for footer holders, by configFooter.
     */
    protected void refreshFooter(Holder holder) {
        if (hasFooter()) {

            ViewAnimator footer = holder.viewAnimator;
            if (footer != null) {
                switch (mListState) {

                    case Loading:
                        footer.setVisibility(View.VISIBLE);
                        footer.setDisplayedChild(2);
                        break;
                    case Refresh:
                        footer.setVisibility(View.GONE);
                        break;
                    case Gone:
                        footer.setVisibility(View.GONE);
                        break;
                    case Error:
                        footer.setVisibility(View.VISIBLE);
                        footer.setDisplayedChild(0);
                        break;
                    case Finished:
                        footer.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        } else {
            holder.viewAnimator.setVisibility(View.GONE);
        }
    }

    protected void setListState(ListState listState) {
        mListState = listState;
        // Notifying the whole adapter rebinds the footer row, so refreshFooter shows the new
        // state.
        notifyDataSetChanged();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null list is saved as null, so restoring yields null items and firstEnter runs again.
        outState.putSerializable("items", (ArrayList<E>) items);
        // Loading, Error and Refresh are not saved and come back as Loading, the default in
        // onCreateViewLazy.
        if (mListState == ListState.Finished || mListState == ListState.Gone) {
            outState.putString("listState", mListState.name());
        }
    }

    /**
     * When true, the adapter counts and reads rows through getLocalDataCount and getLocalItem
     * instead of items, and adds no footer row.
     */
    protected boolean isCursor() {
        return false;
    }

    protected int getLocalDataCount() {
        return 0;
    }

    protected E getLocalItem(int position) {
        return null;
    }

    /**
     * Base holder for regular rows and for the footer; viewAnimator is filled only for footer
     * holders.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView grid_book_info;
        public TextView grid_book_update_num;
        public ImageView image_flag;// 封面上是否显示标志
        ViewAnimator viewAnimator;

        public Holder(View view) {
            super(view);
        }
    }

    /**
     * Hides the cover flag before each bind because holders are reused; handleHolderImage shows it
     * again for elements that need it.
     */
    protected void initialHolderImage(VH holder) {
        if (holder.image_flag != null) {
            holder.image_flag.setVisibility(View.GONE);
        }
    }

    protected void handleHolderImage(VH holder, E element) {
        if (isCoverFlagShow(element)) {
            holder.image_flag.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isCoverFlagShow(E element) {
        return false;
    }


    /**
     * Inner adapter that reads the enclosing fragment's items, mListState and hooks directly; its
     * constructor needs getActivity() for the inflater, so create it while the fragment is
     * attached.
     */
    public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<VH> {

        protected boolean mHasFooter = false;
        protected final LayoutInflater mLayoutInflater;

        public RecyclerViewAdapter() {
            mLayoutInflater = LayoutInflater.from(getActivity());

            // Stable ids are set before the adapter is attached, and getItemId below returns the
            // position.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            // Example: 5 items with a footer give 6 rows, with the footer at position 5; a null or
            // empty list gives 0 rows and no footer. mHasFooter is refreshed here and then used by
            // getItem.
            int count = 0;
            if (!isCursor()) {
                mHasFooter = hasFooter();
                if (items == null || items.size() == 0) {
                    count = 0;
                } else {
                    count = mHasFooter ? items.size() + 1 : items.size();
                }
            } else {
                count = getLocalDataCount();
            }
            return count;
        }

        public E getItem(int position) {
            if (isCursor()) {
                return getLocalItem(position);
            } else {
                // Returns null for the footer row, and items.get(position) for a regular row.
                return (mHasFooter && position == getItemCount() - 1) ? null : items.get(position);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Type 1 is the footer and 0 a regular row; this reads hasFooter directly rather than
            // the cached mHasFooter.
            return hasFooter() && position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            VH holder;

            if (viewType == 1) {
                View view = mLayoutInflater.inflate(getFooterResourceId(), parent, false);
                holder = createHolder(view);
                configFooter(holder);
            } else {
                View view = mLayoutInflater.inflate(getListItemLayoutId(), parent, false);
                holder = createHolder(view);
                configListHolder(holder);
                // A null holder from createHolder for a regular row raises
                // IllegalArgumentException.
                if (holder == null) {
                    throw new IllegalArgumentException("view holder can't be null!");
                }
            }

            return holder;
        }


        /**
         * Get unique long identifier of item at position.
         */
        @Override
        public long getItemId(int position) {
            // The position is the stable id, so ids shift when rows are inserted or removed above.
            return position;
        }


        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                refreshFooter(holder);
            } else {
                initialListItemHolder(holder);
                handleListItemContentPre(holder, position);
                // The position and element are captured at bind time; the listeners report those
                // values until the row is bound again.
                final E e = getItem(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onListItemClick(arg0, position, e);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onListItemLongClick(v, position, e);
                    }
                });
            }
        }

        protected void initialListItemHolder(VH holder) {
            initialHolderImage(holder);
        }

        protected void handleListItemContentPre(VH holder, int position) {
            // handleHolderImage runs before the subclass's handleListItemContent, so the cover
            // flag is already set when the subclass binds the row.
            E e = getItem(position);
            handleHolderImage(holder, e);
            handleListItemContent(holder, e, position);
        }

        protected void configFooter(VH holder) {
            holder.viewAnimator = (ViewAnimator) holder.itemView.findViewById(R.id.list_footer);
        }

        protected void configListHolder(VH holder) {
        }

        protected int getFooterResourceId() {
            return R.layout.list_footer_view;
        }

        protected abstract VH createHolder(View view);

        protected abstract int getListItemLayoutId();

        protected abstract void handleListItemContent(VH holder, E element, int position);

        /**
         * Replaces items with a non-empty cache, sets the footer state to Gone, refreshes the
         * adapter and shows the list; with a null or empty cache it returns false and leaves items
         * as they are.
         */
        public boolean getCacheElements() {
            boolean has;
            List<E> list = getCacheFromLocal();
            if (list != null && !list.isEmpty()) {
                items = list;
                setListState(ListState.Gone);
                notifyDataSetChanged();
                showList();
                has = true;
            } else {
                has = false;
            }
            return has;
        }
    }
}
