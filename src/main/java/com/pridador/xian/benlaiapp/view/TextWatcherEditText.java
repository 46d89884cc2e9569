package com.pridador.xian.benlaiapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that keeps the TextWatchers added to it, so that clearTextChangedListeners() can
 * remove them all (a recycled list row drops the watchers of the item it showed before).
 */
public class TextWatcherEditText extends AppCompatEditText {

    private List<TextWatcher> watchers;

    public TextWatcherEditText(Context context) {
        super(context);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // The list is made here, as the super constructor may add watchers before fields are set.
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                super.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
    }
}
