/*
 * Finds EditExperienceActivity's form views under a root view and stores them in the activity's
 * fields. It also routes taps on status, start, end and delete to the activity's single
 * onViewClicked through debouncing listeners. Every lookup is required, so binding fails at once
 * if the layout lacks an id or has a view of another class there. unbind may run once: it nulls
 * the fields, detaches the four listeners and then lets the toolbar binding it extends clean up.
 */
package com.selronex.man.user.info;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity_ViewBinding;

/**
 * Binds EditExperienceActivity's form views and routes taps on status, start, end and delete to
 * onViewClicked.
 */
public class EditExperienceActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Non-null only while bound; unbind uses it to catch a second call.
     */
    private EditExperienceActivity target;

    /**
     * The four clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewTvStatus;

    private View viewTvStart;

    private View viewTvEnd;

    private View viewTvDelete;

    @UiThread
    public EditExperienceActivity_ViewBinding(EditExperienceActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditExperienceActivity_ViewBinding(final EditExperienceActivity target, View source) {
        // The superclass binds the toolbar views before this class binds the form.
        super(target, source);
        this.target = target;

        View view;
        // The text names the field in the exception raised when the id is missing or the view has
        // the wrong class.
        target.mTvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'mTvStatusTitle'", TextView.class);
        // A view that needs both a field and a listener is fetched untyped first, then cast and
        // kept in viewTvStatus.
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
        target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        viewTvStatus = view;
        // The debouncing listener drops taps until the main loop re-enables clicks, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked gets the tapped view, so it must branch on its id to tell the four
                // buttons apart.
                target.onViewClicked(v);
            }
        });
        target.mTvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'mTvCompanyTitle'", TextView.class);
        target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
        target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        viewTvStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onViewClicked'");
        target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        viewTvEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mBtDelete' and method 'onViewClicked'");
        target.mBtDelete = Utils.castView(view, R.id.tv_delete, "field 'mBtDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'mRlPosition'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditExperienceActivity target = this.target;
        // A second unbind throws here instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatusTitle = null;
        target.mTvStatus = null;
        target.mTvCompanyTitle = null;
        target.mEtCompany = null;
        target.mEtPosition = null;
        target.mTvStart = null;
        target.mTvEnd = null;
        target.mTvDes = null;
        target.mEtInput = null;
        target.mTvNumber = null;
        target.mBtDelete = null;
        target.mRlPosition = null;

        // Removing the listeners drops the anonymous classes' hold on the activity through these
        // views.
        viewTvStatus.setOnClickListener(null);
        viewTvStatus = null;
        viewTvStart.setOnClickListener(null);
        viewTvStart = null;
        viewTvEnd.setOnClickListener(null);
        viewTvEnd = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;

        // The toolbar bindings are released last, after this class's own views.
        super.unbind();
    }
}
