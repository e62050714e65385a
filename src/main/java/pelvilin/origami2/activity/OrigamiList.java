/*
 * Lists the origamis of one category, or only its starred ones, and opens the chosen one in
 * OrigamiActivity. onCreate reads the Category and a starred flag from the intent and calls init,
 * which queries Origami.findByCategoryId, loads each icon from the assets and installs an
 * OrigamiListAdapater. The two menu items run init again with flag 1 or 0. Opening an item or
 * pressing Back finishes this screen, and Back first starts MainActivity.
 */
package pelvilin.origami2.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import pelvilin.origami2.Constants;
import pelvilin.origami2.MainActivity;
import pelvilin.origami2.R;
import pelvilin.origami2.activity.adapter.OrigamiListAdapater;
import pelvilin.origami2.model.Category;
import pelvilin.origami2.model.Origami;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrigamiList extends ListActivity {
	
	/**
	 * Menu ids; the menu handler turns them into the starred flag 1 or 0.
	 */
	static final int SHOW_STARRED = Menu.FIRST;
    static final int SHOW_ALL = Menu.FIRST + 1;
    
	List<Origami> origamis = null;
	
	/**
	 * Kept so the menu can run init again for the same category.
	 */
	Category category = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        category = (Category) getIntent().getSerializableExtra("category");
        
        // Defaults to 0 when the intent carries no "starred" extra, as in the intents from
        // MainActivity and OrigamiActivity.
        int starred = getIntent().getIntExtra("starred", 0);
              
        init(category, starred);
        
        
    }
	
	private void init(Category category, int starred) {
		
		this.setTitle(category.getName());
		
        // origamis is replaced on each call so click positions follow the current filter; an origami
        // whose icon fails to load is removed from it, so positions match the rows.
        origamis = Origami.findByCategoryId(category.getId(), this, starred);
        
        AssetManager am = this.getAssets();
        List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
        
        // Loops over a copy because the catch branch removes items from origamis while the loop
        // runs.
        for (Origami each: new ArrayList<Origami>(origamis)) {
        	Map<String, Object> eachMap = new HashMap<String, Object>();
        	eachMap.put("id", each.getId());
        	eachMap.put("name", each.getName());
        	
			Drawable drawable = null;
			try {
                // The icon path is relative to the assets root.
                InputStream in = am.open(each.getIconPath());
                drawable = Drawable.createFromStream(in, each.getName());
                in.close();
				eachMap.put("icon", drawable);
				eachMap.put("star", each.getStared());
			} catch (IOException e) {
				Log.e(Constants.TAG, e.getMessage());
				origamis.remove(each);
				// continue skips datas.add, so an origami without a readable icon gets no row.
				continue;
			}
        	datas.add(eachMap);
        }
        // A new adapter replaces the old one on each call, so a menu filter redraws the whole
        // list.
        OrigamiListAdapater adapter = new OrigamiListAdapater(datas, this);
        setListAdapter(adapter);        
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    menu.add(Menu.NONE, SHOW_STARRED, 1, getString(R.string.showstarred));
	    menu.add(Menu.NONE, SHOW_ALL, 2, getString(R.string.showall));
        return super.onCreateOptionsMenu(menu);	    
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case SHOW_STARRED:
	    	init(category, 1);
	        break;
	    case SHOW_ALL:
	    	init(category, 0);
	        break;	    
	    }
		return super.onOptionsItemSelected(item);
	}
	
	@Override 
    protected void onListItemClick (ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);
    	Intent intent = new Intent(this, OrigamiActivity.class);
    	// Origami travels as a Serializable extra under "origami", the key OrigamiActivity reads.
    	intent.putExtra("origami", origamis.get(position));
    	startActivity(intent);
        // OrigamiActivity's Back handler rebuilds this list, so this screen is not kept on the
        // back stack.
        finish();    	
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// MainActivity finished itself when it opened this list, so Back starts it anew.
			Intent intent = new Intent(this, MainActivity.class);
	    	
	    	startActivity(intent);
	        finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
