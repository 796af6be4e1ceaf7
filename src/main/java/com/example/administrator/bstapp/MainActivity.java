/*
 * Login screen. onCreate refills the account and password fields from shared preferences when the
 * remember box was ticked at the last login. A tap on the login button posts name and pwd to
 * MyUrl.LOGIN through VolleyRequest, and the reply's type field decides the outcome. Anything but
 * "success" shows the reply's msg. Success rewrites the remembered values, stores the user id
 * under Sp.ID and the name in the static userName, then opens WebActivity, which reads that id for
 * its page address.
 */
package com.example.administrator.bstapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.bstapp.http.MyApp;
import com.example.administrator.bstapp.http.VolleyInterface;
import com.example.administrator.bstapp.http.VolleyRequest;
import com.example.administrator.bstapp.util.MyUrl;
import com.example.administrator.bstapp.util.Sp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login: account and password, remembered on request. A login the site accepts opens the web
 * screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The logged-in user's name, shown by the store visit screen.
     */
    public static String userName;
    private EditText mAccount;
    private EditText mPassword;
    private CheckBox mRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAccount = findViewById(R.id.et_account);
        mPassword = findViewById(R.id.et_password);
        mRemember = findViewById(R.id.cb_remember);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // The fields are filled only when IS_CHECKED was stored as true; on a first run the
        // default false leaves them empty.
        if (MyApp.getValue().getBoolean(Sp.IS_CHECKED, false)) {
            mAccount.setText(MyApp.getValue().getString(Sp.ACCOUNT, ""));
            mPassword.setText(MyApp.getValue().getString(Sp.PASSWORD, ""));
            mRemember.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The account is trimmed but the password is sent exactly as typed, spaces included.
        final String account = mAccount.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // An empty field stops here with a toast, before any request is made.
        if (account.equals("") || password.equals("")) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", account);
        params.put("pwd", password);
        VolleyRequest.RequestPost(this, MyUrl.LOGIN, "TAG", params,
                new VolleyInterface(this, VolleyInterface.objListener, VolleyInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (!result.optString("type").equals("success")) {
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean remember = mRemember.isChecked();
                        // With the box unticked, account and password are overwritten with ""
                        // rather than kept. commit writes synchronously, so Sp.ID is stored before
                        // WebActivity starts and reads it.
                        MyApp.putValue()
                                .putString(Sp.ACCOUNT, remember ? account : "")
                                .putString(Sp.PASSWORD, remember ? password : "")
                                .putBoolean(Sp.IS_CHECKED, remember)
                                .putString(Sp.ID, result.optString("id"))
                                .commit();
                        userName = result.optString("name");
                        startActivity(new Intent(mContext, WebActivity.class));
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Failures reported by the request show a toast with the Volley error text
                        // appended.
                        Toast.makeText(mContext, "登录失败" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
