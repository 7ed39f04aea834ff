/*
 * Shows a list of sections in an overlay, and leaves the row layout, the holder and the filling of
 * each row to subclasses. setList stores the items and can animate the overlay in. The inner
 * adapter reads that shared list, and on a row tap it reports the item to OnSectionClick and hides
 * the overlay. animation plays two 500 ms animations together: one slides the RecyclerView and one
 * fades the backdrop, and the fade's listener sets the backdrop's visibility. The views must be
 * bound and initWithView must have run before setList or animation is called.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.fragments.JZTBaseFragment;
import android.animation.Animator;

import java.util.List;

public abstract class SectionListFragment<E extends SectionListFragment.SectionBase, K extends RecyclerView.ViewHolder> extends JZTBaseFragment {

    /**
     * Base for list items; isListShow type-checks the wrapped object to tell what kind of data is
     * currently listed.
     */
    public static class SectionBase {
        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    @BindView(R.id.if_layout)
    View if_layout;

    @BindView(R.id.if_list)
    RecyclerView if_list;

    private PESearchIfListAdapter adapter;
    private List<E> list;

    private OnSectionClick onSectionClick;
    private OnCloseListener onCloseListener;
    private YoYo.YoYoString yoYoString1;
    private YoYo.YoYoString yoYoString2;

    public void setOnSectionClick(OnSectionClick onSectionClick) {
        this.onSectionClick = onSectionClick;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pe_search_if_list;
    }

    /**
     * Attaches the adapter and a vertical LinearLayoutManager, then makes a tap on the backdrop
     * hide the overlay. The binding also sets a click listener on if_layout that calls
     * clickOutSide. A view keeps only one click listener, so whichever is set later wins, and both
     * call animation(false).
     */
    @Override
    protected void initWithView(View view) {
        adapter = new PESearchIfListAdapter();
        if_list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        if_list.setLayoutManager(layoutManager);

        if_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animation(false);
            }
        });
    }

    /**
     * Gets the row layout, the holder and the row filling from the subclass, and throws
     * IllegalArgumentException when getListLayout returns 0 or getHolder returns null.
     */
    private class PESearchIfListAdapter extends RecyclerView.Adapter<K> {

        @Override
        public K onCreateViewHolder(ViewGroup parent, int viewType) {
            @LayoutRes int layout = getListLayout();
            if (layout == 0) {
                throw new IllegalArgumentException("必须提供list item布局文件");
            }

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);

            K holder = getHolder(view);

            if (holder == null) {
                throw new IllegalArgumentException("必须提供list Holder对象");
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(K holder, final int position) {
            // position is captured at bind time, so a tap reports the index the row had when it
            // was last bound.
            final E e = list.get(position);
            handleItemWithHolder(e, holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSectionClick != null) {
                        onSectionClick.onClick(e, position);
                    }
                    animation(false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * True only when the overlay is not GONE and the first item's wrapped object is an instance of
     * c; a null or empty list, a null first item or a null wrapped object all give false.
     */
    public boolean isListShow(Class c) {
        if (if_layout.getVisibility() == View.GONE) {
            return false;
        } else {
            if (list == null || list.isEmpty() || list.get(0) == null) {
                return false;
            } else {
                return c.isInstance(list.get(0).getObject());
            }
        }
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.setList(list, false);
    }

    /**
     * A null or empty list hides the overlay at once, with no animation and no close callback, and
     * keeps the stored list, so getList still returns the old one. Otherwise the list is stored
     * and re-attaching the adapter makes the RecyclerView rebuild its rows from it.
     */
    public void setList(List<E> list, boolean isAnimation) {
        if (list == null || list.isEmpty()) {
            if_layout.setVisibility(View.GONE);
        } else {
            this.list = list;
            if_list.setAdapter(adapter);
            if (isAnimation) {
                animation(true);
            }
        }
    }

    public void animation(final boolean isShow) {
        // Skips a request the overlay already meets, showing while VISIBLE or hiding while GONE,
        // so repeated calls neither replay the animation nor fire OnCloseListener again.
        if ((isShow && if_layout.getVisibility() == View.VISIBLE) || (!isShow && if_layout.getVisibility() == View.GONE)) {
            return;
        }

        if (!isShow && onCloseListener != null) {
            onCloseListener.onClose();
        }

        Techniques technique1;
        Techniques technique2;
        if (isShow) {
            technique1 = Techniques.SlideInDown;
            technique2 = Techniques.FadeIn;
        } else {
            technique1 = Techniques.SlideOutUp;
            technique2 = Techniques.FadeOut;
        }

        // Animations still running from an earlier call are stopped first, so a show and a hide
        // never play on the same views at once.
        if (yoYoString1 != null && yoYoString1.isRunning()) {
            yoYoString1.stop(false);
        }
        if (yoYoString2 != null && yoYoString2.isRunning()) {
            yoYoString2.stop(false);
        }

        yoYoString1 = YoYo.with(technique1)
                .duration(500)
                .playOn(if_list);

        yoYoString2 = YoYo.with(technique2)
                .duration(500)
                .withListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        if_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // A hide sets GONE only at the end, so until then isListShow and the guard
                        // above still treat the overlay as shown.
                        if_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }
                })
                .playOn(if_layout);
    }

    @OnClick(R.id.if_layout)
    void clickOutSide() {
        animation(false);
    }

    @LayoutRes
    protected abstract int getListLayout();

    protected abstract K getHolder(View view);

    protected abstract void handleItemWithHolder(E e, K holder, int position);

    public interface OnSectionClick {
        void onClick(SectionBase e, int position);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
