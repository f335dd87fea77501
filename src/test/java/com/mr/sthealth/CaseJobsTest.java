/*
 * Robolectric tests open the case library (CaseList) from two places and check where its exits
 * lead. From the legacy home, tile 3 opens it with who 0. Its left button then leads to
 * NewMainActivity and system back leads to MainActivity. From the comparison screen it gets who 1,
 * and both exits only finish it. setUp runs TestHost's storage and agreement setup before any
 * activity is built, and the next and text helpers come from StartupJobsTest.
 */
package com.mr.sthealth;

import static com.mr.sthealth.StartupJobsTest.next;
import static com.mr.sthealth.StartupJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Case library (CaseList) from the legacy home, and the comparison with a case (Compare2pic). */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {

    @Before
    public void setUp() {
        TestHost.grantStorage();
        TestHost.agreed();
    }

    @Test
    public void caseLibraryFromLegacyHomeReturnsToAHome() {
        // setup() runs create, start and resume, so the tile fields are inflated and accept
        // clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.item_3.performClick();
        Intent open = next(main, CaseList.class);
        CaseList cases = Robolectric.buildActivity(CaseList.class, open).setup().get();
        assertEquals("\u75c5\u4f8b\u5e93", text(cases, R.id.tv_title));
        // Each of the nine tiles must report a handled click, yet none of them starts an activity,
        // as the null check after the loop shows.
        for (android.widget.FrameLayout tile : new android.widget.FrameLayout[]{cases.item_1, cases.item_2,
                cases.item_3, cases.item_4, cases.item_5, cases.item_6, cases.item_7, cases.item_8, cases.item_9}) {
            assertTrue(tile.performClick());
        }
        assertNull(shadowOf(cases).getNextStartedActivity());
        // With who 0 the left button leads to the new home, while system back below leads to the
        // legacy one; both finish the library.
        cases.btn_left.performClick();
        next(cases, NewMainActivity.class);
        assertTrue(cases.isFinishing());

        // A fresh activity from the same intent is built because the first one is already
        // finishing.
        cases = Robolectric.buildActivity(CaseList.class, open).setup().get();
        cases.onBackPressed();
        next(cases, MainActivity.class);
        assertTrue(cases.isFinishing());

        // Started with no extras at all, it reads who 0 too.
        cases = Robolectric.buildActivity(CaseList.class, new Intent(main, CaseList.class)).setup().get();
        cases.btn_left.performClick();
        next(cases, NewMainActivity.class);
    }

    /** Needs PlayPicture's BtnCompareWithBingli to start Compare2pic. */
    @Test
    public void compareWithCaseOpensTheCaseLibraryWhichOnlyCloses() throws Exception {
        TestHost.language(0);
        PlayPicture grid = Robolectric.buildActivity(PlayPicture.class).setup().get();
        // Polls at most 100 times, 50 ms apart (about 5 s), while server is still null and the
        // capture thread is alive; the loop ends early if the thread stops.
        for (int i = 0; i < 100 && grid.server == null && grid.capturethread.isAlive(); i++) {
            Thread.sleep(50);
        }
        grid.CloseSocket40004();
        grid.findViewById(R.id.BtnCompareWithBingli).performClick();
        Compare2pic compare = Robolectric.buildActivity(Compare2pic.class, next(grid, Compare2pic.class)).setup().get();
        compare.BtnLibPic.performClick();
        Intent open = next(compare, CaseList.class);
        // The comparison screen opens the library with who 1 and finishes itself as it does so.
        assertEquals(1, open.getExtras().getInt("who"));
        assertTrue(compare.isFinishing());

        CaseList cases = Robolectric.buildActivity(CaseList.class, open).setup().get();
        // TestHost.language(0) at the start of this test is why the title is in English here.
        assertEquals("Case database", text(cases, R.id.tv_title));
        // With who 1 both the left button and system back only finish the library; no activity
        // follows, unlike the legacy home path.
        cases.btn_left.performClick();
        assertTrue(cases.isFinishing());
        assertNull(shadowOf(cases).getNextStartedActivity());
        cases = Robolectric.buildActivity(CaseList.class, open).setup().get();
        cases.onBackPressed();
        assertTrue(cases.isFinishing());
        assertNull(shadowOf(cases).getNextStartedActivity());
    }
}
