/*
 * Tests the sign-in and contact forms: field checks, posting, success and failure toasts,
 * dismissing the progress dialog when the screen is destroyed, and the contact shortcuts' intents.
 * Tests redirect the app's requests by setting the istanbulmodern.content.url system property to a
 * local HttpServer, and contentBack puts StandIns' URL back after every test. checkForm drives one
 * activity through blank, bad e-mail, good and refused sends in that order, each step relying on
 * the field state the previous one left.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static net.lanvotor.istanbulmodern.ui.app.OtherScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @After public void contentBack() {
        // Runs even when a test fails, so a redirect to a local server that is already stopped
        // cannot leak into later tests.
        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
    }

    @Test public void signInFormCheckedPostedAndAnswered() throws Exception {
        // as the membership screens' sign-in links build it
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The submissions list is passed as a Supplier, so checkForm can read it once before and
        // once after sending.
        checkForm(activity, StandIns.content::membershipSubmissions,
                "Ada", "Lovelace", "ada@example.org", "0212 334 73 00");
    }

    @Test public void contactFormCheckedPostedAndAnswered() throws Exception {
        checkForm(contact(), StandIns.content::contactSubmissions,
                "Ada", "Lovelace", "ada@example.org", "Visit", "Is the museum open on Mondays?");
    }

    @Test public void leavingTheContactScreenWhileSendingClosesItsDialog() throws Exception {
        // The latch holds the handler until the finally block counts it down, so the send stays in
        // progress while the activity is torn down.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {  // answers only once the test ends
            try { answer.await(); } catch (InterruptedException e) { }
            ex.close();
        });
        slow.start();
        try {
            System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + slow.getAddress().getPort());
            ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup();
            List<EditText> fields = editTexts(controller.get().findViewById(R.id.components_fl_content));
            String[] values = {"Ada", "Lovelace", "ada@example.org", "Visit", "Hello"};
            for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
            click(controller.get().findViewById(R.id.tv_send));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Pausing, stopping and destroying the activity mid-send must dismiss the progress
            // dialog.
            controller.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        } finally {
            // Releases the blocked handler thread first, then stops the server at once.
            answer.countDown();
            slow.stop(0);
        }
    }

    @Test public void contactShortcutsStartTheirIntents() {
        ContactActivity activity = contact();
        click(activity.findViewById(R.id.ll_address));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The query part is stripped, so only the geo scheme and its coordinates are compared.
        assertEquals("geo:41.0266465,28.9844445", map.getData().toString().replaceAll("\\?.*", ""));

        click(activity.findViewById(R.id.ll_phone));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.contact_phone), dial.getData().toString());

        click(activity.findViewById(R.id.ll_email));
        // The e-mail shortcut starts a chooser; the SENDTO intent is read from its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.contact_email), mail.getData().getSchemeSpecificPart());
    }

    /** As the side menu's Contact row builds it. */
    private static ContactActivity contact() {
        return Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup().get();
    }

    /**
     * The form's rules, its fields filled with values (the third is the e-mail): blank fields and a bad
     * e-mail are marked and not sent; a good form reaches the stand-in, toasts success and clears;
     * any answer but "1" toasts failure and keeps the input.
     */
    private static void checkForm(Activity activity, Supplier<List<ContentServer.Submission>> posted, String... values)
            throws Exception {
        List<EditText> fields = editTexts(activity.findViewById(R.id.components_fl_content));
        View send = activity.findViewById(R.id.tv_send);
        String blank = activity.getString(R.string.contact_error_field);
        // Counts earlier submissions, since the same list keeps every post made in the run.
        int before = posted.get().size();

        click(send);
        // An empty send marks every field with the blank-field error and opens no dialog.
        for (EditText field : fields) assertEquals(blank, field.getError());
        assertNull(ShadowDialog.getLatestDialog());  // nothing sent

        // Values are padded with spaces; the stored submission must match them unpadded.
        for (int i = 0; i < values.length; i++) fields.get(i).setText(" " + values[i] + " ");  // sent trimmed
        // The third field gets an address the form must reject with the e-mail error and no
        // dialog.
        fields.get(2).setText("ada@example");
        click(send);
        assertEquals(activity.getString(R.string.contact_error_email), fields.get(2).getError());
        assertNull(ShadowDialog.getLatestDialog());

        fields.get(2).setText(values[2]);
        click(send);
        String sent = activity.getString(R.string.form_send_success);
        // Success is seen only through the latest toast, so the wait polls until its text matches.
        StandIns.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The posted fields must begin with a leading "1" ahead of the entered values, in order,
        // so it is prepended before comparing.
        List<String> expected = new ArrayList<>(Arrays.asList(values));
        expected.add(0, "1");
        List<ContentServer.Submission> all = posted.get();
        assertEquals(before + 1, all.size());
        assertEquals(expected, new ArrayList<>(all.get(all.size() - 1).fields.values()));
        // After a successful send every field is empty.
        for (EditText field : fields) assertEquals("", field.getText().toString());

        // the stand-in refuses only what the form's checks already stop: a server answering "0" gives another answer
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // Answers 200 with the one-byte body "0", its length declared as 1.
            ex.sendResponseHeaders(200, 1);
            ex.getResponseBody().write('0');
            ex.close();
        });
        refusing.start();
        try {
            System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
            // The success cleared the fields, so they are filled again, this time unpadded.
            for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
            click(send);
            String failed = activity.getString(R.string.form_send_error);
            StandIns.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            refusing.stop(0);
        }
        // On failure the input is kept, checked on the first field.
        assertEquals(values[0], fields.get(0).getText().toString());
    }

    /** The view's text fields, in layout order. */
    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        // Depth-first walk: an EditText is taken without searching inside it, and a ViewGroup's
        // children are searched in index order, the order checkForm's values follow.
        if (view instanceof EditText) found.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
        return found;
    }
}
