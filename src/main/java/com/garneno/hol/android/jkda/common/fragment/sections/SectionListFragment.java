/*
 * Overlay fragment that lists SectionBase entries in a RecyclerView over a covering layout and
 * slides the list in and out with YoYo animations. Subclasses supply the item layout, the
 * ViewHolder and the per-row binding, and the inner adapter calls these for each row. Clicking a
 * row reports it through OnSectionClick and then hides the overlay, and tapping outside the list
 * also hides it. Each hide that is not skipped first notifies OnCloseListener. Callers give data
 * through setList and can ask through isListShow whether the visible list holds objects of a given
 * class.
 */
package com.garneno.hol.android.jkda.common.fragment.sections;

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
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import android.animation.Animator;

import java.util.List;

public abstract class SectionListFragment<E extends SectionListFragment.SectionBase, K extends RecyclerView
    .ViewHolder>
    extends JZTBaseFragment {
  @BindView(R.id.if_layout)
  View if_layout;
  @BindView(R.id.if_list)
  RecyclerView if_list;

  private PESearchIfListAdapter adapter;
  private List<E> list;
  private OnSectionClick onSectionClick;
  private OnCloseListener onCloseListener;

  public void setOnSectionClick(OnSectionClick onSectionClick) {
    this.onSectionClick = onSectionClick;
  }

  public void setOnCloseListener(OnCloseListener onCloseListener) {
    this.onCloseListener = onCloseListener;
  }

  @Override protected int getContentViewResId() {
    return com.garneno.hol.android.jkda.common.R.layout.fragment_pe_search_if_list;
  }

  @Override protected void initWithView(View view) {
    adapter = new PESearchIfListAdapter();
    if_list.setAdapter(adapter);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    if_list.setLayoutManager(layoutManager);
    if_layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        animation(false);
      }
    });
  }

  @OnClick(R.id.if_layout)
  void clickOutSide() {
    animation(false);
  }

  /**
   * Returns false when the overlay is gone, or the list is null, empty or starts with null.
   * Otherwise only the first entry's object is checked, so a mixed list is judged by its first
   * element.
   */
  public boolean isListShow(Class c) {
    if (if_layout.getVisibility() == View.GONE) {
      return false;
    }
    return list == null || list.isEmpty() || list.get(0) == null ? false : c.isInstance(list.get(0).getObject());
  }

  public List<E> getList() {
    return list;
  }

  public void setList(List<E> list) {
    setList(list, false);
  }

  /**
   * A null or empty list hides the overlay at once, without animation, and keeps the previously
   * stored list. A non-empty list replaces the stored one, and setting the adapter again makes the
   * RecyclerView lay the rows out anew.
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

  private YoYo.YoYoString yoYoString1;
  private YoYo.YoYoString yoYoString2;
  private boolean lastShow;

  /**
   * A show is skipped when the overlay is already visible, unless the last call was a hide whose
   * fade is still running. In that case the show reverses the hide partway through. A hide is
   * skipped when the overlay is already gone.
   */
  public void animation(final boolean isShow) {
    if (isShow && if_layout.getVisibility() == View.VISIBLE
        && (lastShow || yoYoString2 == null || !yoYoString2.isRunning())){
      return;
    }
    if (!isShow && if_layout.getVisibility() == View.GONE){
      return;
    }
    lastShow = isShow;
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

    // Stops the running animations first so the new pair does not compete with the old ones over
    // the same views.
    if (this.yoYoString1 != null && this.yoYoString1.isRunning()) {
      this.yoYoString1.stop(false);
    }
    if (this.yoYoString2 != null && this.yoYoString2.isRunning()) {
      this.yoYoString2.stop(false);
    }
    this.yoYoString1 = YoYo.with(technique1)
        .duration(500)
        .playOn(if_list);
    // This fade controls visibility. At the start it makes the overlay visible in both directions,
    // so the fade-out can be seen. At the end it leaves the overlay visible or gone. The list
    // slide runs alongside it for the same 500 ms.
    this.yoYoString2 = YoYo.with(technique2)
        .duration(500)
        .withListener(new Animator.AnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {
            if_layout.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationEnd(Animator animation) {
            if_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
          }

          @Override public void onAnimationCancel(Animator animation) {
          }

          @Override public void onAnimationRepeat(Animator animation) {
          }
        })
        .playOn(if_layout);
  }

  protected abstract K getHolder(View itemView);

  @LayoutRes
  protected abstract int getListLayout();

  protected abstract void handleItemWithHolder(E e, K k, int position);

  public static class SectionBase {
    private Object object;

    public Object getObject() {
      return object;
    }

    public void setObject(Object object) {
      this.object = object;
    }
  }

  private class PESearchIfListAdapter extends RecyclerView.Adapter<K> {
    @Override public K onCreateViewHolder(ViewGroup parent, int viewType) {
      int layout = getListLayout();
      // A layout id of 0 means no item layout was given, so row creation fails at once with an
      // exception.
      if (layout == 0) {
        throw new IllegalArgumentException("必须提供list item布局文件");
      }
      View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      K k = getHolder(view);
      if (k == null) {
        throw new IllegalArgumentException("必须提供list Holder对象");
      }
      return k;
    }

    /**
     * The click listener captures this row's entry and position, so each rebind replaces it with
     * the current values.
     */
    @Override public void onBindViewHolder(K k, final int position) {
      final E e = list.get(position);
      handleItemWithHolder(e, k, position);
      k.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (onSectionClick != null) {
            onSectionClick.onClick(e, position);
          }
          // Hides the overlay after every row click, whether or not a click listener is set.
          animation(false);
        }
      });
    }

    @Override public int getItemCount() {
      // Reports zero rows until setList first stores a non-empty list.
      return list == null ? 0 : list.size();
    }
  }

  public interface OnSectionClick {
    void onClick(SectionBase sectionBase, int position);
  }

  public interface OnCloseListener {
    void onClose();
  }
}
