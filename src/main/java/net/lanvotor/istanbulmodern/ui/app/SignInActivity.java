/*
 * Reads the four fields, marks each blank one and, once all are filled, checks the email's shape.
 * It then posts the trimmed values through the injected service while a non-cancelable progress
 * dialog covers the screen. Results are handled on the main thread: "1" shows success and clears
 * the form, while any other reply or an error shows a failure toast. The dialog is dismissed on
 * completion, on error, or in onDestroy, which also unsubscribes a send still running.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Membership sign-in form, checked and posted like ContactActivity's form.
 */
public class SignInActivity extends BaseActivity {
    EditText etName;
    EditText etSurname;
    EditText etEmail;
    EditText etPhone;
    /**
     * Both texts are loaded once in onCreate from the contact form's strings.
     */
    private String errMessage;
    private String errMessageMail;
    private ProgressDialog pd;
    /**
     * Only the latest send is kept, for onDestroy to cancel.
     */
    private Subscription sendSubscription;

    public static Intent newIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        etName = (EditText) findViewById(R.id.et_name);
        etSurname = (EditText) findViewById(R.id.et_surname);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        errMessage = getString(R.string.contact_error_field);
        errMessageMail = getString(R.string.contact_error_email);
    }

    void send() {
        // The trimmed values are what gets sent, so surrounding spaces never reach the server.
        String name = getText(etName);
        String surname = getText(etSurname);
        String email = getText(etEmail);
        String phone = getText(etPhone);

        // Every field is checked, so all blank fields show their error at once.
        boolean valid = true;
        // valid works as an accumulator, and each call still runs after a failure. With name and
        // phone blank, both fields get the error and valid ends false.
        valid = checkAndSetErr(etName, valid);
        valid = checkAndSetErr(etSurname, valid);
        valid = checkAndSetErr(etEmail, valid);
        valid = checkAndSetErr(etPhone, valid);

        if (valid && !email.matches(".+@.+\\..+")) {
            etEmail.setError(errMessageMail);
            valid = false;
        }

        if (!valid) return;

        // A new dialog is made for each send. Being non-cancelable, it blocks further taps until
        // the send finishes.
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.setCancelable(false);
        pd.show();

        // observeOn moves the callbacks to the main thread, where they touch the dialog, the
        // fields and toasts.
        sendSubscription = getService().signIn(1, name, surname, email, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String response) {
                                   // Any reply other than "1" is a failure and goes to the error
                                   // callback.
                                   if (!response.equals("1")) {
                                       throw new RuntimeException("Response is not 1. Response is " + response);
                                   }

                                   Toast.makeText(SignInActivity.this, R.string.form_send_success, Toast.LENGTH_SHORT).show();
                                   // The form is cleared only on success, so after an error the
                                   // user can send the same input again.
                                   clearForm();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // RxJava calls the error action instead of the completion action,
                                // so the dialog must be dismissed here as well.
                                pd.dismiss();
                                Toast.makeText(SignInActivity.this, R.string.form_send_error, Toast.LENGTH_SHORT).show();
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // Runs after a successful onNext and is the only place the success
                                // path closes the dialog.
                                pd.dismiss();
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // A send still running is dropped with the screen, and its dialog closed with it.
        if (sendSubscription != null) sendSubscription.unsubscribe();
        // pd stays set after a finished send, so dismiss may run on a dialog already closed.
        if (pd != null) pd.dismiss();
        super.onDestroy();
    }

    private void clearForm() {
        etName.setText("");
        etSurname.setText("");
        etEmail.setText("");
        etPhone.setText("");
    }

    private String getText(EditText view) {
        return view.getText().toString().trim();
    }

    /**
     * Blank input sets the error and returns false; otherwise valid passes through.
     */
    private boolean checkAndSetErr(EditText view, boolean valid) {
        // Uses the same trimming as getText, so a field of only spaces counts as blank.
        if (view.getText().toString().trim().isEmpty()) {
            view.setError(errMessage);
            valid = false;
        }
        return valid;
    }
}
