/*
 * Lists every order for the id passed in the "ID" intent extra, loaded from a web endpoint on a
 * background task, one grid row per order. It also shows the summed ordered and supplied
 * quantities. onCreate stores the id in the static delar_id, builds the shared list and adapter
 * and starts GetOrders. getDataFromWeb3 reads delar_id, so it must be set first. GetOrders parses
 * the reply off the UI thread, then copies the rows into the grid list, or shows a centered "Data
 * Not Found !" toast when there are none. The back arrow and the action-bar home button both
 * finish the activity.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lantatix.com.luminous.models.Distributer_PartDealer_actor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_Part_dealers extends AppCompatActivity {

    private GridView gv;
    /**
     * Scratch values for the order being parsed, overwritten on every pass of the loop in
     * doInBackground.
     */
    String Order_id1, Order_quantity1, Order_login_id1, Order_product_id1, Order_date1,Order_ord_status1;
    String Order_dealer_name,Order_qty_supply1,Order_qty_remain1;
    private static Response response1;
    public static final String TAG = "TAG";
    static ArrayList<Distributer_PartDealer_actor> productItem;
    private static MyArrayAdapter productadapter;
    ImageView back_arrow;
    /**
     * Id from the launching intent, placed in the request URL by getDataFromWeb3.
     */
    static String delar_id;
    TextView id_totalItems,id_suppliedItems;
    /**
     * Start at zero in each new activity, and GetOrders runs once per onCreate, so they sum only
     * that load.
     */
    int add_totalQty=0,add_suppliedItems=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributer_activity_part_dealers);
        // getStringExtra gives null when the extra is absent, and string concatenation then puts
        // "null" into the URL.
        delar_id = getIntent().getStringExtra("ID");

        productItem = new ArrayList<>();
        // The adapter is built with the application context, which it also uses to inflate its
        // rows.
        productadapter = new MyArrayAdapter(getApplicationContext(), productItem);

        gv = (GridView) findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);

        id_totalItems = (TextView)findViewById(R.id.id_totalItems);
        id_suppliedItems = (TextView)findViewById(R.id.id_suppliedItems);

        // Started only after delar_id is set, since the background request reads that static
        // field.
        new GetOrders().execute();

        back_arrow = (ImageView)findViewById(R.id.back_arrow);

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this screen and returns to the list it was opened from.
                finish();
            }
        });

    }

    /**
     * Binds order rows to the adapter_distributer_partdealer layout, reusing recycled row views
     * through a ViewHolder kept in the view tag.
     */
    public static class MyArrayAdapter extends ArrayAdapter<Distributer_PartDealer_actor> {

        ViewHolder vh;
        private LayoutInflater mInflater;
        List<Distributer_PartDealer_actor> modelList;
        private ArrayList<String> id1;
        Context context;

        public MyArrayAdapter(final Context context, List<Distributer_PartDealer_actor> models) {
            super(context, 0, models);
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.modelList = models;
        }

        @Override
        public Distributer_PartDealer_actor getItem(int i) {

            // Reads the same list that was handed to the superclass, so the item count and the
            // items agree.
            return modelList.get(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views are looked up only when there is no recycled
            // view to reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_distributer_partdealer, parent, false);

                // The cast requires the layout's root to be a RelativeLayout.
                vh = ViewHolder.create((RelativeLayout) convertView);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Distributer_PartDealer_actor item = getItem(position);

            // Each text view shows the matching string stored on the order in doInBackground.
            vh.id_quantity.setText(item.getOrder_quantity());
            vh.id_product_id.setText(item.getOrder_product_id());
            vh.id_date.setText(item.getOrder_date());
            vh.id_qty_supply.setText(item.getOrder_qty_supply());
            vh.id_qty_remain.setText(item.getOrder_qty_remain());
            vh.id_dealer_name.setText(item.getOrder_dealer_name());

            // rootView is the same view as convertView, so a recycled row is returned as itself.
            return vh.rootView;
        }

        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView id_quantity,id_product_id,id_date,id_qty_supply,id_qty_remain,id_dealer_name;

            private ViewHolder(RelativeLayout rootView, TextView id_quantity, TextView id_product_id,TextView id_date,TextView id_qty_supply,TextView id_qty_remain,TextView id_dealer_name) {
                this.rootView = rootView;
                this.id_quantity = id_quantity;
                this.id_product_id = id_product_id;
                this.id_date = id_date;
                this.id_qty_supply = id_qty_supply;
                this.id_qty_remain = id_qty_remain;
                this.id_dealer_name = id_dealer_name;
            }

            /**
             * Runs once per inflated row, so later binds skip findViewById.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView id_quantity = (TextView) rootView.findViewById(R.id.id_quantity);
                TextView id_product_id = (TextView) rootView.findViewById(R.id.id_product_id);
                TextView id_date = (TextView) rootView.findViewById(R.id.id_date);
                TextView id_qty_supply = (TextView) rootView.findViewById(R.id.id_qty_supply);
                TextView id_qty_remain = (TextView) rootView.findViewById(R.id.id_qty_remain);
                TextView id_dealer_name = (TextView) rootView.findViewById(R.id.id_dealer_name);

                return new ViewHolder(rootView, id_quantity, id_product_id, id_date, id_qty_supply, id_qty_remain,id_dealer_name);
            }
        }
    }

    /**
     * Fetches and parses the order list off the UI thread, with a progress dialog shown from
     * onPreExecute to onPostExecute.
     */
    class GetOrders extends AsyncTask< Void, Void, Void> {

        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<Distributer_PartDealer_actor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog needs the activity rather than the application context, because it
            // attaches to a window.
            dialog = new ProgressDialog(ASM_Part_dealers.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            // A null result means the request or its parse failed: no rows are added and the
            // empty-data toast is shown.
            JSONObject jsonObject = getDataFromWeb3();

            if (jsonObject != null)
                try {
                    if (jsonObject.length() > 0) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if(lenArray > 0) {
                            for(int jIndex = 0; jIndex < lenArray; jIndex++) {

                                Distributer_PartDealer_actor actor = new Distributer_PartDealer_actor ();
                                JSONObject innerObject = array.getJSONObject(jIndex);

                                // Every one of the nine keys is read with getString, so a missing
                                // key throws and ends the loop at this order, keeping the earlier
                                // rows.
                                Order_id1 = innerObject.getString("order_id");
                                Order_quantity1 = innerObject.getString("total_qty");
                                Order_login_id1 = innerObject.getString("user_id");
                                Order_product_id1 = innerObject.getString("product_id");
                                Order_date1 = innerObject.getString("order_date");
                                Order_dealer_name = innerObject.getString("dealer_name");
                                Order_qty_supply1 = innerObject.getString("supplied_qty");
                                Order_qty_remain1 = innerObject.getString("remaining_qty");
                                Order_ord_status1 = innerObject.getString("ord_status");

                                try {

                                    // These quantities must parse as plain integers. For example,
                                    // orders with total_qty "4" and "6" add up to 10. A value such
                                    // as "4.5" throws, the exception is swallowed, and the order
                                    // adds nothing to either total.
                                    int totalQty = Integer.parseInt(innerObject.getString("total_qty"));
                                    int suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));

                                    add_totalQty = add_totalQty + totalQty;
                                    add_suppliedItems = add_suppliedItems + suppliedItems;

                                } catch (Exception e) {
                                }

                                // Every field is stored as the raw string from the reply.
                                actor.setOrder_id(Order_id1);
                                actor.setOrder_quantity(Order_quantity1);
                                actor.setOrder_login_id(Order_login_id1);
                                actor.setOrder_product_id(Order_product_id1);
                                actor.setOrder_date(Order_date1);
                                actor.setOrder_dealer_name(Order_dealer_name);
                                actor.setOrder_qty_supply(Order_qty_supply1);
                                actor.setOrder_qty_remain(Order_qty_remain1);
                                actor.setOrder_ord_status(Order_ord_status1);

                                // The row goes into the task's own list; the grid's list is
                                // changed only on the UI thread.
                                rows.add(actor);
                            }
                        }
                    }
                }
                catch (JSONException je)  {
                    // The parse error is logged at info level; rows added before it are still
                    // shown.
                    Log.i(TAG, "" + je.getLocalizedMessage());
                }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was left while loading: its window is gone
            if (isDestroyed()) return;
            // Dismissing after the guard avoids touching a window that was already torn down.
            dialog.dismiss();
            // The contents are replaced in place, because the adapter wraps this exact list
            // object.
            productItem.clear();
            productItem.addAll(rows);

            String total = Integer.toString(add_totalQty);
            String supplied = Integer.toString(add_suppliedItems);

            id_totalItems.setText(total);
            id_suppliedItems.setText(supplied);

            // With no rows, the grid is left untouched and a custom toast reports that nothing was
            // found.
            if(productItem.size()>0){
                productadapter.notifyDataSetChanged();
            }
            else {
                Context context = getApplication().getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent, because the toast takes over the view as its own
                // content.
                View customToastroot =  inflater.inflate(R.layout.mycustom_toast, null);

                Toast customtoast = new Toast(context);
                TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                textView .setText("Data Not Found !");
                customtoast.setView(customToastroot);
                // Shown in the middle of the screen instead of at the default bottom position.
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }
        }
    }

    /**
     * Blocking HTTP GET whose whole body is parsed as one JSON object, so it must be called off
     * the main thread. On an I/O or JSON error it logs and returns null.
     */
    public static JSONObject getDataFromWeb3() {

        JSONObject jsonObject = null;

        try {
            OkHttpClient client = new OkHttpClient();

            // delar_id is added to the query as it stands, without URL encoding.
            Request request = new Request.Builder()
                    .url("http://portal.example/api/Apicontroll/getallorder?id="+delar_id+"&pre")
                    .build();

            // The response is held in a static field, and body().string() reads the entire body at
            // once.
            response1 = client.newCall(request).execute();
            jsonObject = new JSONObject(response1.body().string());

        }
        catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return jsonObject;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.finish();//handle the back button click event of the action bar. finish() the activity and back to the callback activity.
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
