/*
 * Second login step: verifies the OTP the user typed through HttpRequestServiceVarifyOTP, then
 * stores the user record and opens the home. The record arrives as a JSON string in the "user"
 * extra and is saved only after a successful check. State passes to the request through public
 * static fields that must be filled before it runs.
 */
package in.lantatix.com.luminous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.lantatix.com.luminous.util.Methods;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOTPclass extends AppCompatActivity {

    // Read by HttpRequestServiceAbhishek and HttpRequestServiceVarifyOTP
    public static String username, mobilenumber, otp_n;

    EditText et_otp;
    Button button_verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);
        et_otp = (EditText) findViewById(R.id.et_otp);
        button_verify = (Button) findViewById(R.id.button_verify);

        button_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_n = et_otp.getText().toString().trim();
                try {
                    // The request runs inside the click handler. Any exception is only logged, and
                    // the outcome is then read from the static verify_result.
                    HttpRequestServiceVarifyOTP.getRequestData(HttpRequestServiceVarifyOTP.METHOD_VERIFY_OTP);
                } catch (Exception e) {
                    Log.e("TAG", "" + e.getLocalizedMessage());
                }
                // The constant goes first, so a null verify_result counts as a failed check.
                if (HttpRequestServiceVarifyOTP.STATUS_SUCCESS.equals(HttpRequestServiceVarifyOTP.verify_result)) {
                    // The user is saved before the home starts, because the home reads the user
                    // type in its onCreate and MainActivity treats a stored id as a login.
                    saveUser(LoginOTPclass.this, getIntent().getStringExtra("user"));
                    Intent in1 = new Intent(LoginOTPclass.this, Dealer_after_login.class);
                    // Clearing the task leaves the home as the only screen, so pressing back does
                    // not return to the login steps.
                    in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in1);
                    finish();
                } else {
                    Toast.makeText(LoginOTPclass.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * If "id" is missing, getString throws and the catch skips every later save, so no id is
     * stored. Other missing fields are saved as empty strings by optString.
     */
    private static void saveUser(Context context, String json) {
        try {
            JSONObject user = new JSONObject(json);
            Methods.saveDID(context, user.getString("id"));
            Methods.saveNAME(context, user.optString("name"));
            Methods.saveEMAIL(context, user.optString("email"));
            Methods.savePHONELOGIN(context, user.optString("mobile"));
            Methods.saveSTATUS(context, user.optString("status"));
            Methods.saveREGION(context, user.optString("region"));
            Methods.saveUSERTYPE(context, user.optString("user_type"));
            Methods.savePARRENT(context, user.optString("parent"));
            Methods.saveDESIGNATION(context, user.optString("designation"));
            Methods.saveOUTLET_NAME(context, user.optString("outlet_name"));
            Methods.saveOUTLET_TOWN(context, user.optString("outlet_town"));
            Methods.saveSTATE(context, user.optString("state"));
        } catch (JSONException e) {
            Log.e("TAG", "" + e.getLocalizedMessage());
        }
    }
}
