/*
 * Maps an origami record to and from the "origami" table through DBHelper, with lookup by id,
 * listing by category with an optional starred filter, insert and update. Each method that takes a
 * Context opens its own database and closes it, and any cursor, in a finally block;
 * save(SQLiteDatabase) leaves that to the caller. The list adapter reloads a record with findById,
 * changes its starred flag and saves it with update.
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

public class Origami implements Serializable{
	
	private int id;
	
	private int categoryId;
	
	private String name;
	
	private String iconPath;
	
	private String origamiPath;
	
	/**
	 * Starred flag kept as an int; a new object starts unstarred at 0.
	 */
	private int stared = 0;
	
	
	
	public static Origami findById(int id, Context context){
		SQLiteDatabase db = DBHelper.getReadDB(context);
		Cursor cur = null;
		// Returned even when no row matches, then holding id 0, categoryId 0, stared 0 and null
		// strings.
		Origami origami = new Origami();
		try {
			cur = db.query("origami", null, " id = ?" , new String[]{Integer.valueOf(id).toString()},null, null, null);
			if(cur.moveToFirst()){
				int ic = cur.getColumnIndex("id"),cic = cur.getColumnIndex("categoryId"),nc = cur.getColumnIndex("name"),ip = cur.getColumnIndex("iconPath"),op=cur.getColumnIndex("origamiPath"),sc=cur.getColumnIndex("stared");
				origami.setId(cur.getInt(ic));
				origami.setCategoryId(cur.getInt(cic));
				origami.setName(cur.getString(nc));
				origami.setIconPath(cur.getString(ip));
				origami.setOrigamiPath(cur.getString(op));
				origami.setStared(cur.getInt(sc));
			}
		} finally {
			if(cur != null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		return origami;
	}
	
	public static List<Origami> findByCategoryId(int categoryId, Context context, int starred){
		List<Origami> list = new ArrayList<Origami>();
		SQLiteDatabase db = DBHelper.getReadDB(context);
		Cursor cur = null;
		String queryString = "categoryId = ?";
		// Only 1 adds the filter; any other value lists the whole category. The clause uses a
		// literal, so the argument array keeps one entry. For example, categoryId 3 with starred 1
		// queries "categoryId = ? and stared = 1" with ["3"].
		if(starred == 1){
			queryString = queryString + " and stared = 1";
		}
		try {
			// Ordered by name; no match gives an empty list.
			cur = db.query("origami", null, queryString , new String[]{Integer.valueOf(categoryId).toString()},null, null, "name");
			if(cur.moveToFirst()){
				int ic = cur.getColumnIndex("id"),cic = cur.getColumnIndex("categoryId"),nc = cur.getColumnIndex("name"),ip = cur.getColumnIndex("iconPath"),op=cur.getColumnIndex("origamiPath"),sc=cur.getColumnIndex("stared");
				Origami o;
				do{
					o = new Origami();
					o.setId(cur.getInt(ic));
					o.setCategoryId(cur.getInt(cic));
					o.setName(cur.getString(nc));
					o.setIconPath(cur.getString(ip));
					o.setOrigamiPath(cur.getString(op));
					o.setStared(cur.getInt(sc));
					list.add(o);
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
	
	public void save(Context context){
		SQLiteDatabase db = DBHelper.getWriteDB(context);
		try {
			// The id is left out, so the table sets the new row's id, and this object's id field
			// is not updated.
			ContentValues values = new ContentValues();
			values.put("categoryId", categoryId);
			values.put("name", name);
			values.put("iconPath", iconPath);
			values.put("origamiPath", origamiPath);
			values.put("stared", stared);
			
			db.insert("origami", null, values);
		} finally {
			if(db != null){
				db.close();
			}
		}
	}
	
	public void update(Context context){
		SQLiteDatabase db = DBHelper.getWriteDB(context);
		try {
			// Overwrites every column except id from this object's fields. Load the record first,
			// as findById does, or unset fields will replace the stored values.
			ContentValues values = new ContentValues();
			values.put("categoryId", categoryId);
			values.put("name", name);
			values.put("iconPath", iconPath);
			values.put("origamiPath", origamiPath);
			values.put("stared", stared);
			
			// Matches the row by id; an id with no row updates nothing.
			db.update("origami", values, " id = ? ", new String[]{Integer.valueOf(id).toString()});
		} finally {
			if(db != null){
				db.close();
			}
		}
	}
	
	public void save(SQLiteDatabase db){
		ContentValues values = new ContentValues();
		values.put("categoryId", categoryId);
		values.put("name", name);
		values.put("iconPath", iconPath);
		values.put("origamiPath", origamiPath);
		values.put("stared", stared);
		
		// The caller's database stays open after the insert.
		db.insert("origami", null, values);
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public String getOrigamiPath() {
		return origamiPath;
	}
	public void setOrigamiPath(String origamiPath) {
		this.origamiPath = origamiPath;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getStared() {
		return stared;
	}

	public void setStared(int stared) {
		this.stared = stared;
	}
	
}
