/*
 * Connects PriceAdjustmentSearchActivity to its layout. The constructor looks up each required
 * view, assigns it to the activity's fields, and routes the editor-action, text-change and click
 * callbacks to the activity's handler methods. unbind reverses this: it clears the fields,
 * detaches every listener through the stored view references, and refuses to run a second time.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class PriceAdjustmentSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PriceAdjustmentSearchActivity target;

    /**
     * The stored views exist only so that unbind can detach their listeners later. The close, back
     * and search views are also reachable through the activity, but the back and search views have
     * no field there.
     */
    private View editSearchView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher editSearchTextWatcher;
    private View imgCloseView;
    private View imgBackView;
    private View btnSearchView;

    public PriceAdjustmentSearchActivity_ViewBinding(PriceAdjustmentSearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and methods bound to this id. It is used for the
        // error raised when the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch', method 'onEditorAction', and method 'onTextChanged'");
        target.editSearch = Utils.castView(view, R.id.edit_search, "field 'editSearch'", EditText.class);
        editSearchView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Passes back the activity's return value, which decides whether the editor action
                // counts as consumed.
                return target.onEditorAction(actionId, event);
            }
        });
        editSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback is forwarded, so the activity's onTextChanged runs on each
                // change, before the Editable is final. The other two callbacks are empty.
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(editSearchTextWatcher);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // The debouncing listener drops clicks that arrive too soon after a previous one, so a
        // double tap does not start two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and search buttons get click listeners but no activity fields.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PriceAdjustmentSearchActivity target = this.target;
        // A second unbind throws instead of quietly running again on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds the layout's views.
        target.editSearch = null;
        target.recyclerview = null;
        target.pullRefreshLayout = null;
        target.imgClose = null;

        ((TextView) editSearchView).setOnEditorActionListener(null);
        ((TextView) editSearchView).removeTextChangedListener(editSearchTextWatcher);
        // The editor-action listener and the watcher were detached above, using the stored
        // instances. Only after that are the references dropped.
        editSearchTextWatcher = null;
        editSearchView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
