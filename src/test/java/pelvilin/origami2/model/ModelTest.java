/*
 * Calls Category and Origami the way the screens do, on the database the first open fills from
 * assets/origami, and checks what the rows hold. Expected lists are in name order: categories
 * Animals then Boats, origamis Crane then Frog, and an added Albatross comes first.
 */
package pelvilin.origami2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data calls as the screens make them, on the database that the first start fills from
 * assets/origami.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	
	/**
	 * Joins name, icon path, diagram path and star into one string per row, so a whole list
	 * compares in a single assert.
	 */
	private static List<String> describe(List<Origami> origamis) {
		List<String> out = new ArrayList<String>();
		for (Origami o : origamis) {
			out.add(o.getName() + " " + o.getIconPath() + " " + o.getOrigamiPath() + " " + o.getStared());
		}
		return out;
	}
	
	private Category animals() {
		return Category.fetchAll(app).get(0);
	}

	@Test
	public void firstStartFillsBothTablesFromShippedContent() throws Exception {
		List<Category> categories = Category.fetchAll(app);
		assertEquals(2, categories.size());
		Category animals = categories.get(0), boats = categories.get(1);
		assertEquals("Animals origami/Animals icon.png",
				animals.getName() + " " + animals.getFolderName() + " " + animals.getIconName());
		assertEquals("Boats origami/Boats icon.png",
				boats.getName() + " " + boats.getFolderName() + " " + boats.getIconName());
		
		List<Origami> animalOrigamis = Origami.findByCategoryId(animals.getId(), app, 0);
		assertEquals(Arrays.asList(
				"Crane origami/Animals/Crane.png origami/Animals/Crane.jpg 0",
				"Frog origami/Animals/Frog.png origami/Animals/Frog.jpg 0"), describe(animalOrigamis));
		assertEquals(Arrays.asList(
				"Canoe origami/Boats/Canoe.png origami/Boats/Canoe.jpg 0",
				"Sailboat origami/Boats/Sailboat.png origami/Boats/Sailboat.jpg 0"),
				describe(Origami.findByCategoryId(boats.getId(), app, 0)));
		for (Origami o : animalOrigamis) {
			assertEquals(animals.getId(), o.getCategoryId());
			// Opening each stored path shows the file really ships; a missing one throws
			// IOException and fails the test.
			app.getAssets().open(o.getIconPath()).close();
			app.getAssets().open(o.getOrigamiPath()).close();
		}
		// Later opens do not fill again.
		assertEquals(2, Category.fetchAll(app).size());
	}

	@Test
	public void updateKeepsTheStarAndTheStarredFilterSeesIt() {
		int animalsId = Category.fetchAll(app).get(0).getId();
		Origami albatross = new Origami();
		albatross.setCategoryId(animalsId);
		albatross.setName("Albatross");
		// Albatross has no paths; adding it to Animals moves Frog to index 2, since rows come back
		// sorted by name.
		albatross.save(app);
		
		Origami frog = Origami.findByCategoryId(animalsId, app, 0).get(2);
		frog.setStared(1);
		// The check below shows update wrote the star while keeping both paths.
		frog.update(app);
		
		assertEquals("Frog origami/Animals/Frog.png origami/Animals/Frog.jpg 1",
				describe(Arrays.asList(Origami.findById(frog.getId(), app))).get(0));
		// A last argument of 1 returns only starred rows; 0 returns all of them.
		assertEquals(Arrays.asList("Frog"), names(Origami.findByCategoryId(animalsId, app, 1)));
		assertEquals(Arrays.asList("Albatross", "Crane", "Frog"),
				names(Origami.findByCategoryId(animalsId, app, 0)));
	}
	
	private static List<String> names(List<Origami> origamis) {
		List<String> out = new ArrayList<String>();
		for (Origami o : origamis) {
			out.add(o.getName());
		}
		return out;
	}

	@Test
	public void missingIdsGiveBlankObjects() {
		// An id with no row gives an object with zero numbers and null strings rather than null,
		// so an id of 0 is what marks the miss.
		Origami origami = Origami.findById(999, app);
		assertEquals(0, origami.getId() + origami.getCategoryId() + origami.getStared());
		assertNull(origami.getName());
		assertNull(origami.getIconPath());
		assertNull(origami.getOrigamiPath());
		
		Category category = Category.findCategoryById(999, app);
		assertEquals(0, category.getId());
		assertNull(category.getName());
		assertNull(category.getFolderName());
		assertNull(category.getIconName());
	}
}
