/*
 * Contact screen with map, dialer and mail shortcuts, plus a form that posts a message to the
 * service. send validates the five fields, shows a blocking progress dialog and subscribes to
 * getService().contact, treating any reply other than "1" as a failure. The dialog and the send
 * subscription are fields shared between send, its callbacks and onDestroy, which unsubscribes and
 * closes the dialog when the screen goes away.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ContactActivity extends BaseActivity {
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_surname)
    EditText etSurname;
    @InjectView(R.id.et_email)
    EditText etEmail;
    @InjectView(R.id.et_subject)
    EditText etSubject;
    @InjectView(R.id.et_message)
    EditText etMessage;
    /**
     * Error texts are resolved once in onCreate and reused by every validation pass.
     */
    private String errMessage;
    private String errMessageMail;
    private ProgressDialog pd;
    private Subscription sendSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.inject(this);
        errMessage = getString(R.string.contact_error_field);
        errMessageMail = getString(R.string.contact_error_email);
    }

    @OnClick(R.id.ll_address)
    void address() {
        double latitude = 41.0266465;
        double longitude = 28.9844445;
        // The geo URI centers the map on the coordinates, pins the same point under a label
        // through the query, and sets zoom level 16. The label is URI-encoded because it contains
        // spaces, parentheses and non-ASCII letters.
        String geoUri = "geo:" + latitude + "," + longitude + "?q=" + Uri.encode(latitude + "," + longitude + "(" + "\u0130stanbul Modern M\u00fczesi" + ")") + "&z=16";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        startActivity(intent);
    }

    @OnClick(R.id.ll_phone)
    void phone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + getString(R.string.contact_phone)));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    @OnClick(R.id.ll_email)
    void email() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.contact_email), null));
        // The chooser lets the user pick a mail app, and the mailto URI carries only the address.
        startActivity(Intent.createChooser(intent, "E-mail"));
    }

    @OnClick(R.id.tv_send)
    void send() {
        String name = getText(etName);
        String surname = getText(etSurname);
        String email = getText(etEmail);
        String subject = getText(etSubject);
        String message = getText(etMessage);

        // Every field is checked rather than stopping at the first failure, so each empty field
        // gets its error mark on the same tap.
        boolean valid = true;
        valid = checkAndSetErr(etName, valid);
        valid = checkAndSetErr(etSurname, valid);
        valid = checkAndSetErr(etEmail, valid);
        valid = checkAndSetErr(etSubject, valid);
        valid = checkAndSetErr(etMessage, valid);

        if (valid && !email.matches(".+@.+\\..+")) {
            etEmail.setError(errMessageMail);
            valid = false;
        }

        if (!valid) return;


        // A non-cancelable dialog keeps the form blocked until onError, onCompleted or onDestroy
        // dismisses it.
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.setCancelable(false);
        pd.show();

        // The result is delivered on the main thread so the toast and the form clearing can touch
        // views.
        sendSubscription = getService().contact(1, name, surname, email, subject, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String response) {


                                   // Throwing here routes any reply other than "1" into the error
                                   // callback below, so the user sees the failure toast, the
                                   // dialog closes and the form keeps its text.
                                   if (!response.equals("1")) {
                                       throw new RuntimeException("Response is not 1. Response is " + response);
                                   }

                                   Toast.makeText(ContactActivity.this, R.string.form_send_success, Toast.LENGTH_SHORT).show();
                                   clearForm();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                pd.dismiss();
                                Toast.makeText(ContactActivity.this, R.string.form_send_error, Toast.LENGTH_SHORT).show();
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                pd.dismiss();
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // A send still running is dropped with the screen, and its dialog closed with it.
        if (sendSubscription != null) sendSubscription.unsubscribe();
        if (pd != null) pd.dismiss();
        super.onDestroy();
    }

    private void clearForm() {
        etName.setText("");
        etSurname.setText("");
        etEmail.setText("");
        etSubject.setText("");
        etMessage.setText("");
    }


    private String getText(EditText view) {
        return view.getText().toString().trim();
    }

    private void setErr(EditText view) {
        view.setError(errMessage);
    }

    /**
     * Returns false when the field is blank or whitespace-only, and otherwise passes the incoming
     * flag through. A false from an earlier field is therefore never reset to true.
     */
    private boolean checkAndSetErr(EditText view, boolean valid) {
        if (view.getText().toString().trim().isEmpty()) {
            setErr(view);
            valid = false;
        }
        return valid;
    }
}
