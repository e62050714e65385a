/*
 * Turns each map in the list into a row inflated from R.layout.main, showing its "name" text and
 * its "icon" drawable. Rows are recycled: a newly inflated row gets a ViewHolder stored as its
 * tag, so when the list hands back a convertView the two findViewById lookups are skipped.
 */
package pelvilin.origami2.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pelvilin.origami2.R;

import java.util.List;
import java.util.Map;

/**
 * Binds rows of maps holding "name" and "icon" to the category list items.
 */
public class ImageItemAdapter extends DatasBaseAdapter {

	public ImageItemAdapter(List<Map<String, Object>> datas, Context context) {
		super(datas, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.main, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView)convertView.findViewById(R.id.categoryitemname);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.categoryitemicon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// A map without "name" or "icon" gives null, which empties that text or image; a value of
		// another type throws ClassCastException here.
		Map<String, Object> map = datas.get(position);
		viewHolder.name.setText((String)map.get("name"));
		viewHolder.icon.setImageDrawable((Drawable)map.get("icon"));
		return convertView;
	}
	
	private class ViewHolder{
		TextView name;
		ImageView icon;
	}

}
