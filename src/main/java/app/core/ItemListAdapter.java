/*
 * Exposes a LegacyVector to Android list views through an inner BaseAdapter, which the constructor
 * registers with setRawValue. Rows come from the ListViewScreen's cached items, not from
 * convertView. removeItem changes only the vector, so refresh must follow before the list redraws.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ItemListAdapter extends AppContext {
    public app.core.ItemListAdapter.ItemAdapter adapter;
    public LegacyVector items;
    public ListViewScreen rows;

    public class ItemAdapter extends BaseAdapter {
        public ItemAdapter() {
        }

        public int getCount() {
            // A null vector reads as an empty list.
            if (app.core.ItemListAdapter.this.items == null) {
                return 0;
            }
            return app.core.ItemListAdapter.this.items.size();
        }

        public Object getItem(int index) {
            return app.core.ItemListAdapter.this.items.get(index);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is fetched from rows by position with false, and its native view is
            // returned.
            return (View) app.core.ItemListAdapter.this.rows.createCachedItem(position, false).getNativeView();
        }
    }

    public ItemListAdapter(ListViewScreen rows, LegacyVector items) {
        this.items = items;
        this.rows = rows;
        this.adapter = new app.core.ItemListAdapter.ItemAdapter();
        setRawValue(this.adapter);
    }

    public LegacyVector getItems() {
        return this.items;
    }

    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
    }
}
