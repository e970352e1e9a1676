/*
 * Adapter-like contract for a source that supplies row views, one drop-down view and a selection
 * index, and lets DataSetObservers register and unregister.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemSource {

    int getCount();

    View getView(int position, View convertView, ViewGroup parent);

    View getDropDownView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void setSelection(int pos);

    void unregisterDataSetObserver(DataSetObserver o);
}
