/*
 * Drives the screens under Robolectric through their own UI. The helpers build rows from each list
 * adapter, click rows and press back through shadows, then build the next screen by hand from the
 * intent the last one recorded. The tests count on the data the first open loads from assets:
 * Animals (Crane, Frog) and Boats (Canoe, Sailboat), both sorted by name. They also count on the
 * ad SDK classes here always reporting no ad.
 */
package pelvilin.origami2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pelvilin.origami2.Constants;
import pelvilin.origami2.MainActivity;
import pelvilin.origami2.R;
import pelvilin.origami2.model.Category;
import pelvilin.origami2.model.Origami;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs as a user runs them, from the launcher's MainActivity through the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	
	/**
	 * With no convertView every call builds a fresh row from the adapter's current data, not the
	 * view shown on screen.
	 */
	private static View row(ListActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}
	
	private static List<String> rowNames(ListActivity activity, int nameId) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			names.add(((TextView) row(activity, i).findViewById(nameId)).getText().toString());
		}
		return names;
	}
	
	/** Clicks the row and returns the screen it started; the clicked screen has finished. */
	private static <T extends Activity> T click(ListActivity activity, int position, Class<T> next) {
		shadowOf(activity.getListView()).performItemClick(position);
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the next screen is built from it here
		// and setup takes it through create, start and resume.
		return Robolectric.buildActivity(next, intent).setup().get();
	}
	
	/** Presses back and returns the intent it started, if any; the screen has finished. */
	private static Intent back(Activity activity) {
		// Only the key-down event is sent, so this passes only if the screen handles back on key
		// down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Null when the back press starts nothing, as on the category screen.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private OrigamiList openAnimals() {
		return click(launch(), 0, OrigamiList.class);
	}
	
	/**
	 * Drawables are compared by ConstantState: each getDrawable call gives a new Drawable, but
	 * ones from the same resource share that state.
	 */
	private Drawable.ConstantState star(int drawableId) {
		return app.getResources().getDrawable(drawableId).getConstantState();
	}
	
	@Test
	public void launcherShowsCategoriesSortedByName() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		
		// Rows are in name order, so position 0 is Animals and 1 is Boats, the positions the other
		// tests click.
		assertEquals(Arrays.asList("Animals", "Boats"), rowNames(main, R.id.categoryitemname));
		assertNotNull(((ImageView) row(main, 1).findViewById(R.id.categoryitemicon)).getDrawable());
	}
	
	@Test
	public void categoryClickOpensItsOrigamiList() {
		OrigamiList boats = click(launch(), 1, OrigamiList.class);
		
		assertEquals("Boats", boats.getTitle());
		assertEquals(Arrays.asList("Canoe", "Sailboat"), rowNames(boats, R.id.origamilistitemname));
		View canoe = row(boats, 0);
		assertNotNull(((ImageView) canoe.findViewById(R.id.origamilistitemicon)).getDrawable());
		assertSame(star(R.drawable.btn_rating_star_off_normal),
				((ImageView) canoe.findViewById(R.id.origamilistitemstar)).getDrawable().getConstantState());
	}
	
	@Test
	public void menuFiltersStarredThenAll() {
		OrigamiList animals = openAnimals();
		// Index 1 of the full list (last argument 0) is Frog, since Crane sorts first.
		Origami frog = Origami.findByCategoryId(animals.category.getId(), app, 0).get(1);
		frog.setStared(1);
		frog.update(app);
		
		// The star was written straight to the database, so this shows the filter reads the rows
		// again rather than the screen's earlier list.
		shadowOf(animals).clickMenuItem(OrigamiList.SHOW_STARRED);
		assertEquals(Arrays.asList("Frog"), rowNames(animals, R.id.origamilistitemname));
		shadowOf(animals).clickMenuItem(OrigamiList.SHOW_ALL);
		assertEquals(Arrays.asList("Crane", "Frog"), rowNames(animals, R.id.origamilistitemname));
	}
	
	@Test
	public void rowStarTogglesAndIsSaved() {
		OrigamiList animals = openAnimals();
		ImageView star = (ImageView) row(animals, 0).findViewById(R.id.origamilistitemstar);
		int craneId = animals.origamis.get(0).getId();
		
		// off_pressed is the drawable for a starred row and off_normal for an unstarred one. A
		// single click both redraws the star and saves stared=1, and a row built afterwards shows
		// it too.
		star.performClick();
		assertSame(star(R.drawable.btn_rating_star_off_pressed), star.getDrawable().getConstantState());
		assertEquals(1, Origami.findById(craneId, app).getStared());
		assertSame(star(R.drawable.btn_rating_star_off_pressed),
				((ImageView) row(animals, 0).findViewById(R.id.origamilistitemstar)).getDrawable().getConstantState());
		shadowOf(animals).clickMenuItem(OrigamiList.SHOW_STARRED);
		assertEquals(Arrays.asList("Crane"), rowNames(animals, R.id.origamilistitemname));
		
		// Clicking the same view again clears the star in view and database.
		star.performClick();
		assertSame(star(R.drawable.btn_rating_star_off_normal), star.getDrawable().getConstantState());
		assertEquals(0, Origami.findById(craneId, app).getStared());
	}
	
	@Test
	public void origamiClickShowsItsDiagram() throws Exception {
		OrigamiActivity frog = click(openAnimals(), 1, OrigamiActivity.class);
		
		assertEquals("Frog", frog.getTitle());
		WebView webView = (WebView) frog.findViewById(R.id.origamiview);
		// The diagram URL is the asset URL of its origamiPath; the open below checks that the file
		// ships.
		assertEquals("file:///android_asset/origami/Animals/Frog.jpg", shadowOf(webView).getLastLoadedUrl());
		app.getAssets().open("origami/Animals/Frog.jpg").close();
	}
	
	@Test
	public void adChainFallsThroughEveryStandIn() {
		OrigamiActivity crane = click(openAnimals(), 0, OrigamiActivity.class);
		
		List<String> messages = new ArrayList<String>();
		// Every ad network fails here, so the screen tries madvertise, MobFox, then AdMob in turn,
		// logging each miss under Constants.TAG, and leaves the ad container empty.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
			messages.add(item.msg);
		}
		assertEquals(Arrays.asList("start", "mad ad could not be loaded", "mobfox No ad!", "admob failed"),
				messages);
		assertEquals(0, ((ViewGroup) crane.findViewById(R.id.adview)).getChildCount());
	}
	
	@Test
	public void starMenuItemSavesTheStar() {
		OrigamiActivity crane = click(openAnimals(), 0, OrigamiActivity.class);
		
		shadowOf(crane).clickMenuItem(OrigamiActivity.OPTION_STAR);
		assertEquals(1, Origami.findById(crane.origami.getId(), app).getStared());
		assertEquals(app.getString(R.string.starred), ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void shareMenuItemSendsTheDiagram() {
		OrigamiActivity crane = click(openAnimals(), 0, OrigamiActivity.class);
		MenuItem share = shadowOf(crane).getOptionsMenu().findItem(OrigamiActivity.OPTION_SHARE);
		assertEquals(app.getString(R.string.share), share.getTitle());
		
		// The item is taken from the built options menu and selected directly; the share goes out
		// as a chooser wrapping an ACTION_SEND of a JPEG.
		crane.onOptionsItemSelected(share);
		Intent chooser = shadowOf(crane).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.parse("file:///sdcard/origami2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
	
	@Test
	public void backReturnsOrigamiToListToCategoriesThenCloses() {
		Intent toList = back(click(openAnimals(), 1, OrigamiActivity.class));
		// Back from an unstarred diagram sends no "starred" extra, and the rebuilt list then shows
		// every row.
		assertFalse(toList.hasExtra("starred"));
		OrigamiList animals = Robolectric.buildActivity(OrigamiList.class, toList).setup().get();
		assertEquals("Animals", animals.getTitle());
		assertEquals(Arrays.asList("Crane", "Frog"), rowNames(animals, R.id.origamilistitemname));
		
		Intent toMain = back(animals);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		assertNull(back(main));
	}
	
	@Test
	public void entriesWhoseIconCannotBeOpenedGetNoRowAndClicksSkipThem() {
		Category missing = new Category();
		missing.setName("Ants");
		missing.setFolderName("origami/Ants");
		missing.setIconName("icon.png");
		missing.save(app);
		Category animals = Category.fetchAll(app).get(0);
		Origami albatross = new Origami();
		albatross.setCategoryId(animals.getId());
		albatross.setName("Albatross");
		albatross.setIconPath("origami/Animals/Albatross.png");
		albatross.save(app);
		
		assertEquals(Arrays.asList("Animals", "Boats"), rowNames(launch(), R.id.categoryitemname));
		assertEquals("Boats", click(launch(), 1, OrigamiList.class).getTitle());
		// Opens the Animals list directly with the category as its "category" extra, bypassing the
		// category screen.
		OrigamiList list = Robolectric.buildActivity(OrigamiList.class,
				new Intent(app, OrigamiList.class).putExtra("category", animals)).setup().get();
		assertEquals(Arrays.asList("Crane", "Frog"), rowNames(list, R.id.origamilistitemname));
		assertEquals("Crane", click(list, 0, OrigamiActivity.class).getTitle());
	}
}
