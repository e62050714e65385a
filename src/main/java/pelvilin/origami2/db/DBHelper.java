/*
 * Creates and fills the database once: SQLiteOpenHelper calls onCreate only when the database does
 * not exist yet, and onCreate makes the category and origami tables, then walks the assets to
 * insert one category row per folder and one origami row per .jpg in that folder. Each origami row
 * points at its category through the row id of the category insert just before it. The static
 * getters build a new helper on every call.
 */
package pelvilin.origami2.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pelvilin.origami2.Constants;
import pelvilin.origami2.model.Category;
import pelvilin.origami2.model.Origami;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Opens the app's database; the first open makes both tables and fills them from the content
 * shipped under assets/origami: one folder a category (its icon is icon.png), and in it one .jpg
 * diagram an origami, named by the file, with a .png list icon of the same name.
 */
public class DBHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "origami2.db";
	private static final int DB_VERSION = 1;
	private static final String CONTENT_FOLDER = "origami";
	private static final String CATEGORY_ICON = "icon.png";
	private static final String DIAGRAM_SUFFIX = ".jpg";
	private static final String ICON_SUFFIX = ".png";
	
	private final Context context;
	
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	
	/**
	 * The caller closes the returned database.
	 */
	public static SQLiteDatabase getReadDB(Context context){
		return new DBHelper(context).getReadableDatabase();
	}
	
	/**
	 * The caller closes the returned database.
	 */
	public static SQLiteDatabase getWriteDB(Context context){
		return new DBHelper(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + Constants.TABLE_NAME_CATEGORY
				+ " (id integer primary key autoincrement, name text, iconName text, folderName text)");
		db.execSQL("create table " + Constants.TABLE_NAME_ORIGAMI_ITEM
				+ " (id integer primary key autoincrement, categoryId integer, name text,"
				+ " iconPath text, origamiPath text, stared integer default 0)");
		try {
			fill(db);
		} catch (IOException e) {
			// Thrown on, so the creation is rolled back and tried again on the next open.
			throw new IllegalStateException(e);
		}
	}
	
	private void fill(SQLiteDatabase db) throws IOException {
		// Some hosts (Robolectric) list nested entries such as "Animals/Frog.jpg": the first part
		// names the folder.
		Set<String> folders = new LinkedHashSet<String>();
		for (String entry : context.getAssets().list(CONTENT_FOLDER)) {
			folders.add(entry.split("/")[0]);
		}
		for (String folder : folders) {
			Category category = new Category();
			category.setName(folder);
			category.setFolderName(CONTENT_FOLDER + File.separator + folder);
			category.setIconName(CATEGORY_ICON);
			category.save(db);
			// Read right after category.save and before any origami insert, since each later
			// insert moves last_insert_rowid to its own row.
			int categoryId = (int) DatabaseUtils.longForQuery(db, "select last_insert_rowid()", null);
			
			for (String file : context.getAssets().list(category.getFolderName())) {
				// Only diagrams make rows; icon.png and the .png list icons are skipped, and
				// whether a matching .png exists is never checked.
				if (!file.endsWith(DIAGRAM_SUFFIX)) {
					continue;
				}
				// For "Frog.jpg" this cuts the 4-character suffix to "Frog", giving the icon path
				// origami/Animals/Frog.png beside origami/Animals/Frog.jpg.
				String name = file.substring(0, file.length() - DIAGRAM_SUFFIX.length());
				Origami origami = new Origami();
				origami.setCategoryId(categoryId);
				origami.setName(name);
				origami.setOrigamiPath(category.getFolderName() + File.separator + file);
				origami.setIconPath(category.getFolderName() + File.separator + name + ICON_SUFFIX);
				origami.save(db);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema.
	}
}
