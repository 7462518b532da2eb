/*
 * Binding for LoginActivity's two EditText fields: the constructor looks up the account and
 * password views in the given view and assigns them, failing if either is missing or of another
 * type, and unbind clears both fields. A second unbind throws, since the first one nulls the
 * activity reference.
 */
package com.quavivex.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivex.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity activity;

    public LoginActivity_ViewBinding(LoginActivity activity, View view) {
        this.activity = activity;

        activity.mAccountView = Utils.findRequiredViewAsType(view, R.id.account, "field 'mAccountView'",
                EditText.class);
        activity.mPasswordView = Utils.findRequiredViewAsType(view, R.id.password, "field 'mPasswordView'",
                EditText.class);
    }

    @Override
    public void unbind() {
        LoginActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mAccountView = null;
        activity.mPasswordView = null;
    }
}
