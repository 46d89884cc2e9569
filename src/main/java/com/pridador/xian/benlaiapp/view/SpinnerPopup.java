/*
 * Shows a list of items in a wrap-content popup, with each row displaying its item's toString. Row
 * clicks go straight to the listener passed in, which receives the row position.
 */
package com.pridador.xian.benlaiapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.R;

import java.util.List;

public class SpinnerPopup<T> extends PopupWindow {
    private List<T> items;
    private LayoutInflater inflater;

    public SpinnerPopup(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context);

        inflater = LayoutInflater.from(context);
        items = list;

        setupContent(listener);
    }


    private void setupContent(AdapterView.OnItemClickListener listener) {
        View view = inflater.inflate(R.layout.spinner_pop, null);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is shown.
        this.setFocusable(true);

        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(listener);
    }

    private class ViewHolder {
        private TextView label;
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so the click listener's id and position arguments match.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;

            // A recycled row keeps its holder in the tag, which skips the findViewById lookup; new
            // rows create and store one.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.spinner_pop_item, null);
                holder.label = (TextView) view.findViewById(R.id.tv_name);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // A null element throws here because toString is called on it.
            holder.label.setText(getItem(position).toString());

            return view;
        }
    }

}
