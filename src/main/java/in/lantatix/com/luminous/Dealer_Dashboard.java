/*
 * Shows a dealer's orders in a grid, filtered by a status spinner, with the summed ordered and
 * supplied quantities above it. Each spinner selection clears the grid and starts a GetOrders
 * task. The task's background step fetches the dealer's order JSON through getDataFromWeb3, keeps
 * the rows that match the filter and sums their quantities. Its UI step then copies the kept rows
 * into productItem and refreshes the grid. productItem is the same list MyArrayAdapter draws from,
 * so it is changed only on the main thread and followed by notifyDataSetChanged. The dealer id and
 * the filter are static fields set on the main thread and read by the task.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.lantatix.com.luminous.models.Distributer_PartDealer_actor;
import in.lantatix.com.luminous.util.Methods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dealer_Dashboard extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Holds the last HTTP response from getDataFromWeb3; each call overwrites it.
     */
    private static Response response1;
    /**
     * Adapter over productItem, created in onCreate and notified whenever productItem changes.
     */
    private static MyArrayAdapter productadapter;
    /**
     * Backing list for the grid. The adapter holds this same list object, so clearing or filling
     * it changes what the grid shows once the adapter is notified.
     */
    ArrayList<Distributer_PartDealer_actor> productItem;
    private GridView gv;
    /**
     * Sums of total_qty and supplied_qty over the rows kept by the current filter. They are zeroed
     * before each load and shown in onPostExecute.
     */
    int add_totalQty = 0, add_suppliedItems = 0;
    /**
     * Scratch values for the order being parsed. Each loop pass overwrites them and copies them
     * into a fresh bean.
     */
    String Order_id1, Order_quantity1, Order_login_id1, Order_product_id1, Order_date1, Order_qty_supply1, Order_qty_remain1;
    public static Spinner spin;
    /**
     * Text of the current spinner entry. It is set in onItemSelected before the task starts and
     * compared in doInBackground to pick the filter branch.
     */
    public static String filter;
    public static final String TAG = "TAG";
    /**
     * Dealer id from Methods.getDID, set in onCreate and put into the request URL by
     * getDataFromWeb3.
     */
    static String Main_id;
    String Order_ord_status1;
    TextView head_dealer_name, id_totalItems, id_suppliedItems, notfound;
    ImageView back_arrow;

    /**
     * Spinner entries. doInBackground matches these exact strings, and Select keeps every order.
     */
    String statuses[] = {"Select", "Open", "Close", "Partial"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_dealer_dash_new);

        productItem = new ArrayList<>();
        // Built before the grid is looked up so it can be attached further down. It shares
        // productItem by reference, not a copy.
        productadapter = new MyArrayAdapter(getApplicationContext(), productItem);
        gv = (GridView) findViewById(R.id.reminders_listview);
        spin  =(Spinner) findViewById(R.id.spinner1);
        // A Spinner reports its initial selection once laid out, so onItemSelected also performs
        // the first load, with the filter Select.
        spin.setOnItemSelectedListener(this);
        //Creating the ArrayAdapter instance having the status list
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,statuses);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(aa);

        gv.setAdapter(productadapter);
        setTitle("Dashboard");

        // Must be set before any GetOrders task runs, since the request URL is built from it.
        Main_id = Methods.getDID(getApplicationContext());
        head_dealer_name = (TextView)findViewById(R.id.head_dealer_name);
        id_totalItems=(TextView)findViewById(R.id.id_totalItems);
        id_suppliedItems=(TextView)findViewById(R.id.id_suppliedItems);
        notfound=(TextView)findViewById(R.id.notfound);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);


        // With a stored name N, the header reads Dealer 'N' Orders.
        head_dealer_name.setText("Dealer '" + Methods.getNAME(getApplicationContext()) + "' Orders");

        // The arrow closes the screen the same way as the Up item handled in
        // onOptionsItemSelected.
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Empties the grid at once so orders from the previous filter do not stay visible while
        // the new load runs.
        productItem.clear();
        productadapter.notifyDataSetChanged();
        add_totalQty = 0;
        add_suppliedItems = 0;
        // The value is one of the statuses entries, for example Partial.
        filter = (String)spin.getSelectedItem();
        // Each selection starts its own task. The totals shown come from that task, not from this
        // method.
        new GetOrders().execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows a progress dialog, loads and filters orders in the background, then publishes the rows
     * and totals and dismisses the dialog in onPostExecute.
     */
    class GetOrders extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<Distributer_PartDealer_actor> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is bound to the activity window, which is why onPostExecute checks
            // isDestroyed before dismissing it.
            dialog = new ProgressDialog(Dealer_Dashboard.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Override
        protected
        @Nullable
        Void doInBackground(Void... params) {
            // An earlier load may have counted after the filter changed
            add_totalQty = 0;
            add_suppliedItems = 0;
            // Blocking network call. It returns null on an I/O or parse failure, which leaves rows
            // empty and both totals at zero.
            JSONObject jsonObject = getDataFromWeb3();
            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        // getJSONArray throws JSONException when there is no data array, and the
                        // catch below turns that into an empty result.
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                int total_qty, total_suppliedItems;
                                Distributer_PartDealer_actor bean = new Distributer_PartDealer_actor();

                                JSONObject innerObject = array.getJSONObject(jIndex);

                                // getString throws JSONException for a missing key, so one
                                // incomplete order ends the loop; orders added before it are still
                                // shown.
                                Order_id1 = innerObject.getString("order_id");
                                Order_quantity1 = innerObject.getString("total_qty");
                                Order_product_id1 = innerObject.getString("product_name");
                                Order_date1 = innerObject.getString("order_date");
                                Order_qty_supply1 = innerObject.getString("supplied_qty");
                                Order_qty_remain1 = innerObject.getString("remaining_qty");
                                Order_ord_status1 = innerObject.getString("ord_status");

                                // Select applies no condition, so every order is kept and counted.
                                if (filter.equals("Select")) {
                                    total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                    total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));

                                    // For kept orders of 10/10, 5/0 and 8/3 (total/supplied), the
                                    // totals end at 23 and 13.
                                    add_totalQty = add_totalQty + total_qty;
                                    add_suppliedItems = add_suppliedItems + total_suppliedItems;

                                    bean.setOrder_id(Order_id1);
                                    bean.setOrder_quantity(Order_quantity1);
                                    bean.setOrder_login_id(Order_login_id1);
                                    bean.setOrder_product_id(Order_product_id1);
                                    bean.setOrder_date(Order_date1);
                                    bean.setOrder_qty_supply(Order_qty_supply1);
                                    bean.setOrder_qty_remain(Order_qty_remain1);
                                    bean.setOrder_ord_status(Order_ord_status1);
                                    rows.add(bean);
                                } else if (filter.equals("Close")) {
                                    // Close keeps an order only when its total and supplied text
                                    // match exactly. For example, total_qty 10 with supplied_qty
                                    // 10 is kept, while 10 with 7 is dropped.
                                    if (Order_quantity1.equals(Order_qty_supply1)) {
                                        total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                        total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));

                                        add_totalQty = add_totalQty + total_qty;
                                        add_suppliedItems = add_suppliedItems + total_suppliedItems;

                                        bean.setOrder_id(Order_id1);
                                        bean.setOrder_quantity(Order_quantity1);
                                        bean.setOrder_login_id(Order_login_id1);
                                        bean.setOrder_product_id(Order_product_id1);
                                        bean.setOrder_date(Order_date1);
                                        bean.setOrder_qty_supply(Order_qty_supply1);
                                        bean.setOrder_qty_remain(Order_qty_remain1);
                                        bean.setOrder_ord_status(Order_ord_status1);
                                        rows.add(bean);
                                    }
                                } else if (filter.equals("Open")) {
                                    // Open keeps orders where nothing has been taken off the
                                    // total, for example total_qty 10 with remaining_qty 10. This
                                    // is a text comparison, like Close.
                                    if (Order_quantity1.equals(Order_qty_remain1)) {
                                        total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                        total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));

                                        add_totalQty = add_totalQty + total_qty;
                                        add_suppliedItems = add_suppliedItems + total_suppliedItems;

                                        bean.setOrder_id(Order_id1);
                                        bean.setOrder_quantity(Order_quantity1);
                                        bean.setOrder_login_id(Order_login_id1);
                                        bean.setOrder_product_id(Order_product_id1);
                                        bean.setOrder_date(Order_date1);
                                        bean.setOrder_qty_supply(Order_qty_supply1);
                                        bean.setOrder_qty_remain(Order_qty_remain1);
                                        bean.setOrder_ord_status(Order_ord_status1);
                                        rows.add(bean);
                                    }
                                } else if (filter.equals("Partial")) {

                                    // Parsed as numbers here because this branch compares sizes
                                    // rather than matching text.
                                    int partialTotal = Integer.parseInt(innerObject.getString("total_qty"));
                                    int partialSupplied = Integer.parseInt(innerObject.getString("supplied_qty"));

                                    // Partial keeps orders that are supplied in part. A total of 8
                                    // with 3 supplied is kept; 0 supplied or 8 supplied is not.
                                    if (partialTotal > partialSupplied && partialSupplied > 0) {
                                        total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                        total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));

                                        add_totalQty = add_totalQty + total_qty;
                                        add_suppliedItems = add_suppliedItems + total_suppliedItems;

                                        bean.setOrder_id(Order_id1);
                                        bean.setOrder_quantity(Order_quantity1);
                                        bean.setOrder_login_id(Order_login_id1);
                                        bean.setOrder_product_id(Order_product_id1);
                                        bean.setOrder_date(Order_date1);
                                        bean.setOrder_qty_supply(Order_qty_supply1);
                                        bean.setOrder_qty_remain(Order_qty_remain1);
                                        bean.setOrder_ord_status(Order_ord_status1);
                                        rows.add(bean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException je) {
                    // Parsing stops here, but rows already added stay and are published with the
                    // totals counted so far.
                    Log.i("TAG", "" + je.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was left while loading: its window is gone
            if (isDestroyed()) return;
            dialog.dismiss();
            productItem.clear();
            // The list is cleared again before adding, so only this task's rows remain even if
            // something else filled it meanwhile.
            productItem.addAll(rows);
            id_totalItems.setText(Integer.toString(add_totalQty));
            id_suppliedItems.setText(Integer.toString(add_suppliedItems));

            // An empty result hides the grid and shows the not-found text. The totals are still
            // set, reading 0 when nothing was kept.
            if (productItem.size() > 0)
            {
                gv.setVisibility(View.VISIBLE);
                notfound.setVisibility(View.GONE);
                productadapter.notifyDataSetChanged();
            } else {
                gv.setVisibility(View.GONE);
                notfound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs a blocking OkHttp call, so it is called off the main thread, as doInBackground does. A
     * new client is built for each call, and the whole body is parsed as one JSON object. A
     * network or parse error is logged and null is returned.
     */
    public static JSONObject getDataFromWeb3() {
        JSONObject json = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://signature-api.example/api/Apicontroll/myorder?dealer_id=" + Main_id + "&pre")
                    .build();
            response1 = client.newCall(request).execute();
            // body().string() reads the entire reply into memory before parsing.
            json = new JSONObject(response1.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return json;
    }

    //****************************************************************
    //------------------   MyArrayAdapter     ------------------------------
    //****************************************************************
    static public class MyArrayAdapter extends ArrayAdapter<Distributer_PartDealer_actor> {
        private ArrayList<String> id1;
        private LayoutInflater mInflater;
        Context context;
        /**
         * The same list object as the activity's productItem, so getItem always sees its current
         * contents.
         */
        List<Distributer_PartDealer_actor> modelList;
        /**
         * Holder of the row drawn last. It is reassigned on every getView call, so it is only
         * meaningful within one call.
         */
        ViewHolder vh;

        public MyArrayAdapter(Context context, List<Distributer_PartDealer_actor> objects) {
            // Resource 0 is passed because getView inflates its own layout. The superclass keeps
            // objects too, so its item count follows the same list.
            super(context, 0, objects);
            this.context = context;
            mInflater = LayoutInflater.from(context);
            modelList = objects;
        }

        /**
         * Caches a row's text views so that recycled rows skip the findViewById lookups.
         */
        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView id_quantity;
            public final TextView id_product_id;
            public final TextView id_date;
            public final TextView id_qty_supply;
            public final TextView id_qty_remain;
            private ViewHolder(
                    RelativeLayout rootView,
                    TextView id_quantity,
                    TextView id_product_id,
                    TextView id_date,
                    TextView id_qty_supply,
                    TextView id_qty_remain
            ) {
                this.rootView = rootView;
                this.id_quantity = id_quantity;
                this.id_product_id = id_product_id;
                this.id_date = id_date;
                this.id_qty_supply = id_qty_supply;
                this.id_qty_remain = id_qty_remain;
            }

            /**
             * The root of adapter_getallorders must be a RelativeLayout that contains these five
             * ids.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView id_quantity = (TextView) rootView.findViewById(R.id.id_quantity);
                TextView id_product_id = (TextView) rootView.findViewById(R.id.id_product_id);
                TextView id_date = (TextView) rootView.findViewById(R.id.id_date);
                TextView id_qty_supply = (TextView) rootView.findViewById(R.id.id_qty_supply);
                TextView id_qty_remain = (TextView) rootView.findViewById(R.id.id_qty_remain);

                return new ViewHolder(
                        rootView,
                        id_quantity,
                        id_product_id,
                        id_date,
                        id_qty_supply,
                        id_qty_remain
                );
            }
        }

        @Override
        public Distributer_PartDealer_actor getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A new row inflates the layout and stores its holder as the view's tag; a recycled
            // row takes its holder back from the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.adapter_getallorders, parent, false);
                vh = ViewHolder.create((RelativeLayout) view);
                view.setTag(vh);
            }
            else {
                vh = (ViewHolder) view.getTag();
            }

            // Only quantity, product name, date, supplied and remaining are drawn; the order id
            // and status stay in the bean.
            Distributer_PartDealer_actor item = getItem(position);
            vh.id_quantity.setText(item.getOrder_quantity());
            vh.id_product_id.setText(item.getOrder_product_id());
            vh.id_date.setText(item.getOrder_date());
            vh.id_qty_supply.setText(item.getOrder_qty_supply());
            vh.id_qty_remain.setText(item.getOrder_qty_remain());
            return vh.rootView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes the screen; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
