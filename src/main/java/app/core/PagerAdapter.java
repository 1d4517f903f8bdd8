/*
 * Base for an adapter that supplies pages to a pager. Subclasses give the count, create and
 * destroy page objects, and tell which view belongs to which object. A data change notifies the
 * single pager observer and then each registered observer. The ViewGroup forms of startUpdate,
 * finishUpdate and setPrimaryItem forward to the View forms, which do nothing by default.
 */
package app.core;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
    public final DataSetObservable mObservable;
    /**
     * Read under this adapter's lock in notifyDataSetChanged; when it is null, that step is
     * skipped.
     */
    public DataSetObserver mViewPagerObserver;

    public PagerAdapter() {
        mObservable = new DataSetObservable();
    }
    public void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o) {
        setPrimaryItemView(viewGroup, n, o);
    }
    public abstract Object instantiateItem(final ViewGroup p0, final int p1);
    public void startUpdate(final ViewGroup viewGroup) {
        startUpdate((View)viewGroup);
    }
    public void finishUpdate(final ViewGroup viewGroup) {
        finishUpdate((View)viewGroup);
    }

    public abstract int getCount();

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(final Object o) {
        return -1;
    }

    public float getPageWidth(final int n) {
        return 1.0f;
    }

    public abstract boolean isViewFromObject(final View p0, final Object p1);

    public void notifyDataSetChanged() {
        // Only the pager observer is called inside the lock. The registered observers are notified
        // after the lock is released.
        synchronized (this) {
            if (this.mViewPagerObserver != null) {
                this.mViewPagerObserver.onChanged();
            }
        }
        this.mObservable.notifyChanged();
    }

    public void registerDataSetObserver(final DataSetObserver dataSetObserver) {
        this.mObservable.registerObserver(dataSetObserver);
    }

    public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void setPrimaryItemView(final View view, final int n, final Object o) {
    }

    public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
        this.mObservable.unregisterObserver(dataSetObserver);
    }

    public abstract void destroyItem(final ViewGroup p0, final int p1, final Object p2);

    public void startUpdate(final View view) {
    }
    public void finishUpdate(final View view) {
    }
}
