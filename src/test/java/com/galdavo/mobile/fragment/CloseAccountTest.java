/*
 * Hosts CloseAccountFragment in a plain AppCompatActivity, with the profile and signature paths
 * answered by LocalApi. It then taps the first clickable span in the close-account text and checks
 * the browser intent that results. The test waits for the signature request, gives the answer time
 * to arrive, and then runs the main looper, so the link text holds its span before the tap.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** Close account: the deletion link opens the privacy page signed for the account's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The signature answer gives an email address, the signature sig1 and a timestamp, which
        // the page link is expected to carry.
        api = new LocalApi().answer("/user/info", "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"roles\":[],\"loggedIn\":true}}")
                .answer("/zillowCcpaAuth/makeSignature", "{\"success\":true,\"loggedIn\":true,\"data\":{\"emailAddress\":\"ann@example.com\",\"signature\":\"sig1\",\"timestamp\":42}}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void deletionLinkOpensThePrivacyPageSignedForTheAccount() throws Exception {
        // Its settings host waits on the main screen's chain, so a plain activity holds it here.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        // commitNow adds the fragment at once, so its view is in the activity and its requests
        // have started when the next line runs.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CloseAccountFragment()).commitNow();
        // await only proves the request went out; the answer may still be on its way to the
        // fragment.
        api.await("/zillowCcpaAuth/makeSignature");
        // The pause gives the answer time to be delivered and posted to the main thread; idle()
        // then runs whatever was posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TextView link = activity.findViewById(R.id.close_account_text);
        // The link is a span inside the text, not a separate view, so it is found among the spans
        // of the Spanned text.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        // The first clickable span is tapped directly, with the text view as the clicked widget.
        spans[0].onClick(link);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(browser);
        String url = browser.getDataString();
        // In the query the at sign of the address is percent-encoded as %40, and the signature
        // sig1 follows it.
        assertTrue(url, url.startsWith("https://privacy.example/galdavoSSO?emailAddress=ann%40example.com&signature=sig1"));
    }
}
