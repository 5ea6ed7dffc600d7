/*
 * Connects CreateClubActivity to its layout. It looks up each annotated view by id and stores it
 * in the activity's fields. Clicks on five views are sent through DebouncingOnClickListener to
 * target.onClick, and selections on all four spinners go to target.onItemSelected, which tells
 * them apart by the view's id. Every view that gets a listener is kept in its own field so that
 * unbind can remove the listener. unbind clears the target's view fields and these fields; a
 * second call throws.
 */
package com.pelvania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;

public class CreateClubActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private CreateClubActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners. Views that get no
     * listener are not stored here.
     */
    private View clubIconView;
    private View provinceSpView;
    private View citySpView;
    private View areaSpView;
    private View clubTypeSpView;
    private View actionTimeTvView;
    private View backIvView;
    private View submitBtnView;
    private View addBtnView;

    @UiThread
    public CreateClubActivity_ViewBinding(CreateClubActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateClubActivity_ViewBinding(final CreateClubActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the error from findRequiredView
        // says which binding needed a view that is missing.
        view = Utils.findRequiredView(source, R.id.club_icon_iv, "field 'clubIconIv' and method 'onClick'");
        target.clubIconIv = Utils.castView(view, R.id.club_icon_iv, "field 'clubIconIv'", ImageView.class);
        clubIconView = view;
        // Filters out rapid repeated clicks before passing the click to target.onClick, which then
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.clubNameEt = Utils.findRequiredViewAsType(source, R.id.club_name_et, "field 'clubNameEt'", EditText.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
        target.placeEt = Utils.findRequiredViewAsType(source, R.id.place_et, "field 'placeEt'", EditText.class);
        target.clubIntroductionEt = Utils.findRequiredViewAsType(source, R.id.club_introduction_et, "field 'clubIntroductionEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.province_sp, "field 'provinceSp' and method 'onItemSelected'");
        target.provinceSp = Utils.castView(view, R.id.province_sp, "field 'provinceSp'", Spinner.class);
        provinceSpView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.city_sp, "field 'citySp' and method 'onItemSelected'");
        target.citySp = Utils.castView(view, R.id.city_sp, "field 'citySp'", Spinner.class);
        citySpView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.area_sp, "field 'areaSp' and method 'onItemSelected'");
        target.areaSp = Utils.castView(view, R.id.area_sp, "field 'areaSp'", Spinner.class);
        areaSpView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.club_type_sp, "field 'clubTypeSp' and method 'onItemSelected'");
        target.clubTypeSp = Utils.castView(view, R.id.club_type_sp, "field 'clubTypeSp'", Spinner.class);
        clubTypeSpView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = Utils.findRequiredView(source, R.id.action_time_tv, "field 'actionTimeTv' and method 'onClick'");
        target.actionTimeTv = Utils.castView(view, R.id.action_time_tv, "field 'actionTimeTv'", TextView.class);
        actionTimeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // titleTv and placeAndTimeRv get no handler, so only the target fields are set and no View
        // field is kept for them.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.placeAndTimeRv = Utils.findRequiredViewAsType(source, R.id.place_and_time_rv, "field 'placeAndTimeRv'", RecyclerView.class);
        // back_iv, submit_btn and add_btn have click handlers but no field on the activity, so
        // only the local reference is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateClubActivity target = this.target;
        // Calling unbind twice fails here instead of dereferencing fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so a later call sees null even if the
        // detaching below throws.
        this.target = null;

        // Nulling the fields releases the activity's references to the views. Code that runs
        // afterward and uses one of these fields gets null.
        target.clubIconIv = null;
        target.clubNameEt = null;
        target.mobileEt = null;
        target.placeEt = null;
        target.clubIntroductionEt = null;
        target.provinceSp = null;
        target.citySp = null;
        target.areaSp = null;
        target.clubTypeSp = null;
        target.actionTimeTv = null;
        target.titleTv = null;
        target.placeAndTimeRv = null;

        // Removing each listener drops the anonymous listener's reference to the target. Clicks
        // and selections that arrive after unbind no longer reach the activity.
        clubIconView.setOnClickListener(null);
        clubIconView = null;
        ((AdapterView<?>) provinceSpView).setOnItemSelectedListener(null);
        provinceSpView = null;
        ((AdapterView<?>) citySpView).setOnItemSelectedListener(null);
        citySpView = null;
        ((AdapterView<?>) areaSpView).setOnItemSelectedListener(null);
        areaSpView = null;
        ((AdapterView<?>) clubTypeSpView).setOnItemSelectedListener(null);
        clubTypeSpView = null;
        actionTimeTvView.setOnClickListener(null);
        actionTimeTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
