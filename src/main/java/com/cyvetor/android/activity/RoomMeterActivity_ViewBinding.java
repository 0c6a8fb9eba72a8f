/*
 * Connects a RoomMeterActivity to its layout: it looks up each required view under a root view,
 * stores it in the activity's fields, and routes clicks on the two room navigation views and on a
 * keypad of delete, clear and digit 0 to 9 buttons to the activity's single onClick method.
 * Construction must happen after the activity's content view exists, because every lookup is
 * required and fails if its id is absent. unbind reverses the work once: it nulls the activity's
 * fields and detaches each listener, and a second call throws.
 */
package com.cyvetor.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetor.android.R;
import com.cyvetor.android.widget.AutoBgButtonRoomNum;
import com.cyvetor.android.widget.ChildClickableLinearLayout;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;
import com.cyvetor.android.widget.TitleView;

public class RoomMeterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses a null value to detect that bindings
     * were already cleared.
     */
    private RoomMeterActivity target;

    /**
     * These references exist only so unbind can remove the click listeners; nothing else reads
     * them.
     */
    private View tvRoomLastView;
    private View tvRoomNextView;
    private View btnNumDeleteView;
    private View btnNumOneView;
    private View btnNumTwoView;
    private View btnNumThreeView;
    private View btnNumFourView;
    private View btnNumFiveView;
    private View btnNumSixView;
    private View btnNumSevenView;
    private View btnNumEightView;
    private View btnNumNineView;
    private View btnNumClearView;
    private View btnNumZeroView;

    public RoomMeterActivity_ViewBinding(RoomMeterActivity target) {
        // With no explicit root, the window's decor view is searched, so the layout must already
        // be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public RoomMeterActivity_ViewBinding(final RoomMeterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type fails here, and the
        // quoted text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ClearNoEmojiEdittext.class);
        target.tvMeterType = Utils.findRequiredViewAsType(source, R.id.tv_meter_type, "field 'tvMeterType'", TextView.class);
        target.tvUsersNum = Utils.findRequiredViewAsType(source, R.id.tv_users_num, "field 'tvUsersNum'", TextView.class);
        target.tvUsersFee = Utils.findRequiredViewAsType(source, R.id.tv_users_fee, "field 'tvUsersFee'", TextView.class);
        // Views that both fill a field and take clicks are found first, cast separately, and then
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_room_last, "field 'tvRoomLast' and method 'onClick'");
        target.tvRoomLast = Utils.castView(view, R.id.tv_room_last, "field 'tvRoomLast'", AutoBgButtonRoomNum.class);
        tvRoomLastView = view;
        // Every listener forwards to the one onClick, so the activity must tell buttons apart by
        // the clicked view's id; the debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_next, "field 'tvRoomNext' and method 'onClick'");
        target.tvRoomNext = Utils.castView(view, R.id.tv_room_next, "field 'tvRoomNext'", TextView.class);
        tvRoomNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The date view and the four digit rows are bound as fields only and get no click
        // handling.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.viewNumOne = Utils.findRequiredViewAsType(source, R.id.view_num_one, "field 'viewNumOne'", ChildClickableLinearLayout.class);
        target.viewNumTwo = Utils.findRequiredViewAsType(source, R.id.view_num_two, "field 'viewNumTwo'", ChildClickableLinearLayout.class);
        target.viewNumThree = Utils.findRequiredViewAsType(source, R.id.view_num_three, "field 'viewNumThree'", ChildClickableLinearLayout.class);
        target.viewNumFour = Utils.findRequiredViewAsType(source, R.id.view_num_four, "field 'viewNumFour'", ChildClickableLinearLayout.class);
        target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
        // Keypad buttons are bound for clicks only; the activity holds no field for them, so this
        // object keeps the sole reference.
        view = Utils.findRequiredView(source, R.id.btn_num_delete, "method 'onClick'");
        btnNumDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_one, "method 'onClick'");
        btnNumOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_two, "method 'onClick'");
        btnNumTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_three, "method 'onClick'");
        btnNumThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_four, "method 'onClick'");
        btnNumFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_five, "method 'onClick'");
        btnNumFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_six, "method 'onClick'");
        btnNumSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_seven, "method 'onClick'");
        btnNumSevenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_eight, "method 'onClick'");
        btnNumEightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_nine, "method 'onClick'");
        btnNumNineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Clear and zero follow the same pattern as the digits, all sharing one handler.
        view = Utils.findRequiredView(source, R.id.btn_num_clear, "method 'onClick'");
        btnNumClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_num_zero, "method 'onClick'");
        btnNumZeroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomMeterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so a reentrant or later call sees the bindings as gone.
        this.target = null;

        // Nulling the activity's fields lets the activity outlive its views without holding them.
        target.titleView = null;
        target.etInput = null;
        target.tvMeterType = null;
        target.tvUsersNum = null;
        target.tvUsersFee = null;
        target.tvRoomLast = null;
        target.tvRoomNext = null;
        target.tvDate = null;
        target.viewNumOne = null;
        target.viewNumTwo = null;
        target.viewNumThree = null;
        target.viewNumFour = null;
        target.tvRoomNum = null;

        // Each listener holds the activity through its captured target, so removing it before
        // dropping the view breaks that link from the view side.
        tvRoomLastView.setOnClickListener(null);
        tvRoomLastView = null;
        tvRoomNextView.setOnClickListener(null);
        tvRoomNextView = null;
        btnNumDeleteView.setOnClickListener(null);
        btnNumDeleteView = null;
        btnNumOneView.setOnClickListener(null);
        btnNumOneView = null;
        btnNumTwoView.setOnClickListener(null);
        btnNumTwoView = null;
        btnNumThreeView.setOnClickListener(null);
        btnNumThreeView = null;
        btnNumFourView.setOnClickListener(null);
        btnNumFourView = null;
        btnNumFiveView.setOnClickListener(null);
        btnNumFiveView = null;
        btnNumSixView.setOnClickListener(null);
        btnNumSixView = null;
        btnNumSevenView.setOnClickListener(null);
        btnNumSevenView = null;
        btnNumEightView.setOnClickListener(null);
        btnNumEightView = null;
        btnNumNineView.setOnClickListener(null);
        btnNumNineView = null;
        btnNumClearView.setOnClickListener(null);
        btnNumClearView = null;
        btnNumZeroView.setOnClickListener(null);
        btnNumZeroView = null;
    }
}
