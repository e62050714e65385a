/*
 * A single test that launches the app under Robolectric the way the launcher would and prints what
 * the first screen shows. It asserts nothing itself, so it fails only when a step throws.
 */
package pelvilin.origami2;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Starts the app on its host here, Robolectric: the manifest's launcher activity, from the
 * launcher intent, then prints its title and rows. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activityClass =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
		System.out.println("Started " + activityClass.getName() + ": " + activity.getTitle());
		// The casts take the launcher activity to be a ListActivity whose items are maps with a
		// "name" key; anything else fails with ClassCastException.
		ListAdapter rows = ((ListActivity) activity).getListAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("  row " + i + ": " + ((Map<?, ?>) rows.getItem(i)).get("name"));
		}
	}
}
