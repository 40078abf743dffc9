/*
 * Checks the typed username and password through DatabaseHelper.validateUser, with no network
 * call. On a match the returned user id is stored as user_id in the APPLICATION_PREFERENCE
 * preferences, where ProjectUtility.getUserId and the sync code read it, and MainActivity is
 * started. Otherwise an error dialog explains the failure.
 */
package com.dallezo.mcms_mo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.utils.ProjectConstants;
import com.dallezo.mcms_mo.utils.ProjectUtility;

/**
 * Offline sign-in against the users downloaded at configuration.
 */
public class LoginActivity extends AppCompatActivity {

    private Context mContext;
    EditText mEtUsername, mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtUsername = (EditText) findViewById(R.id.et_login_username);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mContext = this;
    }

    public void onLoginBtnClick(View v) {
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        // Only empty fields are refused here; a field holding just spaces counts as filled and
        // goes on to validateUser.
        if (username.length() > 0 && password.length() > 0) {
            DatabaseHelper mDbHelper = new DatabaseHelper(mContext);
            String userId = mDbHelper.validateUser(username, password);
            mDbHelper.close();
            if (userId != null) {
                SharedPreferences.Editor editor = getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString("user_id", userId);
                // commit writes synchronously, so the id is stored before the next screen starts;
                // this screen is not finished and stays below MainActivity.
                editor.commit();
                startActivity(new Intent(mContext, MainActivity.class));
            } else {
                ProjectUtility.showErrorAlert(mContext, "Authentication", "Invalid username or password");
            }
        } else {
            ProjectUtility.showErrorAlert(mContext, "Authentication", "Username or Password can not be blank");
        }
    }
}
