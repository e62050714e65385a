/*
 * Shows the first screen, a list of origami categories. onCreate loads every category, reads each
 * icon from the app assets and gives name, icon and id maps to ImageItemAdapter. A tap sends the
 * chosen Category to OrigamiList and closes this screen, and Back also closes it.
 */
package pelvilin.origami2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import pelvilin.origami2.activity.OrigamiList;
import pelvilin.origami2.activity.adapter.ImageItemAdapter;
import pelvilin.origami2.model.Category;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ListActivity {
	
    List<Category> categories;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // categories stays the source for click lookups; a category whose icon fails to load is
        // removed from it, so positions match the rows.
        categories = Category.fetchAll(this);    
        
        AssetManager am = this.getAssets();
        
        List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
        
        // Loops over a copy because the catch branch removes items from categories, and removing
        // from the list being looped over would throw ConcurrentModificationException.
        for (Category each: new ArrayList<Category>(categories)) {
        	Map<String, Object> eachMap = new HashMap<String, Object>();
        	eachMap.put("name", each.getName());
        	
			Drawable drawable = null;
			try {
				// The icon path is folder name, separator and icon name, relative to the assets
				// root.
				InputStream in = am.open(each.getFolderName() + File.separator + each.getIconName());
				drawable = Drawable.createFromStream(in, each.getFolderName() + File.separator + each.getIconName());
				in.close();
				eachMap.put("icon", drawable);
				eachMap.put("id", each.getId());
			} catch (IOException e) {
				Log.e(Constants.TAG, e.getMessage());
				categories.remove(each);
				// continue skips datas.add, so a category without a readable icon gets no row.
				continue;
			}
			
        	datas.add(eachMap);
        }
        ImageItemAdapter adapter = new ImageItemAdapter(datas, this);
        setListAdapter(adapter);
    }
    
    @Override 
    protected void onListItemClick (ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id); 
    	Intent intent = new Intent(this, OrigamiList.class);
    	// Category travels as a Serializable extra under "category", the key OrigamiList reads.
    	intent.putExtra("category", categories.get(position));
    	startActivity(intent);
        // Closing here keeps this screen off the back stack, so OrigamiList's Back handler starts
        // MainActivity again instead of returning to it.
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes explicitly, and the key event still goes on to the default handler.
            finish();
        }
        return super.onKeyDown(keyCode, event);
	}
}
