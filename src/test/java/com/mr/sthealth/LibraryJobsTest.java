/*
 * Tests the standard picture library under Robolectric. The category screen must list the
 * sub-folders of the asset root that the language setting selects, and the picture screen must
 * list the files of one category. Each test rebuilds the flow home, categories, pictures, then
 * zoom or a returned path one activity at a time, starting every activity from an intent captured
 * from the one before. In the pick-for-comparison flow each activity is built on its own, so
 * results are handed back by hand with receiveResult, innermost first.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.next;
import static com.mr.sthealth.StartupJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Standard picture library: the categories (LoadPictureFold) and the pictures of one (LoadPictureLib). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryJobsTest {

    @Before
    public void setUp() {
        // Storage access and the privacy agreement are set before every test, so each library
        // screen starts from that state.
        TestHost.grantStorage();
        TestHost.agreed();
    }

    @Test
    public void categoriesAreTheFoldersOfTheLanguagesAssetRoot() throws Exception {
        // Language 1 must make the grid show the CNPhoto folder names. The asset listing is sorted
        // so the expected array matches the grid's sorted order.
        TestHost.language(1);
        GridView grid = fold(new Intent()).findViewById(R.id.grid_view);
        String[] chinese = TestHost.app().getAssets().list("CNPhoto");
        Arrays.sort(chinese);
        // At least two categories are required so the comparison proves something, and the pick
        // test below taps position 1.
        assertTrue(chinese.length >= 2);
        assertArrayEquals(chinese, items(grid));

        // Switching to language 0 must change both the title and the asset root, ENPhoto, on a
        // freshly built screen.
        TestHost.language(0);
        LoadPictureFold english = fold(new Intent());
        assertEquals("Standard Picture Library", text(english, R.id.tv_title));
        String[] names = TestHost.app().getAssets().list("ENPhoto");
        Arrays.sort(names);
        assertArrayEquals(names, items(english.findViewById(R.id.grid_view)));
    }

    @Test
    public void categoryShowsItsPicturesAndATapZoomsOne() throws Exception {
        // Without a language set, the path below is expected under CNPhoto, so the default setting
        // picks the Chinese root.
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.btn_normalpicture).performClick();
        LoadPictureFold fold = fold(next(home, LoadPictureFold.class));
        String category = tap(fold.findViewById(R.id.grid_view), 0);
        Intent open = next(fold, LoadPictureLib.class);
        // folderPath is "asset:" plus the asset-relative folder. With no fromPage, a tap on a
        // picture opens the zoom view, as checked below.
        assertEquals("asset:CNPhoto/" + category, open.getStringExtra("folderPath"));
        assertNull(open.getStringExtra("fromPage"));

        LoadPictureLib lib = Robolectric.buildActivity(LoadPictureLib.class, open).setup().get();
        assertEquals(category, text(lib, R.id.tv_title));
        RecyclerView grid = shown(lib);
        // There is one grid cell per file in the category's asset folder.
        assertEquals(TestHost.app().getAssets().list("CNPhoto/" + category).length, grid.getAdapter().getItemCount());
        click(grid, 0);
        Intent zoom = next(lib, ZoomActivity.class);
        assertEquals("LoadPictureLib", zoom.getStringExtra("fromPage"));
        // The zoom view gets a path to a real, non-empty file on disk, not an asset path.
        assertTrue(new File(zoom.getStringExtra("filename")).length() > 0);
    }

    @Test
    public void pickForComparisonReturnsThePathToUsrComparePicture() {
        UsrComparePicture compare = Robolectric.buildActivity(UsrComparePicture.class).setup().get();
        compare.findViewById(R.id.btn_select_library).performClick();
        // The library button starts the category screen for a result, and that captured intent is
        // reused to build it.
        ShadowActivity.IntentForResult toFold = shadowOf(compare).getNextStartedActivityForResult();
        LoadPictureFold fold = fold(toFold.intent);
        tap(fold.findViewById(R.id.grid_view), 1);
        ShadowActivity.IntentForResult toLib = shadowOf(fold).getNextStartedActivityForResult();
        // In pick mode the category screen starts the picture list for result 100 and tags it with
        // fromPage "UsrComparePicture".
        assertEquals(100, toLib.requestCode);
        assertEquals("UsrComparePicture", toLib.intent.getStringExtra("fromPage"));

        LoadPictureLib lib = Robolectric.buildActivity(LoadPictureLib.class, toLib.intent).setup().get();
        // In pick mode a tap finishes the picture list at once instead of opening the zoom view.
        click(shown(lib), 0);
        assertTrue(lib.isFinishing());
        // The picture list's result is delivered to the category screen, which must finish with
        // RESULT_OK and pass the intent on.
        shadowOf(fold).receiveResult(toLib.intent, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());
        assertTrue(fold.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fold).getResultCode());
        // The comparison screen receives the category screen's result intent, which carries
        // selectedImagePath.
        shadowOf(compare).receiveResult(toFold.intent, Activity.RESULT_OK, shadowOf(fold).getResultIntent());
        File picked = new File(shadowOf(fold).getResultIntent().getStringExtra("selectedImagePath"));
        assertTrue(picked.length() > 0);
        // The picked file appears in the bottom slot, labelled with its file name.
        assertEquals(View.VISIBLE, compare.findViewById(R.id.photoView_bottom).getVisibility());
        assertEquals(picked.getName(), text(compare, R.id.tv_bottom_label));
    }

    private static LoadPictureFold fold(Intent intent) {
        // setClass lets both a bare new Intent() and a captured intent target LoadPictureFold.
        intent.setClass(TestHost.app(), LoadPictureFold.class);
        return Robolectric.buildActivity(LoadPictureFold.class, intent).setup().get();
    }

    private static String[] items(GridView grid) {
        // Items are read in adapter order, so the expected arrays must be sorted the same way.
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) grid.getAdapter().getItem(i);
        }
        return names;
    }

    /** Taps a category and returns its name. */
    private static String tap(GridView grid, int position) {
        // populateItems lays out the grid's children so getChildAt(position) is not null. The
        // position also stands in for the item id.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(position), position, position);
        return (String) grid.getAdapter().getItem(position);
    }

    private static RecyclerView shown(Activity activity) {
        // Running queued main-thread work first lets the RecyclerView be filled and laid out
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycl_view);
    }

    private static void click(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // call shown first. The click goes to rl_item inside the cell.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_item).performClick();
    }
}
