/*
 * Supplies the list plumbing shared by adapters whose rows are maps: count, item and id come
 * straight from the held list, and the inflater built from the context is kept for subclasses'
 * getView.
 */
package pelvilin.origami2.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * A list adapter over row maps; subclasses bind each map into their own row layout.
 */
public abstract class DatasBaseAdapter extends BaseAdapter {
	
	protected List<Map<String, Object>> datas;
	
	protected Context context;
	
	protected LayoutInflater layoutInflater;

	public DatasBaseAdapter(List<Map<String, Object>> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list, not the map it
		// holds.
		return position;
	}

}
