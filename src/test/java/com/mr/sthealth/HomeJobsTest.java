/*
 * Tests the two home screens. Each NewMainActivity button must open its screen with the expected
 * extras and flags, and the second slogan line must use the bundled font. Each legacy MainActivity
 * tile must open its screen, and choosing English stores language 0 and reopens MainActivity in
 * English. setUp runs TestHost's storage and agreement setup first.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.conf;
import static com.mr.sthealth.StartupJobsTest.next;
import static com.mr.sthealth.StartupJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home jobs: the menu of NewMainActivity and the legacy home MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        TestHost.grantStorage();
        TestHost.agreed();
    }

    @Test
    public void homeMenuOpensEachScreen() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Both the user manager and report consult buttons open UsrList; only report consult sets
        // fromReportQuery to true.
        home.findViewById(R.id.btn_usrmanager).performClick();
        assertFalse(next(home, UsrList.class).hasExtra("fromReportQuery"));
        home.findViewById(R.id.btn_album).performClick();
        next(home, UsrAlbum.class);
        home.findViewById(R.id.btn_normalpicture).performClick();
        next(home, LoadPictureFold.class);
        home.findViewById(R.id.btn_reportconsult).performClick();
        assertTrue(next(home, UsrList.class).getBooleanExtra("fromReportQuery", false));
        home.findViewById(R.id.btn_return).performClick();
        // Return opens UsrExperience with FLAG_ACTIVITY_CLEAR_TOP and finishes the home.
        assertTrue((next(home, UsrExperience.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeSloganIsSetInTheBundledFont() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals(home.getString(R.string.home_slogan_line1), text(home, R.id.tv_slogan_line1));
        // Opening the asset fails if the font is not bundled. The shadow typeface's family name
        // records the asset path it was made from.
        home.getAssets().open("fonts/STXINWEI.TTF").close();
        android.widget.TextView slogan = home.findViewById(R.id.tv_slogan_line2);
        assertEquals("fonts/STXINWEI.TTF",
                shadowOf(slogan.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void legacyHomeTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(text(main, R.id.tip_ver).isEmpty());
        main.btn_setting.performClick();
        next(main, SettingsActivity.class);
        main.item_1.performClick();
        // item_1 opens Video with fromPage 0, the same extra the live view gets in the key tests.
        assertEquals(0, next(main, Video.class).getExtras().get("fromPage"));
        main.item_4.performClick();
        next(main, UsrDetail.class);
        main.item_5.performClick();
        next(main, UsrList.class);
        main.item_2.performClick();
        next(main, PlayPicture.class);
        main.item_3.performClick();
        // item_3 opens CaseList with who 0, and the legacy home is finishing by the end.
        assertEquals(0, next(main, CaseList.class).getExtras().get("who"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void legacyHomeLanguageRadioSavesAndReopensInThatLanguage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The English radio stores language 0; reading with default 1 makes the assert fail if
        // nothing was stored. It then restarts MainActivity and finishes the old one.
        main.findViewById(R.id.english).performClick();
        assertEquals(0, conf().getInt("language", 1));
        Intent again = next(main, MainActivity.class);
        assertTrue(main.isFinishing());
        MainActivity english = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        // Rebuilt from that intent, the screen has English checked and the eihisete drawable on
        // the settings button. Tile 3's second child reads the same English case-library title
        // that CaseList shows.
        assertEquals(R.id.english, ((RadioGroup) english.findViewById(R.id.RadioGroupLanguage)).getCheckedRadioButtonId());
        assertEquals(R.drawable.eihisete, shadowOf(english.btn_setting.getDrawable()).getCreatedFromResId());
        assertEquals("Case database", ((TextView) english.item_3.getChildAt(1)).getText().toString());
    }
}
