/*
 * Shows the change-password form and hands a valid request to ChangePasswordPresenter, which
 * reports back through the ChangePasswordView methods. onCreate binds the views, clears the three
 * password fields and sets the save-password checkbox from AppUtils. btnSave_Click does nothing in
 * demo mode except hide the dialog. Otherwise, with all three fields filled, it either submits or
 * shows a mismatch alert; with any field empty it only stores the checkbox state.
 */
package com.belvarix.android.modules.changePassword.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.api.payload.ChangePasswordRequest;
import app.auth.flow.BaseActivity;
import app.ui.changepassword.contract.ChangePasswordView;
import app.ui.changepassword.ChangePasswordPresenter;
import app.util.AppUtils;

import com.belvarix.android.R;

/**
 * Activity that displays the change password screen.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

	public TextView userNameView;
	public EditText currentPassword;
	public EditText newPassword;
	public EditText confirmPassword;
	public CheckBox savePasswordBox;
	/**
	 * Read when the object is constructed, before onCreate runs.
	 */
	public SharedPreferences preferences = AppUtils.prefs();

	public ChangePasswordPresenter presenter;

	// Interface -------------------------------------------------------------

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		userNameView = (TextView)findViewById(R.id.changepassword_tv_UserName);
		currentPassword = (EditText)findViewById(R.id.changepassword_et_CurrentPassword);
		newPassword = (EditText)findViewById(R.id.changepassword_et_NewPassword);
		confirmPassword = (EditText)findViewById(R.id.changepassword_et_ConfirmPassword);
		savePasswordBox = (CheckBox)findViewById(R.id.cb_save_password);
		// The presenter must exist before the next lines, which ask it whether demo mode is on.
		presenter = new ChangePasswordPresenter(this);
		savePasswordBox.setChecked(AppUtils.savePassword());
		// In demo mode the label shows the demo string instead of the stored user name; an absent
		// name shows as an empty label.
		userNameView.setText(presenter.isDemoMode() ? getString(R.string.demo) : preferences.getString("username", "").toUpperCase());
		currentPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");
		currentPassword.requestFocus();
		// When saving is not allowed the box still shows the stored choice but cannot be toggled.
		savePasswordBox.setEnabled(AppUtils.allowSavePassword());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void btnSave_Click(View v) {
		ChangePasswordPresenter presenter = this.presenter;
		String current = currentPassword.getText().toString();
		String password = newPassword.getText().toString();
		String confirmation = confirmPassword.getText().toString();
		boolean savePassword = savePasswordBox.isChecked();

		if(!presenter.isDemoMode()) {
			String error = null;

			// All three fields must be non-empty to attempt a change. If any one is empty, for
			// example when only the checkbox was toggled, the else branch runs instead.
			if(!TextUtils.isEmpty(current) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmation)) {
				// The comparison is exact and case-sensitive, so "Abc" and "abc" count as a
				// mismatch.
				if(password.equals(confirmation))
					presenter.submitPasswordChange(new ChangePasswordRequest(current, password));
				else
					error = "New password does not match confirmation.";

				// error is set only on a mismatch, so a successful submit shows no alert here.
				if(error != null)
					presenter.view.showAlert(presenter.getString(R.string.change_password), error);
			} else {
				// without all password fields only the save-password choice is stored
				SharedPreferences.Editor editor = AppUtils.prefs().edit();
				editor.putBoolean("savePassword", savePassword);
				editor.commit();
				presenter.view.showPasswordSaved();
			}
		} else
			presenter.view.hideDialog();
	}

	public void btnCancel_Click(View v) {
		onBackPressed();
	}

	@Override
	public void navigateBack() {
		String t = "Change Password";
		String m = "Password changed successfully.";

		buildDialog(t, m, true).show();
	}

	@Override
	public void showPasswordSaved() {
		String t = "Updated Settings";
		String m = "Settings updated successfully.";
		buildDialog(t, m, true).show();
	}
}
