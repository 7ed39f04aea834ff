/*
 * Connects a HealthRecordHomeFragment, or a subclass, to the views of its inflated layout. The
 * constructor looks up each view by resource id under the given root and stores it in a field of
 * the fragment. For twelve views it also installs a debouncing click listener that forwards the
 * tap to a no-argument method on the fragment. Those twelve views are kept in private fields here
 * as well, because four of them have no fragment field and unbind must reach all of them to detach
 * their listeners. The expected order is to construct once after the layout exists and to unbind
 * once when the views are torn down, since a second unbind throws.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

/**
 * The type parameter lets one binding serve any subclass of the fragment, because it only touches
 * fields and methods that such a subclass inherits.
 */
public class HealthRecordHomeFragment_ViewBinding<T extends HealthRecordHomeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the very end of unbind; unbind treats null here as
     * proof that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of the twelve private View fields holds a view that got a click listener, kept only so
     * unbind can remove it. memberLayoutView, bluetoothLayoutView, jkdaLayoutView and
     * jkbgLayoutView have no counterpart on the fragment, so these fields are the only references
     * the binding keeps to those four views.
     */
    private View memberAddLayoutView;
    private View membersLayoutView;
    private View memberLayoutView;
    private View memberShowLayoutView;
    private View itemTxLayoutView;
    private View itemXyLayoutView;
    private View itemXtLayoutView;
    private View itemXzsxLayoutView;
    private View itemNsLayoutView;
    private View bluetoothLayoutView;
    private View jkdaLayoutView;
    private View jkbgLayoutView;

    /**
     * Call this only after the fragment's layout has been inflated into source, because every
     * lookup here is required. ButterKnife's findRequiredView throws IllegalStateException when an
     * id is missing under source, and the message names the field or method from the description
     * string. findRequiredViewAsType also fails when the view is not of the requested class. The
     * target parameter is final because the anonymous listeners capture it.
     */
    public HealthRecordHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Typing these as ViewGroup makes a layout whose element at the id is not a container fail
        // here at bind time, instead of failing later when the fragment uses the field.
        target.health_record_data_layout = Utils.findRequiredViewAsType(source, R.id.health_record_data_layout, "field 'health_record_data_layout'", ViewGroup.class);
        target.health_record_content_layout = Utils.findRequiredViewAsType(source, R.id.health_record_content_layout, "field 'health_record_content_layout'", ViewGroup.class);
        // Plain findRequiredView does no cast, so this lookup places no class demand on the layout
        // element.
        target.health_record_avatar_layout = Utils.findRequiredView(source, R.id.health_record_avatar_layout, "field 'health_record_avatar_layout'");

        // Typed as Fresco's SimpleDraweeView, so the layout must use that class, or a subclass of
        // it, at these ids, or binding fails with a cast error.
        target.health_record_weather = Utils.findRequiredViewAsType(source, R.id.health_record_weather, "field 'health_record_weather'", SimpleDraweeView.class);
        target.health_record_avatar_icon = Utils.findRequiredViewAsType(source, R.id.health_record_avatar_icon, "field 'health_record_avatar_icon'", SimpleDraweeView.class);

        target.health_record_avatar = Utils.findRequiredViewAsType(source, R.id.health_record_avatar, "field 'health_record_avatar'", SimpleDraweeView.class);
        target.health_record_step_icon = Utils.findRequiredViewAsType(source, R.id.health_record_step_icon, "field 'health_record_step_icon'", SimpleDraweeView.class);
        // The two step texts and the login text are cast to TextView, so any TextView subclass is
        // accepted at these ids.
        target.health_record_step_num = Utils.findRequiredViewAsType(source, R.id.health_record_step_num, "field 'health_record_step_num'", TextView.class);
        target.health_record_step_dis = Utils.findRequiredViewAsType(source, R.id.health_record_step_dis, "field 'health_record_step_dis'", TextView.class);
        target.health_record_step_layout = Utils.findRequiredView(source, R.id.health_record_step_layout, "field 'health_record_step_layout'");
        target.health_record_login = Utils.findRequiredViewAsType(source, R.id.health_record_login, "field 'health_record_login'", TextView.class);

        // The two status views are bound as plain View, so any view class works at these ids.
        target.health_record_new_message_status = Utils.findRequiredView(source, R.id.health_record_new_message_status, "field 'health_record_new_message_status'");
        target.health_record_report_new_message_status = Utils.findRequiredView(source, R.id.health_record_report_new_message_status, "field 'health_record_report_new_message_status'");

        // The description names both the field and the click method, so a missing-id error reports
        // everything that depends on this view. The same instance goes to the fragment field and
        // to memberAddLayoutView. Because of that, nulling the fragment field in unbind does not
        // stop unbind from detaching the listener.
        View view = Utils.findRequiredView(source, R.id.health_record_member_add_layout, "field 'health_record_member_add_layout' and method 'clickAddMember'");
        target.health_record_member_add_layout = view;
        memberAddLayoutView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. After a click it stays disabled until a runnable it posts to the view has
        // run, so a second tap in that window is ignored, whether it lands on this view or on any
        // other bound view here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not this.target. It
                // would keep calling the fragment even after unbind nulls this.target, which is
                // why unbind must also detach every listener.
                target.clickAddMember();
            }
        });

        // This view is bound both to a fragment field and to clickMemberHeaderLayout. unbind
        // clears the field among the first assignments and removes the listener near the end, and
        // both steps are needed.
        view = Utils.findRequiredView(source, R.id.health_record_members_layout, "field 'health_record_members_layout' and method 'clickMemberHeaderLayout'");
        target.health_record_members_layout = view;
        membersLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickMemberHeaderLayout();
            }
        });

        // These are the android.support.design classes. A layout that puts a different class at
        // these ids, even one with the same simple name from another package, fails the cast
        // check.
        target.collapse_toolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapse_toolbar'", CollapsingToolbarLayout.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);


        target.health_record_member_show_avatar = Utils.findRequiredViewAsType(source, R.id.health_record_member_show_avatar, "field 'health_record_member_show_avatar'", SimpleDraweeView.class);
        target.health_record_member_text = Utils.findRequiredViewAsType(source, R.id.health_record_member_text, "field 'health_record_member_text'", TextView.class);
        // This must be the android.support.v7 RecyclerView class, or a subclass of it, at this id.
        target.health_record_member_recycler_view = Utils.findRequiredViewAsType(source, R.id.health_record_member_recycler_view, "field 'health_record_member_recycler_view'", RecyclerView.class);

        target.health_record_members_bg_layout = Utils.findRequiredView(source, R.id.health_record_members_bg_layout, "field 'health_record_members_bg_layout'");
        // This view is bound only for its click. The description names just the method and nothing
        // is stored on the fragment, so memberLayoutView is the only reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.health_record_member_layout, "method 'clickMemberLayout'");
        memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickMemberLayout();
            }
        });

        // Unlike memberLayoutView, this clickable view is also exposed to the fragment as a field.
        view = Utils.findRequiredView(source, R.id.health_record_member_show_layout, "field 'health_record_member_show_layout' and method 'clickMemberShowLayout'");
        target.health_record_member_show_layout = view;
        memberShowLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickMemberShowLayout();
            }
        });

        // The content texts come in groups keyed tx, xy*, xt, xz* and ns, each with number,
        // description and type texts. The xy group has three number and three type texts but one
        // description, and the xz group has four of each with the single xzsx description.
        target.health_record_content_tx_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_tx_num_text, "field 'health_record_content_tx_num_text'", TextView.class);
        target.health_record_content_tx_desc_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_tx_desc_text, "field 'health_record_content_tx_desc_text'", TextView.class);
        target.health_record_content_tx_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_tx_type_text, "field 'health_record_content_tx_type_text'", TextView.class);

        target.health_record_content_xysz_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xysz_num_text, "field 'health_record_content_xysz_num_text'", TextView.class);
        target.health_record_content_xyxl_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyxl_num_text, "field 'health_record_content_xyxl_num_text'", TextView.class);
        target.health_record_content_xyss_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyss_num_text, "field 'health_record_content_xyss_num_text'", TextView.class);
        target.health_record_content_xy_desc_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xy_desc_text, "field 'health_record_content_xy_desc_text'", TextView.class);
        target.health_record_content_xyss_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyss_type_text, "field 'health_record_content_xyss_type_text'", TextView.class);

        // These two complete the xy type texts begun with xyss above, one per xy number text:
        // xysz, xyxl and xyss.
        target.health_record_content_xysz_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xysz_type_text, "field 'health_record_content_xysz_type_text'", TextView.class);
        target.health_record_content_xyxl_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyxl_type_text, "field 'health_record_content_xyxl_type_text'", TextView.class);

        target.health_record_content_xt_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xt_num_text, "field 'health_record_content_xt_num_text'", TextView.class);
        target.health_record_content_xt_desc_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xt_desc_text, "field 'health_record_content_xt_desc_text'", TextView.class);
        target.health_record_content_xt_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xt_type_text, "field 'health_record_content_xt_type_text'", TextView.class);

        target.health_record_content_xzgc_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgc_num_text, "field 'health_record_content_xzgc_num_text'", TextView.class);
        target.health_record_content_xzgy_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgy_num_text, "field 'health_record_content_xzgy_num_text'", TextView.class);
        target.health_record_content_xzdd_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzdd_num_text, "field 'health_record_content_xzdd_num_text'", TextView.class);
        target.health_record_content_xzgd_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgd_num_text, "field 'health_record_content_xzgd_num_text'", TextView.class);
        target.health_record_content_xzsx_desc_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzsx_desc_text, "field 'health_record_content_xzsx_desc_text'", TextView.class);

        target.health_record_content_xzgc_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgc_type_text, "field 'health_record_content_xzgc_type_text'", TextView.class);
        target.health_record_content_xzgy_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgy_type_text, "field 'health_record_content_xzgy_type_text'", TextView.class);
        target.health_record_content_xzdd_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzdd_type_text, "field 'health_record_content_xzdd_type_text'", TextView.class);
        target.health_record_content_xzgd_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgd_type_text, "field 'health_record_content_xzgd_type_text'", TextView.class);

        // The ns group matches the tx and xt groups, with one number, one description and one type
        // text.
        target.health_record_content_ns_num_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_ns_num_text, "field 'health_record_content_ns_num_text'", TextView.class);
        target.health_record_content_ns_desc_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_ns_desc_text, "field 'health_record_content_ns_desc_text'", TextView.class);
        target.health_record_content_ns_type_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_ns_type_text, "field 'health_record_content_ns_type_text'", TextView.class);

        // There is one icon per item group, keyed tx, xy, xt, xzsx and ns; the same five keys also
        // name the left, avatar and clickable item layouts below.
        target.health_record_tx_type_icon = Utils.findRequiredViewAsType(source, R.id.health_record_tx_type_icon, "field 'health_record_tx_type_icon'", SimpleDraweeView.class);
        target.health_record_xy_type_icon = Utils.findRequiredViewAsType(source, R.id.health_record_xy_type_icon, "field 'health_record_xy_type_icon'", SimpleDraweeView.class);
        target.health_record_xt_type_icon = Utils.findRequiredViewAsType(source, R.id.health_record_xt_type_icon, "field 'health_record_xt_type_icon'", SimpleDraweeView.class);
        target.health_record_xzsx_type_icon = Utils.findRequiredViewAsType(source, R.id.health_record_xzsx_type_icon, "field 'health_record_xzsx_type_icon'", SimpleDraweeView.class);
        target.health_record_ns_type_icon = Utils.findRequiredViewAsType(source, R.id.health_record_ns_type_icon, "field 'health_record_ns_type_icon'", SimpleDraweeView.class);


        // The left and avatar containers are typed ViewGroup and carry no listener; only the outer
        // item layouts further down respond to clicks.
        target.health_record_item_tx_left_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_tx_left_layout, "field 'health_record_item_tx_left_layout'", ViewGroup.class);
        target.health_record_item_xy_left_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xy_left_layout, "field 'health_record_item_xy_left_layout'", ViewGroup.class);
        target.health_record_item_xt_left_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xt_left_layout, "field 'health_record_item_xt_left_layout'", ViewGroup.class);
        target.health_record_item_xzsx_left_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xzsx_left_layout, "field 'health_record_item_xzsx_left_layout'", ViewGroup.class);
        target.health_record_item_ns_left_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_ns_left_layout, "field 'health_record_item_ns_left_layout'", ViewGroup.class);

        target.health_record_item_tx_avatar_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_tx_avatar_layout, "field 'health_record_item_tx_avatar_layout'", ViewGroup.class);
        target.health_record_item_xy_avatar_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xy_avatar_layout, "field 'health_record_item_xy_avatar_layout'", ViewGroup.class);
        target.health_record_item_xt_avatar_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xt_avatar_layout, "field 'health_record_item_xt_avatar_layout'", ViewGroup.class);
        target.health_record_item_xzsx_avatar_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_xzsx_avatar_layout, "field 'health_record_item_xzsx_avatar_layout'", ViewGroup.class);
        target.health_record_item_ns_avatar_layout = Utils.findRequiredViewAsType(source, R.id.health_record_item_ns_avatar_layout, "field 'health_record_item_ns_avatar_layout'", ViewGroup.class);

        // This uses findRequiredView followed by castView, instead of findRequiredViewAsType,
        // because the uncast View is also needed for itemTxLayoutView and the listener. castView
        // applies the same ViewGroup check and throws on a mismatch, citing this description.
        view = Utils.findRequiredView(source, R.id.health_record_item_tx_layout, "field 'health_record_item_tx_layout' and method 'clickTX'");
        target.health_record_item_tx_layout = Utils.castView(view, R.id.health_record_item_tx_layout, "field 'health_record_item_tx_layout'", ViewGroup.class);
        itemTxLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickTX();
            }
        });

        view = Utils.findRequiredView(source, R.id.health_record_item_xy_layout, "field 'health_record_item_xy_layout' and method 'clickXY'");
        target.health_record_item_xy_layout = Utils.castView(view, R.id.health_record_item_xy_layout, "field 'health_record_item_xy_layout'", ViewGroup.class);
        itemXyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickXY();
            }
        });

        view = Utils.findRequiredView(source, R.id.health_record_item_xt_layout, "field 'health_record_item_xt_layout' and method 'clickXT'");
        target.health_record_item_xt_layout = Utils.castView(view, R.id.health_record_item_xt_layout, "field 'health_record_item_xt_layout'", ViewGroup.class);
        itemXtLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickXT();
            }
        });

        view = Utils.findRequiredView(source, R.id.health_record_item_xzsx_layout, "field 'health_record_item_xzsx_layout' and method 'clickXZSX'");
        target.health_record_item_xzsx_layout = Utils.castView(view, R.id.health_record_item_xzsx_layout, "field 'health_record_item_xzsx_layout'", ViewGroup.class);
        itemXzsxLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickXZSX();
            }
        });

        // The ns item layout is the last of the five clickable item containers, each wired the
        // same way to its own click method on the fragment.
        view = Utils.findRequiredView(source, R.id.health_record_item_ns_layout, "field 'health_record_item_ns_layout' and method 'clickNS'");
        target.health_record_item_ns_layout = Utils.castView(view, R.id.health_record_item_ns_layout, "field 'health_record_item_ns_layout'", ViewGroup.class);
        itemNsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickNS();
            }
        });

        // There is one over text for each number text above: tx, three xy, xt, four xz and ns, ten
        // in all. None of them is clickable.
        target.health_record_content_tx_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_tx_over_text, "field 'health_record_content_tx_over_text'", TextView.class);
        target.health_record_content_xyss_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyss_over_text, "field 'health_record_content_xyss_over_text'", TextView.class);
        target.health_record_content_xysz_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xysz_over_text, "field 'health_record_content_xysz_over_text'", TextView.class);
        target.health_record_content_xyxl_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xyxl_over_text, "field 'health_record_content_xyxl_over_text'", TextView.class);
        target.health_record_content_xt_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xt_over_text, "field 'health_record_content_xt_over_text'", TextView.class);
        target.health_record_content_xzgc_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgc_over_text, "field 'health_record_content_xzgc_over_text'", TextView.class);
        target.health_record_content_xzgy_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgy_over_text, "field 'health_record_content_xzgy_over_text'", TextView.class);
        target.health_record_content_xzdd_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzdd_over_text, "field 'health_record_content_xzdd_over_text'", TextView.class);
        target.health_record_content_xzgd_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_xzgd_over_text, "field 'health_record_content_xzgd_over_text'", TextView.class);
        target.health_record_content_ns_over_text = Utils.findRequiredViewAsType(source, R.id.health_record_content_ns_over_text, "field 'health_record_content_ns_over_text'", TextView.class);

        // Like the member layout, the bluetooth, jkda and jkbg views are bound for clicks only.
        // Their handlers are reached solely through these listeners, and unbind reaches the views
        // solely through the private fields.
        view = Utils.findRequiredView(source, R.id.health_record_item_bluetooth_layout, "method 'clickBluetooth'");
        bluetoothLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBluetooth();
            }
        });

        view = Utils.findRequiredView(source, R.id.health_record_item_jkda_layout, "method 'clickJKDA'");
        jkdaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickJKDA();
            }
        });

        view = Utils.findRequiredView(source, R.id.health_record_item_jkbg_layout, "method 'clickJKBG'");
        jkbgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickJKBG();
            }
        });
    }

    /**
     * Undoes the constructor. It clears the fragment's view fields, detaches each stored listener
     * and then drops the fragment reference. Nulling the fragment fields lets the old view
     * hierarchy be collected while the fragment object lives on, and fragment code that reads
     * these fields afterwards will see null. It is meant to run once; a second call throws because
     * this.target is already null.
     */
    @Override
    public void unbind() {
        // Copied to a local so the null check and every assignment below use one read, while
        // this.target itself is cleared last.
        T target = this.target;
        // Checked before any work, so a repeated call changes nothing and fails with a clear
        // message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The clearing order among the fragment fields is not significant, since each assignment
        // is independent of the others.
        target.health_record_data_layout = null;
        target.health_record_content_layout = null;
        target.health_record_members_layout = null;

        target.health_record_weather = null;
        target.health_record_avatar_icon = null;

        target.health_record_avatar = null;
        target.health_record_step_icon = null;
        target.health_record_step_num = null;
        target.health_record_step_dis = null;
        target.health_record_step_layout = null;
        target.health_record_login = null;

        target.health_record_new_message_status= null;
        target.health_record_report_new_message_status= null;

        // The add-member container's field is cleared here, but its listener stays until the block
        // below removes it through memberAddLayoutView.
        target.health_record_member_add_layout = null;
        target.health_record_avatar_layout = null;
        target.collapse_toolbar = null;
        target.app_bar_layout = null;

        target.health_record_member_show_avatar = null;
        target.health_record_member_text = null;
        target.health_record_member_recycler_view = null;

        target.health_record_members_bg_layout = null;
        target.health_record_member_show_layout = null;

        target.health_record_content_tx_num_text = null;
        target.health_record_content_tx_desc_text = null;
        target.health_record_content_tx_type_text = null;

        target.health_record_content_xysz_num_text = null;
        target.health_record_content_xyxl_num_text = null;
        target.health_record_content_xyss_num_text = null;
        target.health_record_content_xy_desc_text = null;
        target.health_record_content_xyss_type_text = null;

        target.health_record_content_xysz_type_text = null;
        target.health_record_content_xyxl_type_text = null;

        target.health_record_content_xt_num_text = null;
        target.health_record_content_xt_desc_text = null;
        target.health_record_content_xt_type_text = null;

        target.health_record_content_xzgc_num_text = null;
        target.health_record_content_xzgy_num_text = null;
        target.health_record_content_xzdd_num_text = null;
        target.health_record_content_xzgd_num_text = null;
        target.health_record_content_xzsx_desc_text = null;

        target.health_record_content_xzgc_type_text = null;
        target.health_record_content_xzgy_type_text = null;
        target.health_record_content_xzdd_type_text = null;
        target.health_record_content_xzgd_type_text = null;

        target.health_record_content_ns_num_text = null;
        target.health_record_content_ns_desc_text = null;
        target.health_record_content_ns_type_text = null;

        target.health_record_tx_type_icon = null;
        target.health_record_xy_type_icon = null;
        target.health_record_xt_type_icon = null;
        target.health_record_xzsx_type_icon = null;
        target.health_record_ns_type_icon = null;

        target.health_record_item_tx_left_layout = null;
        target.health_record_item_xy_left_layout = null;
        target.health_record_item_xt_left_layout = null;
        target.health_record_item_xzsx_left_layout = null;
        target.health_record_item_ns_left_layout = null;
        target.health_record_item_tx_avatar_layout = null;
        target.health_record_item_xy_avatar_layout = null;
        target.health_record_item_xt_avatar_layout = null;
        target.health_record_item_xzsx_avatar_layout = null;
        target.health_record_item_ns_avatar_layout = null;
        target.health_record_item_tx_layout = null;
        target.health_record_item_xy_layout = null;
        target.health_record_item_xt_layout = null;
        target.health_record_item_xzsx_layout = null;
        target.health_record_item_ns_layout = null;

        target.health_record_content_tx_over_text = null;
        target.health_record_content_xyss_over_text = null;
        target.health_record_content_xysz_over_text = null;
        target.health_record_content_xyxl_over_text = null;
        target.health_record_content_xt_over_text = null;

        target.health_record_content_xzgc_over_text = null;
        target.health_record_content_xzgy_over_text = null;
        target.health_record_content_xzdd_over_text = null;
        target.health_record_content_xzgd_over_text = null;

        target.health_record_content_ns_over_text = null;

        // Listeners are removed through the private references, not through the fragment fields
        // just nulled. setOnClickListener(null) drops the listener, and with it the captured
        // fragment. These calls cannot hit null, because any failed lookup would have aborted the
        // constructor before it returned.
        memberAddLayoutView.setOnClickListener(null);
        memberAddLayoutView = null;

        membersLayoutView.setOnClickListener(null);
        membersLayoutView = null;

        // memberLayoutView has no fragment field, so this is the only place its listener is
        // removed.
        memberLayoutView.setOnClickListener(null);
        memberLayoutView = null;
        memberShowLayoutView.setOnClickListener(null);
        memberShowLayoutView = null;

        itemTxLayoutView.setOnClickListener(null);
        itemTxLayoutView = null;
        itemXyLayoutView.setOnClickListener(null);
        itemXyLayoutView = null;
        itemXtLayoutView.setOnClickListener(null);
        itemXtLayoutView = null;
        itemXzsxLayoutView.setOnClickListener(null);
        itemXzsxLayoutView = null;
        itemNsLayoutView.setOnClickListener(null);
        itemNsLayoutView = null;

        // The bluetooth, jkda and jkbg views were bound for clicks only, so these private fields
        // are the only way their listeners are detached.
        bluetoothLayoutView.setOnClickListener(null);
        bluetoothLayoutView = null;
        jkdaLayoutView.setOnClickListener(null);
        jkdaLayoutView = null;
        jkbgLayoutView.setOnClickListener(null);
        jkbgLayoutView = null;

        // Cleared last, so the next unbind call throws at the guard at the top.
        this.target = null;
    }
}
