package app.core;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Component that shows its items in a list view and caches the created
 * item components by position.
 */
public abstract class ListViewScreen extends Component
{

    /**
     * adapter and items stay null until loadItems or setItems runs; getCount and getItems throw
     * before that.
     */
    public ItemListAdapter adapter;
    public AbsListView listView;
    public DictionaryMap items;

    public ListViewScreen(FormScreen parent)
    {
        super(parent);

        listView = new ListView(getContext());
        setView(listView);
        setItemClickListener(new ItemClickListener());
    }

    /**
     * Forwards list clicks to {@link #onItemClicked(Component, int)}.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(android.widget.AdapterView<?> a, View v, int position, long id)
        {
            // The sender is the tapped row's component (createItem's, cached by position).
            onItemClicked(getItem(position), position);
        }
    }

    /**
     * Sets the click listener of the list view.
     *
     * @param listener The listener to set
     */
    public final void setItemClickListener(ItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }


    /**
     * Returns the cached item by position
     */
    @Override
    public Component getItem(int position)
    {
        return (Component) items.get(position);
    }

    /**
     * Returns number of cached items
     */
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public void onPositionChanged(int position)
    {
        super.onPositionChanged(position);
        // Drops the adapter's entry at that position after the superclass has handled the change.
        adapter.removeItem(position);
    }

    /**
     * Creates an item using {@link #createItem(int, boolean)} and caches it
     * by position.
     */
    public Component createCachedItem(int position, boolean isSelected)
    {
        Component s = createItem(position, isSelected);
        // A second item created for the same position replaces the cached one.
        items.put(position, s);
        return s;
    }

    /**
     * Override this method to create item at the specified index
     */
    public Component createItem(int index, boolean isSelected)
    {
        // Returns null by default; subclasses supply the rows.
        return null;
    }

    public LegacyVector getItems()
    {
        return adapter.getItems();
    }

    /**
     * Notifies the containing screen that this child has been clicked.
     */
    public void dispatchItemClick(Component sender, int position)
    {
        getScreen().handleChildClick(sender, position);
    }


    public void applyAdapter(ItemListAdapter adapter)
    {
        listView.setAdapter((BaseAdapter) adapter.getRawValue());
    }

    public void setItems(LegacyVector item)
    {
        this.adapter = new ItemListAdapter(this, item);
        applyAdapter(adapter);
        // Each new item list gets a new adapter and an empty cache, so rows cached for the old
        // list are discarded.
        this.items = new DictionaryMap();
    }

    public void onItemClicked(Component sender, int position)
    {
        dispatchItemClick(sender, position);
    }

    public void loadItems(LegacyVector value)
    {
        setItems(value);
    }

    public void refresh(LegacyVector value)
    {
        adapter.refresh();
    }
    

    /**
     * Returns the space left once the given size and buffer are taken from
     * this component's width
     *
     * @param currentWidth - The current element size
     * @param buffer - The buffer space to subtract
     * @return The remaining space for a component
     */
    public int remainingWidth(int currentWidth, int buffer)
    {
        // Goes negative when size plus buffer exceed the width.
        return getWidth() - currentWidth - buffer;
    }

    public FormScreen getOwner() {
        return getScreen();
    }

    public int getScreenWidth() {
        return getScreen().getWidth();
    }

    /** The width a row takes (the list's). */
    public int getSpacing()
    {
        return getWidth();
    }

    /** Takes the row at that position out of the list. */
    public void removeItem(int position)
    {
        adapter.removeItem(position);
        adapter.refresh();
    }

    /** The screen the list is in (getOwner). */
    public FormScreen getOwnerScreen() {
        return getOwner();
    }
}
