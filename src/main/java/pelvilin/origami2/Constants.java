/*
 * Holds the database table names and the log tag that the app shares.
 */
package pelvilin.origami2;

public class Constants {
    public final static String TABLE_NAME_CATEGORY = "category";
    public final static String TABLE_NAME_ORIGAMI_ITEM = "origami";
    public final static String TAG = "Frog Origame"; 
}
