package zj.health.remote.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: a subclass names its row layout and makes a holder for a
 * row view, which binds an item to the row.
 */
public abstract class FactoryAdapter<T> extends BaseAdapter {

    /**
     * Binds one item to the row it was made for.
     */
    public interface ViewHolderFactory<T> {
        void init(T item, int position, FactoryAdapter<T> adapter);
    }

    /**
     * Base of the subclasses' row holders.
     */
    public abstract static class ViewHolderFactoryAdapter<T> implements ViewHolderFactory<T> {
    }

    protected List<T> datas;

    /**
     * The adapter shows the given list itself (a null list is replaced by an empty one).
     */
    public FactoryAdapter(Context context, List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract int getLayoutResourceId();

    protected abstract ViewHolderFactory<T> createFactory(View view);

    /**
     * Appends the items (when they are not the shown list itself) and refreshes the rows.
     */
    public void addAll(List<T> items) {
        if (items != null && items != datas) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderFactory<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceId(), parent, false);
            holder = createFactory(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFactory<T>) convertView.getTag();
        }
        holder.init(getItem(position), position, this);
        return convertView;
    }
}
