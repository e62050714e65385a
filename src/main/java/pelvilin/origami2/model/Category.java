/*
 * Maps a category record to and from the "category" table through DBHelper. Both readers open
 * their own database, look up cursor columns by name, and close the cursor and then the database
 * in finally blocks. The two save overloads write the same three columns; the one taking an
 * SQLiteDatabase leaves opening and closing to the caller.
 */
package pelvilin.origami2.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pelvilin.origami2.db.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable{
	private int id;
	private String name;
	private String iconName;
	private String folderName;
	
	
	public void save(SQLiteDatabase db){
		// The id is not written, so the table sets the new row's id. The insert's result is
		// ignored, so this object's id field stays unchanged.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("iconName", iconName);
		values.put("folderName", folderName);
		db.insert("category", null, values);
	}
	
	public void save(Context context){
		SQLiteDatabase db = DBHelper.getWriteDB(context);
		try {
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("iconName", iconName);
			values.put("folderName", folderName);
			db.insert("category", null, values);
		} finally {
			if(db != null){
				db.close();
			}
		}
	}
	
	public static Category findCategoryById(int id,Context context){
		SQLiteDatabase db = DBHelper.getReadDB(context);
		Cursor cur = null;
		// Returned even when no row matches, then with id 0 and null strings, so a miss cannot be
		// detected by checking for null.
		Category category = new Category();
		try {
			// The id is passed as a bound string argument; for example, 7 becomes "7".
			cur = db.query("category", null, " id=? ", new String[]{Integer.valueOf(id).toString()}, null, null, null);
			if(cur.moveToFirst()){
				int ic = cur.getColumnIndex("id"),nc = cur.getColumnIndex("name"),icc = cur.getColumnIndex("iconName"),fc = cur.getColumnIndex("folderName");
				category.setId(cur.getInt(ic));
				category.setName(cur.getString(nc));
				category.setIconName(cur.getString(icc));
				category.setFolderName(cur.getString(fc));
			}
		} finally {
			if(cur != null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		return category;
	}
	
	public static List<Category > fetchAll(Context context){
		List<Category> list = new ArrayList<Category>();
		SQLiteDatabase db = DBHelper.getReadDB(context);
		Cursor cur = null;
		try {
			// Sorted by name. An empty table fails moveToFirst and yields an empty list, which
			// also keeps the do/while from reading a row that does not exist.
			cur = db.query("category", null, null, null, null, null, "name");
			if(cur.moveToFirst()){
				int ic = cur.getColumnIndex("id"),nc = cur.getColumnIndex("name"),icc = cur.getColumnIndex("iconName"),fc = cur.getColumnIndex("folderName");
				Category c = null;
				do{
					c = new Category();
					c.setId(cur.getInt(ic));
					c.setName(cur.getString(nc));
					c.setIconName(cur.getString(icc));
					c.setFolderName(cur.getString(fc));
					list.add(c);
				}while(cur.moveToNext());
			}
		} finally {
			if(cur != null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		return list;
	}

	public String getFolderName() {
		return folderName;
	}
	
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	
}
