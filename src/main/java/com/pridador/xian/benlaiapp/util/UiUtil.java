/*
 * UI helpers for centered custom toasts, hiding the keyboard, dp-to-px conversion, toggling
 * password visibility and inflating empty-state or plain layout views. Toasts may be requested
 * from any thread: showToast checks ThreadUtil.isMainThread and otherwise posts a ValueRunnable
 * carrying a ToastArgs to the activity's UI thread. In both cases showToastNow builds and shows
 * the view. The no-data helpers need a layout containing txt_no_data, which they fill with the
 * given tip.
 */
package com.pridador.xian.benlaiapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridador.xian.benlaiapp.R;

/**
 * Ui辅助类
 */
public class UiUtil {

  /**
   * Bundles the three toast arguments so the posted runnable receives them as one value.
   */
  private static class ToastArgs {

    Activity activity;
    CharSequence text;
    boolean longDuration;

    ToastArgs(Activity activity, CharSequence text, boolean longDuration) {
      this.activity = activity;
      this.text = text;
      this.longDuration = longDuration;
    }
  }

  private static void showToastNow(Activity activity, CharSequence text,
      boolean longDuration) {
    // Inflating with a null parent returns the layout's root unattached, ready to become the
    // toast's view.
    View view = activity.getLayoutInflater().inflate(R.layout.toast, null);
    TextView toast_text = (TextView) view.findViewById(R.id.txt_toast);
    toast_text.setText(text);
    Toast toast = new Toast(activity);
    // Centers the toast, shifted 150 px upward from the middle.
    toast.setGravity(Gravity.CENTER, 0, -150);
    toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.setView(view);
    toast.show();
  }

  public static void showToast(final Activity activity, final CharSequence text,
      final boolean longDuration) {
    if (ThreadUtil.isMainThread()) {
      showToastNow(activity, text, longDuration);
    } else {
      // Off the main thread the toast is queued on the activity's UI thread, so the call returns
      // before the toast appears.
      activity.runOnUiThread(new ValueRunnable<ToastArgs>(
          new ToastArgs(activity, text, longDuration)) {
        @Override
        protected void handle(ToastArgs args) {
          showToastNow(args.activity, args.text, args.longDuration);
        }
      });
    }
  }

  public static void showToast(Activity activity, CharSequence text) {
    showToast(activity, text, false);
  }

  public static void showToast(Activity activity, int resId) {
    showToast(activity, resId, false);
  }

  public static void showToast(Activity activity, int resId, boolean longDuration) {
    // A null activity is ignored here, but the CharSequence overloads dereference the activity
    // directly.
    if (activity == null) {
      return;
    }
    // getText keeps any styling in the resource string.
    showToast(activity, activity.getResources().getText(resId), longDuration);
  }

  /**
   * 隐藏键盘
   */
  public static void hideKeyboard(Context context) {
    // Non-Activity contexts are ignored, and so is an activity with no focused view, because the
    // window token comes from that view.
    if (context instanceof Activity) {

      Activity activity = (Activity) context;
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (activity.getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * 将dp转换为与之相等的px
   */
  public static float dpToPx(Context context, float dp) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Example: 16 dp at density 2.0 gives 32.0 px, and the result is not rounded.
    return dp * metrics.density;
  }

  public static void showPassword(EditText field) {
    // The selection is read before setInputType and restored after it, so the cursor stays where
    // the user left it.
    int startSelection = field.getSelectionStart();
    int endSelection = field.getSelectionEnd();
    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    Selection.setSelection(field.getEditableText(), startSelection, endSelection);
  }

  public static void hidePassword(EditText field) {
    int startSelection = field.getSelectionStart();
    int endSelection = field.getSelectionEnd();
    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    Selection.setSelection(field.getEditableText(), startSelection, endSelection);
  }

  /**
   * 获取无数据的view
   */
  public static View getNoDataView(Activity activity, String tip) {
    return getNoDataView(activity, tip, R.layout.no_data);
  }

  public static View getNoDataView(Activity activity, String tip, int layoutId) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(layoutId, null);
    // FILL_PARENT on both axes makes the view fill the FrameLayout it is later added to.
    view.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    TextView txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);
    txt_no_data.setText(tip);
    return view;
  }

  /**
   * 获取无数据的view
   */
  public static View getNoDataView(Activity activity, int resId) {
    return getNoDataView(activity, resId, R.layout.no_data);
  }

  public static View getNoDataView(Activity activity, int resId, int layoutId) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(layoutId, null);
    view.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    TextView txt_no_data = (TextView) view.findViewById(R.id.txt_no_data);
    // This overload passes the string resource id straight to setText.
    txt_no_data.setText(resId);
    return view;
  }

  public static View getLayoutView(Activity activity, int layoutId) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(layoutId, null);
    // Full width, but the height wraps the content, unlike the no-data views.
    view.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    return view;
  }
}
