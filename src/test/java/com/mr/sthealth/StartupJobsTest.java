/*
 * Drives the app's start-up screens under Robolectric and checks each hand-off between them. Each
 * test builds one activity, acts on its views, then calls next to take the intent that activity
 * started and assert its target class. It often builds that target too, to prove it starts from
 * the intent. Timed moves are tested by advancing the main looper's clock with idleFor rather than
 * by waiting. State comes from TestHost preferences (consent, language, saved login) and from the
 * address that wifiAddress puts in the Wi-Fi shadow, which decides the device status shown.
 */
package com.mr.sthealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Start-up jobs: consent gate, full documents, login screen, Wi-Fi link, device status. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    /**
     * Runs before every test because the storage grants must exist before any activity is built.
     */
    @Before
    public void setUp() {
        TestHost.grantStorage();
    }

    /**
     * No consent is on record here, so the login screen finishes at once and hands off to the
     * policy gate, flagged as a first launch.
     */
    @Test
    public void firstLaunchShowsPolicyAndAgreeOpensLink() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        Intent gate = next(login, PrivacyPolicyActivity.class);
        assertTrue(gate.getBooleanExtra("fromFirstLaunch", false));

        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, gate).setup().get();
        TextView content = policy.findViewById(R.id.tv_content);
        // The shown summary must equal the asset text. Both sides are trimmed, and asset() also
        // turns CRLF into LF, so the file's line endings do not matter.
        assertEquals(asset("yszc.txt"), content.getText().toString().trim());
        // Both document names must be single highlighted links. Only the policy link is tapped; it
        // must open PrivateActivity with who 1, whose body must match the detail asset.
        link(content, "《服务协议》");
        link(content, "《隐私政策》").onClick(content);
        Intent doc = next(policy, PrivateActivity.class);
        assertEquals(1, doc.getExtras().getInt("who"));
        Activity detail = Robolectric.buildActivity(PrivateActivity.class, doc).setup().get();
        assertEquals(asset("yszc_detail.txt"), text(detail, R.id.tv_detail));

        // Agreeing must record consent, close the gate and start Link. Building Link checks that
        // it starts from that intent.
        policy.findViewById(R.id.btn_ok).performClick();
        assertTrue(PrivacyConsent.hasAgreed(policy));
        assertTrue(policy.isFinishing());
        Robolectric.buildActivity(Link.class, next(policy, Link.class)).setup();
    }

    /**
     * With consent and a saved user, the login screen fills its fields from sthealthconf and
     * starts nothing at first. After one second of looper time it moves itself to Link.
     */
    @Test
    public void loginScreenShowsSavedSettingsAndMovesToLinkAfterOneSecond() {
        TestHost.agreed();
        TestHost.language(0);
        TestHost.app().getSharedPreferences("sthealthconf", Context.MODE_PRIVATE).edit()
                .putString("usr", "Dr Li").putString("pwd", "1234").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Dr Li", login.edtusr.getText().toString());
        assertEquals("1234", login.edtPasswd.getText().toString());
        // The saved password is shown but its field is disabled.
        assertFalse(login.edtPasswd.isEnabled());
        assertEquals(R.id.english, ((RadioGroup) login.findViewById(R.id.RadioGroupLanguage)).getCheckedRadioButtonId());
        assertTrue(login.chkProd1.isChecked());
        assertFalse(login.chkProd2.isChecked());
        assertNull(shadowOf(login).getNextStartedActivity());

        // idleFor moves Robolectric's clock forward by one second and runs whatever falls due. The
        // timed move to Link must be among those tasks, or next fails on a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(login, Link.class);
        assertTrue(login.isFinishing());
    }

    /**
     * Tapping login saves the typed name and opens MainActivity. Idling two seconds afterwards
     * must start nothing more, so the timed move to Link no longer fires.
     */
    @Test
    public void loginButtonSavesNameAndOpensMainActivityOnly() {
        TestHost.agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtusr.setText("Nurse Zhang");
        login.btn_login.performClick();
        Intent main = next(login, MainActivity.class);
        assertEquals("Nurse Zhang", conf().getString("usr", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(login).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void loginLanguageRadioSavesAndRestartsLogin() {
        TestHost.agreed();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.english).performClick();
        // The read defaults to 1, so a missing key fails the check; only a stored 0 passes.
        assertEquals(0, conf().getInt("language", 1));
        // Choosing English restarts LoginActivity, and again no timed move follows. The restarted
        // screen must still show the first product checked.
        Intent again = next(login, LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(login).getNextStartedActivity());
        LoginActivity english = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertTrue(english.chkProd1.isChecked());
    }

    /**
     * An open service dialog holds the timed move back. Three seconds pass while it shows and
     * nothing starts; after cancel, the move to Link comes within one more second.
     */
    @Test
    public void loginServiceDialogLinksToAgreementAndHoldsTheMove() throws Exception {
        TestHost.agreed();
        TestHost.language(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.btnServiceProtocol.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        assertEquals(asset("yszc_intro_en.txt"), content.getText().toString().trim());
        link(content, "<< Privacy Policy >>");
        // In the English dialog the service-agreement link opens PrivateActivity with who 0. Its
        // OK button closes that screen without closing the dialog behind it.
        link(content, "<< Service Agreement >>").onClick(content);
        Intent doc = next(login, PrivateActivity.class);
        assertEquals(0, doc.getExtras().getInt("who"));
        Activity agreement = Robolectric.buildActivity(PrivateActivity.class, doc).setup().get();
        assertEquals(asset("user_service_en.txt"), text(agreement, R.id.tv_detail));
        agreement.findViewById(R.id.btn_ok).performClick();
        assertTrue(agreement.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        dialog.findViewById(R.id.btn_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(login, Link.class);
    }

    /**
     * Link starts nothing on its own. Tapping connect opens the system Wi-Fi settings, and coming
     * back from them moves Link on to UsrExperience.
     */
    @Test
    public void linkOpensWifiSettingsAndOnReturnUsrExperience() {
        ActivityController<Link> controller = Robolectric.buildActivity(Link.class).setup();
        Link link = controller.get();
        assertNull(shadowOf(link).getNextStartedActivity());
        link.findViewById(R.id.btn_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(link).getNextStartedActivity().getAction());
        // The pause, stop, restart, start and resume calls replay a return to the activity. The
        // move to UsrExperience must come from this return, not from the tap.
        controller.pause().stop().restart().start().resume();
        Robolectric.buildActivity(UsrExperience.class, next(link, UsrExperience.class)).setup();
    }

    @Test
    public void deviceConnectedShowsStatusAndModeButtonsOpenTheirScreens() throws Exception {
        TestHost.agreed();
        wifiAddress(192, 168, 7, 23);
        UsrExperience ux = Robolectric.buildActivity(UsrExperience.class).setup().get();
        assertEquals("已连接设备", text(ux, R.id.tv_device_status));

        ux.findViewById(R.id.btn_config).performClick();
        Robolectric.buildActivity(SettingsActivity.class, next(ux, SettingsActivity.class)).setup();
        ux.findViewById(R.id.btn_experience).performClick();
        Intent video = next(ux, Video.class);
        // get returns the raw extra, so it must be an Integer 0; a String "0" or a Long would fail
        // the equality.
        assertEquals(0, video.getExtras().get("fromPage"));
        // The status tap while connected is expected to start nothing, so the next intent must
        // still be the login button's NewMainActivity.
        ux.findViewById(R.id.device_status_layout).performClick();
        ux.findViewById(R.id.btn_login).performClick();
        Intent home = next(ux, NewMainActivity.class);
        assertTrue(ux.isFinishing());
        Robolectric.buildActivity(NewMainActivity.class, home).setup();
    }

    @Test
    public void deviceNotConnectedStatusTapReturnsToLink() throws Exception {
        TestHost.agreed();
        wifiAddress(10, 0, 0, 5);
        UsrExperience ux = Robolectric.buildActivity(UsrExperience.class).setup().get();
        assertEquals("未连接设备", text(ux, R.id.tv_device_status));
        ux.findViewById(R.id.device_status_layout).performClick();
        next(ux, Link.class);
        assertTrue(ux.isFinishing());
    }

    /**
     * The device is reachable at start, then the address changes. Seven looper seconds let the
     * screen's next status check run; it must switch the status to English text and show exactly
     * one toast.
     */
    @Test
    public void losingTheDeviceIsToldOnceOnTheNextCheck() throws Exception {
        TestHost.agreed();
        TestHost.language(0);
        wifiAddress(192, 168, 7, 23);
        UsrExperience ux = Robolectric.buildActivity(UsrExperience.class).setup().get();
        wifiAddress(10, 0, 0, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Device not connected", text(ux, R.id.tv_device_status));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wi-Fi is off"));
    }

    /** The device's hotspot as Robolectric's Wi-Fi shadow reports it; no real interface. */
    private static void wifiAddress(int a, int b, int c, int d) throws Exception {
        // Only the address is set on the WifiInfo. It is installed as the manager's current
        // connection, so any later WifiManager read in the app sees this address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) a, (byte) b, (byte) c, (byte) d}));
        WifiManager wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Takes the next intent the activity started and fails unless one exists and names the
     * expected class. Each call uses up one intent, so two calls check two separate starts.
     */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        // Trimmed so whitespace around the shown text does not affect the equality checks.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    static android.content.SharedPreferences conf() {
        return TestHost.app().getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole asset as UTF-8, turns CRLF into LF and trims. The result compares equal to
     * the trimmed on-screen text whatever line endings the file has.
     */
    static String asset(String name) throws Exception {
        try (InputStream in = TestHost.app().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8).replace("\r\n", "\n").trim();
        }
    }

    /** The clickable, highlighted span over the given name in the shown summary. */
    private static ClickableSpan link(TextView view, String name) {
        // Finds the first occurrence of the name. Exactly one ClickableSpan must cover that range,
        // starting and ending on it exactly, and exactly one colour span must lie over it. For
        // example, a six-character name at index 10 needs a span from 10 to 16.
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(name);
        assertTrue("summary lacks " + name, start >= 0);
        ClickableSpan[] spans = text.getSpans(start, start + name.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + name.length(), text.getSpanEnd(spans[0]));
        assertEquals(1, text.getSpans(start, start + name.length(),
                android.text.style.ForegroundColorSpan.class).length);
        return spans[0];
    }
}
