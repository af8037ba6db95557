/*
 * Opens entries of MainActivity's settings tab and checks each page it launches. Three
 * PrivacyActivity variants each load an asset HTML page and, once it finishes, call its JavaScript
 * with the company and app names. FeedbackActivity refuses empty text, then sends a mailto intent
 * and closes. open() consumes the next intent started by the launching activity and builds the
 * target from it, so each click is followed by its open call before the next click.
 */
package shi.jia.su.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shi.jia.su.FakeDevice;
import shi.jia.su.MainActivity;
import shi.jia.su.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Idling first runs anything the click posted, so the launch has been recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void assertPage(PrivacyActivity page, String title, String file) throws Exception {
        // The title is read from the top bar's title view, not from the activity label.
        assertEquals(title, ((TextView) page.topBar.findViewById(android.R.id.title)).getText().toString());
        WebView web = page.webView;
        assertEquals("file:///android_asset/" + file, shadowOf(web).getLastLoadedUrl());
        // The asset must define both functions, or the calls injected after loading would have
        // nothing to run.
        String html = new String(page.getAssets().open(file).readAllBytes(), "UTF-8");
        assertTrue(html.contains("function setCompany") && html.contains("function textModify"));
        List<String> js = new ArrayList<>();
        // A recording WebView replaces the page's field. Because the scripts arrive here and not
        // in the loaded view, the client must read page.webView when the page finishes rather than
        // use its web argument.
        page.webView = new WebView(page) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                js.add(script);
            }
        };
        // Fires the original view's client as a finished load would, with the URL that was loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Order matters: setCompany comes before textModify, and each takes its name from string
        // resources quoted in single quotes.
        assertEquals(List.of("setCompany('" + page.getString(R.string.companyname) + "')",
                "textModify('" + page.getString(R.string.app_name) + "')"), js);
    }

    @Test
    public void settingsOpenPolicyAgreementPurchaseNotesAndFeedback() throws Exception {
        FakeDevice.setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_setting).performClick();
        // Lets the settings tab's fragment attach so its rows can be found by id.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layoutPrivacy).performClick();
        assertPage(open(main, PrivacyActivity.class), "隐私政策", "privacy_policy.html");
        main.findViewById(R.id.policy).performClick();
        assertPage(open(main, PrivacyActivity.class), "用户协议", "user_agreement.html");
        // No row is clicked for the purchase notes. Calling start with 2 is expected to select
        // vip.html and its title.
        PrivacyActivity.start(main, 2);
        assertPage(open(main, PrivacyActivity.class), "购买须知", "vip.html");

        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", FakeDevice.lastDialogText());
        // Advancing the main looper clock by two seconds would run any delayed close, so the page
        // staying open shows an empty submit never closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("很好用");
        feedback.findViewById(R.id.btn_submit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is the feedback_email string resource, and the typed text travels as
        // EXTRA_TEXT.
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        // After a real submit the same two-second advance must leave the page finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(feedback.isFinishing());
    }
}
