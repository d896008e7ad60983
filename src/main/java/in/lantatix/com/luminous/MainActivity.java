/*
 * Login entry point. A stored user id forwards straight to the home; otherwise the user enters a
 * mobile number and GetUser looks it up off the main thread. On a match, the OTP is requested and
 * LoginOTPclass opens with the user record. The lookup also fills LoginOTPclass's static name and
 * mobile fields, which the OTP request reads, so they are set before that request.
 */
package in.lantatix.com.luminous;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.lantatix.com.luminous.util.Constant;
import in.lantatix.com.luminous.util.Methods;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = "TAG";
    EditText et_mobile;
    Button button_get_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved login goes straight to the home
        if (Methods.getDID(this) != null) {
            startActivity(new Intent(this, Dealer_after_login.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        button_get_otp = (Button) findViewById(R.id.button_get_otp);

        button_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                // Trimming makes a blank entry count as empty; no other check is made on the
                // number's form.
                if (mobile.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter your mobile number", Toast.LENGTH_LONG).show();
                } else {
                    new GetUser().execute(mobile);
                }
            }
        });
    }

    // The user registered with this mobile number, or null
    public static JSONObject getUserByMobile(String mobile) {
        try {
            // The builder percent-encodes the number as a query parameter, producing
            // Constant.BASE_API_URL followed by "login?mobile=9876543210".
            HttpUrl url = HttpUrl.parse(Constant.BASE_API_URL + "login").newBuilder()
                    .addQueryParameter("mobile", mobile).build();
            // execute blocks until the reply arrives, so this method must run off the main thread,
            // as it does in GetUser's doInBackground.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            JSONObject json = new JSONObject(response.body().string());
            // optString turns both a boolean true and the string "true" into "true", and the check
            // ignores case. Any other result, a missing "data", a network error or bad JSON all
            // give null.
            if ("true".equalsIgnoreCase(json.optString("result"))) {
                return json.getJSONObject("data");
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return null;
    }

    class GetUser extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... mobile) {
            return getUserByMobile(mobile[0]);
        }

        @Override
        protected void onPostExecute(JSONObject user) {
            // null stands both for an unregistered number and for a failed lookup, so both show
            // the same message.
            if (user == null) {
                Toast.makeText(MainActivity.this, "This mobile number is not registered", Toast.LENGTH_LONG).show();
                return;
            }
            LoginOTPclass.username = user.optString("name");
            LoginOTPclass.mobilenumber = user.optString("mobile");
            SoapObject sent = null;
            try {
                // This request runs on the main thread, in onPostExecute. A null result or an
                // exception stops here without opening the OTP screen.
                sent = HttpRequestServiceAbhishek.getRequestData(HttpRequestServiceAbhishek.METHOD_CREATE_OTP);
            } catch (Exception e) {
                Log.e(TAG, "" + e.getLocalizedMessage());
            }
            if (sent == null) {
                Toast.makeText(MainActivity.this, "The OTP could not be sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            Intent in1 = new Intent(MainActivity.this, LoginOTPclass.class);
            // The record travels as a JSON string and is saved only after LoginOTPclass verifies
            // the OTP.
            in1.putExtra("user", user.toString());
            startActivity(in1);
        }
    }
}
