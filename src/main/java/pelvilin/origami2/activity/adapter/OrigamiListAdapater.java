/*
 * Fills each list row from a map holding "name", "icon", "star" and "id", and lets the star icon
 * toggle that origami's starred flag. getView binds a row and attaches an ItemOnClickListener.
 * That listener reloads the record through Origami.findById, flips and saves the flag, and swaps
 * the icon. It then writes the new value back into the same map getView reads, so a later rebind
 * shows the same state.
 */
package pelvilin.origami2.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pelvilin.origami2.R;
import pelvilin.origami2.model.Origami;

import java.util.List;
import java.util.Map;

public class OrigamiListAdapater extends DatasBaseAdapter {
	
	/**
	 * Loaded once in the constructor and shared by every row for its initial star image.
	 */
	Drawable starPressed,starOff;

	public OrigamiListAdapater(List<Map<String, Object>> datas, Context context) {
		super(datas, context);
		starPressed = this.context.getResources().getDrawable(R.drawable.btn_rating_star_off_pressed);
		starOff = this.context.getResources().getDrawable(R.drawable.btn_rating_star_off_normal);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.origamilistitem, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView)convertView.findViewById(R.id.origamilistitemname);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.origamilistitemicon);
			viewHolder.star = (ImageView) convertView.findViewById(R.id.origamilistitemstar);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Map<String, Object> map = datas.get(position);
		viewHolder.name.setText((String)map.get("name"));
		viewHolder.icon.setImageDrawable((Drawable)map.get("icon"));
		// Only exactly 1 shows the pressed star; 0 or any other value shows the normal one. The
		// entry must hold an Integer, since it is unboxed here.
		if((Integer)map.get("star") == 1){
			viewHolder.star.setImageDrawable(starPressed);
		}else{
			viewHolder.star.setImageDrawable(starOff);
		}
		// A fresh listener on every bind, so a recycled view acts on the current row's id and map
		// rather than those of the row it showed before.
		viewHolder.star.setOnClickListener(new ItemOnClickListener((Integer) map.get("id"), map));
		return convertView;
	}
	
	class ItemOnClickListener implements View.OnClickListener{
		
		private int origameId;
		
		private Map<String, Object> row;
		
		public ItemOnClickListener(int origameId, Map<String, Object> row){
			this.origameId = origameId;
			this.row = row;
		}

		@Override
		public void onClick(View v) {
			ImageView view = (ImageView)v;
			Origami origami = Origami.findById(origameId, context);
			// Any value other than 0 counts as starred and is cleared to 0. The row is written
			// first and the icon switched after; the row map's "star" entry follows, so a rebind
			// shows the new state.
			if(origami.getStared() == 0){
				origami.setStared(1);
				origami.update(context);
				view.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_rating_star_off_pressed));
			}else{
				origami.setStared(0);
				origami.update(context);
				view.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_rating_star_off_normal));
			}
			row.put("star", origami.getStared());
		}
		
	}
	
	private class ViewHolder{
		TextView name;
		ImageView icon;
		ImageView star;
	}

}
