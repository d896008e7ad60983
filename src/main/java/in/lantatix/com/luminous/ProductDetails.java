/*
 * Shows one product's details, which the launching Intent passes in as extras, and lets the user
 * order a quantity of it. onCreate copies the extras into static fields, fills the text views,
 * loads the image and wires the back arrow and buy button. When Status is "1", the buy button asks
 * for a quantity, builds a form-encoded body in post_body and starts AsyncT; otherwise it shows an
 * unavailable dialog. AsyncT posts the body, reads the reply as text and, on a "true" result,
 * confirms the order and closes the screen. The static fields carry state from the dialog listener
 * to the task.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.lantatix.com.luminous.util.CookieStore;
import in.lantatix.com.luminous.util.Methods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.OkHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ProductDetails extends AppCompatActivity {

    String result;
    static String phn;

    ProgressDialog pd;
    TextView tv_ProductId, tv_ProductName, tv_ProductDesc, tv_ProductColor, tv_DealerPrice, tv_Sku, tv_Mrp;
    ImageView tv_ProductImage;
    private OkHttpClient client;

    ImageView back_arrow;
    private Context context = this;

    /**
     * Static, so they are shared by every ProductDetails instance; opening another one overwrites
     * them.
     */
    static String in_ProductId, in_ProductName, in_ProductImage, in_ProductDesc, in_ProductColor, in_DealerPrice, in_Sku, in_Mrp, Status;
    static String post_body, user_id;
    Button button_buynow;
    String json1;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details);

        phn = Methods.getPHONELOGIN(this);
        user_id = Methods.getDID(this);

        this.client = new OkHttpClient.Builder().cookieJar(new CookieStore()).build();

        Intent in1 = getIntent();

        // A missing extra comes back null, and string concatenation then shows the word "null"
        // after its label.
        in_ProductId = in1.getStringExtra("ProductId");
        in_ProductName = in1.getStringExtra("ProductName");
        in_ProductImage = in1.getStringExtra("ProductImage");
        in_ProductDesc = in1.getStringExtra("ProductDesc");
        in_ProductColor = in1.getStringExtra("ProductColor");
        in_DealerPrice = in1.getStringExtra("DealerPrice");
        in_Sku = in1.getStringExtra("Sku");
        in_Mrp = in1.getStringExtra("Mrp");
        Status = in1.getStringExtra("Status");

        back_arrow = (ImageView) findViewById(R.id.back_arrow);

        tv_ProductName = (TextView) findViewById(R.id.tv_ProductName);
        tv_ProductName.setText("Product Name: " + in_ProductName);

        tv_ProductImage = (ImageView) findViewById(R.id.tv_ProductImage);

        // The image URL is the product-image base path with the file name from the Intent
        // appended.
        Picasso.with(context).load("http://media-host.example/product_image/" + in_ProductImage).into(tv_ProductImage);

        tv_ProductDesc = (TextView) findViewById(R.id.tv_ProductDesc);
        tv_ProductDesc.setText("Product Description: " + in_ProductDesc);

        tv_ProductColor = (TextView) findViewById(R.id.tv_ProductColor);
        tv_ProductColor.setText("Product Color: " + in_ProductColor);

        tv_DealerPrice = (TextView) findViewById(R.id.tv_DealerPrice);
        tv_DealerPrice.setText("Dealer Price: " + in_DealerPrice);

        tv_Sku = (TextView) findViewById(R.id.tv_Sku);
        tv_Sku.setText("SKU: " + in_Sku);

        tv_Mrp = (TextView) findViewById(R.id.tv_Mrp);
        tv_Mrp.setText("MRP: ₹" + in_Mrp);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        button_buynow = (Button) findViewById(R.id.button_buynow);
        button_buynow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // Calling equals on the literal copes with a null Status, which falls through to
                // the unavailable dialog.
                if ("1".equals(Status)) {

                    final AlertDialog.Builder inputAlert = new AlertDialog.Builder(context);
                    inputAlert.setTitle("Enter number of items");
                    final EditText userInput = new EditText(context);
                    // The number input type limits the keyboard to digits, but an empty field can
                    // still be submitted and is sent as an empty quantity.
                    userInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputAlert.setView(userInput);
                    inputAlert.setPositiveButton("Place Order", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            String userInputValue = userInput.getText().toString();

                            String details_C1 = "{\"quantity\": \"" + userInputValue + "\",\"login_id\":\"" + phn + "\",\"product_id\":\"" + in_ProductId + "\"";

                            // Each value is percent-encoded, so an "&" or "=" inside a value
                            // cannot split the form pairs. For example, quantity "3", user_id "D7"
                            // and product "12" give "quantity=3&login_id=D7&product_id=12". The
                            // login_id field carries user_id.
                            post_body = "quantity=" + Uri.encode(userInputValue) + "&login_id=" + Uri.encode(user_id) + "&product_id=" + Uri.encode(in_ProductId);

                            System.out.println("details_C1___are" + details_C1);

                            // The task reads post_body from the static field, so it has to be set
                            // before execute.
                            new AsyncT().execute();
                        }
                    });

                    inputAlert.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alertDialog = inputAlert.create();
                    alertDialog.show();

                } else {

                    AlertDialog.Builder inputAlert = new AlertDialog.Builder(context);
                    inputAlert.setTitle("Sorry! Item not available ");
                    inputAlert.setNegativeButton("Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alertDialog = inputAlert.create();
                    alertDialog.show();
                }
            }

        });
    }

    class AsyncT extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot interact with the screen until onPostExecute
            // dismisses it.
            pd = new ProgressDialog(ProductDetails.this);
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpResponse httpResponse;
            // Reset so that a failed request returns null instead of an earlier reply.
            result = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://dealer-api.example/api/Apicontroll/orderproduct");
                // The body is already percent-encoded ASCII, so the entity's default character set
                // does not change it.
                StringEntity se = new StringEntity(post_body);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/x-www-form-urlencoded");
                // This header tells the server to read the body as form fields.
                httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");

                httpResponse = httpclient.execute(httpPost);
                InputStream inputStream = httpResponse.getEntity().getContent();

                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                } else {
                    // This placeholder is not JSON, so onPostExecute reports that the order
                    // failed.
                    result = "Did not work!";
                }
            } catch (Exception e) {
                // Any failure, such as no network or an error status with no body, is logged and
                // leaves result null.
                Log.d("InputStream", "" + e.getLocalizedMessage());
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was left while ordering: its window is gone
            if (isDestroyed()) return;

            json1 = null;
            try {
                // A null result or one that is not a JSON object throws here, leaving json1 null
                // and leading to the failure toast.
                JSONObject mainObject = new JSONObject(result);
                // "result" is read before "msg", so a reply without "msg" still keeps json1 set
                // and can still count as success.
                json1 = mainObject.getString("result");
                JSONObject msgg = mainObject.getJSONObject("msg");
                String userdata = msgg.getString("msg");
                System.out.println("Userdatgggga" + userdata);
            } catch (Exception e) {
                Log.d("InputStream1", "" + e.getLocalizedMessage());
            }
            // Success needs the "result" string to equal "true" with case ignored, so "TRUE"
            // passes and "1" does not.
            if (json1 != null && json1.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Your Order has been placed.", Toast.LENGTH_LONG).show();
                // On success the screen closes; pd is still dismissed below because finish does
                // not stop this method.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Your Order could not be placed.", Toast.LENGTH_LONG).show();
            }

            System.out.println("json1" + json1 + result);
            pd.dismiss();

        }
    }

    /**
     * Joins the lines with their line breaks dropped; for example, "{\"a\":" then "1}" becomes
     * "{\"a\":1}", which is still valid JSON. It reads with the platform default character set.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On the back key, MainActivity is started with CLEAR_TOP, and then the event is passed on to
     * super so that default back handling still runs.
     */
    public boolean onKeyDown(int keycode, KeyEvent event) {

        if (keycode == KeyEvent.KEYCODE_BACK) {
            Intent in1 = new Intent(this, MainActivity.class);
            in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in1);
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action bar's up button closes this screen instead of going back through the
            // hierarchy.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
