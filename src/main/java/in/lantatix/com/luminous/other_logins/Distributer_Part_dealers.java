/*
 * Shows a distributor's dealer orders in a grid with header totals, and lets the user record how
 * much of each order was supplied. onCreateView creates the static list and adapter, then
 * GetOrders fetches the orders off the UI thread with getDataFromWeb3, builds rows and quantity
 * sums, and moves them into the list on the UI thread. Each row's Update button opens a number
 * dialog that checks the input against that order's balance and posts the order id and quantity
 * through AsyncT. AsyncT reports the server's result flag and calls refresh on a new fragment
 * instance. That call reaches the shown grid through the static list, adapter, context and total
 * views, and GetUpdate then reloads the rows.
 */
package in.lantatix.com.luminous.other_logins;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lantatix.com.luminous.R;
import in.lantatix.com.luminous.models.Distributer_PartDealer_actor;
import in.lantatix.com.luminous.util.Methods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributer_Part_dealers extends Fragment {
    public static final String TAG = "TAG";
    /**
     * Static, so every instance and the static AsyncT share one list; it is replaced in each
     * onCreateView and handed to the adapter, so clearing or refilling it and then notifying the
     * adapter changes what the grid shows.
     */
    static ArrayList<Distributer_PartDealer_actor> productItem;
    Fragment frg = null;
    /**
     * Scratch values for the order row being parsed; the fetch loops overwrite them for every JSON
     * entry before copying them into a new actor.
     */
    String Order_id1;
    String Order_quantity1;
    String Order_login_id1;
    String Order_product_id1;
    String Order_date1;
    String Order_dealer_name;
    String Order_qty_supply1;
    String Order_qty_remain1;
    String Order_ord_status1;
    /**
     * Distributor id from Methods.getDID; getDataFromWeb3 puts it in the id query parameter, so it
     * must be set before any fetch starts.
     */
    static String Main_id;
    /**
     * Form body of the latest supply update, built in the dialog and passed to AsyncT.
     */
    static String post_body;
    /**
     * Static holder for AsyncT's response text; doInBackground resets it and then fills it.
     */
    static String result;
    /**
     * Value of the response's "result" key; only a case-insensitive "true" counts as success.
     */
    static String json1;
    Button button_id_order_update;
    /**
     * Running sums shown in the header; GetOrders zeroes them before it parses, while GetUpdate
     * runs on the fresh instance that refresh was called on, where both start at 0.
     */
    int add_totalQty = 0;
    int add_suppliedItems = 0;
    /**
     * Static, so a task running on an instance that has no view of its own can still write the
     * totals into the shown screen.
     */
    static TextView id_totalItems;
    static TextView id_suppliedItems;
    ProgressDialog pd;
    private static MyArrayAdapter productadapter;
    /**
     * Activity set in onCreateView; the static AsyncT and GetUpdate use it for toasts and
     * inflation because they cannot use an attached fragment's context.
     */
    private static Context context = null;

    private GridView gv;
    LinearLayout tittel;
    private static Response response1;

    /**
     * Order matters here: context and Main_id are set and the adapter is bound to the empty list
     * before GetOrders starts, because its onPostExecute writes to the list and the total views.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distributer_activity_part_dealers, container, false);
        context = getActivity();
        Main_id = Methods.getDID(getContext());
        productItem = new ArrayList<>();
        productadapter = new MyArrayAdapter(getContext(), productItem);
        gv = (GridView) view.findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);
        id_totalItems = (TextView) view.findViewById(R.id.id_totalItems);
        tittel = (LinearLayout) view.findViewById(R.id.tittel);
        // The layout section with this id is hidden and is never shown again by the code here.
        tittel.setVisibility(View.GONE);
        id_suppliedItems = (TextView) view.findViewById(R.id.id_suppliedItems);
        // The load starts only after every view lookup, because onPostExecute touches
        // id_totalItems, id_suppliedItems and the adapter.
        new GetOrders().execute();
        System.out.println("hisssshttp://portal.example/api/Apicontroll/getallorder?id=" + Main_id + "&pre");
        return view;
    }

    /**
     * Makes a blocking OkHttp call, so it must run off the main thread, as both tasks do from
     * doInBackground. It asks the order endpoint for the orders of Main_id and parses the whole
     * body as one JSON object. On an IO or JSON failure it logs the message and returns null, and
     * callers check for that.
     */
    public static JSONObject getDataFromWeb3() {
        JSONObject obj = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://orders.example/api/Apicontroll/getallorder?id=" + Main_id + "&pre")
                    .build();
            response1 = client.newCall(request).execute();
            // string() reads the body once; the parsed object is built straight from it.
            return new JSONObject(response1.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return obj;
    }


    /**
     * Shows the centred "Data Not Found !" toast from the custom layout; the empty-result branches
     * in both tasks build the same toast inline.
     */
    public void updateoder() {
        Context context = getContext();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
        Toast customtoast = new Toast(context);
        TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
        textView.setText("Data Not Found !");
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();
    }

    /**
     * Joins the lines with no separator, so line breaks are dropped: "a\nb" becomes "ab". This is
     * harmless for the single JSON object the update endpoint is parsed as. The stream is closed
     * once it has been read.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }


    /**
     * Static task that posts a supply update and reports the outcome; with no fragment reference
     * of its own, it uses the static context for toasts.
     */
    static class AsyncT extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // A form-encoded body such as "id=12&qty_supply=3", built by the row dialog.
            String body = params[0];
            // Reset first so a failed request returns null and not the text of an earlier call.
            result = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://orders.example/api/Apicontroll/ordersuplly");
                StringEntity se = new StringEntity(body);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/x-www-form-urlencoded");
                httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");


                HttpResponse httpResponse = httpclient.execute(httpPost);
                InputStream inputStream = httpResponse.getEntity().getContent();


                if (inputStream != null) {

                    result = convertInputStreamToString(inputStream);

                } else {
                    // This text is not JSON, so onPostExecute fails to parse it and shows the
                    // failure toast.
                    result = "Did not work!";
                }

            } catch (Exception e) {
                // On any failure result stays null; onPostExecute then cannot build a JSONObject
                // and ends in the failure branch.
                Log.d("InputStream", "" + e.getLocalizedMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared so a parse failure shows the failure toast instead of reusing an earlier
            // success.
            json1 = null;
            try {
                JSONObject mainObject = new JSONObject(result);

                // getString also turns a JSON boolean into text, so both true and "true" pass the
                // check below.
                json1 = mainObject.getString("result");

                // Read after json1 is set, so a missing or malformed "msg" only logs; the success
                // test still uses the result already read.
                String Userdata = mainObject.getJSONObject("msg").getString("msg");
                System.out.println("Userdatgggga" + Userdata);
            } catch (Exception e) {
                Log.d("InputStream1", "" + e.getLocalizedMessage());
            }

            if (json1 != null && json1.equalsIgnoreCase("true")) {
                Toast.makeText(context.getApplicationContext(), "Status updated successfully.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context.getApplicationContext(), "Status could not be updated.", Toast.LENGTH_LONG).show();
            }
            System.out.println("json1" + json1 + result);
            System.out.println("Status Update");
            // The new instance is never attached. Its refresh works on the static list, adapter
            // and context, so it empties the shown grid and starts GetUpdate to reload it.
            Distributer_Part_dealers ref = new Distributer_Part_dealers();
            ref.refresh();
        }
    }

    /**
     * Binds order rows to the grid. It holds the same list object passed in, so changes made to
     * productItem by the tasks show up after notifyDataSetChanged.
     */
    public static class MyArrayAdapter extends ArrayAdapter<Distributer_PartDealer_actor> {
        /**
         * Holds the holder of the row being bound; it is reassigned on every getView call.
         */
        ViewHolder vh;
        Context context;
        private LayoutInflater mInflater;
        List<Distributer_PartDealer_actor> modelList;
        private ArrayList<String> id1;

        public MyArrayAdapter(Context context, List<Distributer_PartDealer_actor> objects) {
            super(context, 0, objects);
            this.context = context;
            mInflater = LayoutInflater.from(context);
            modelList = objects;
        }


        @Override
        public Distributer_PartDealer_actor getItem(int position) {
            return modelList.get(position);
        }


        /**
         * Inflates a row only when there is no view to recycle, and otherwise takes the holder
         * stored in the view's tag. It then writes the item's strings into it and re-attaches the
         * click listener, so a recycled row acts on its current item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Distributer_PartDealer_actor item2 = getItem(position);
            if (convertView == null) {
                View view = mInflater.inflate(R.layout.adapter_distributer_partdealer_update, parent, false);
                vh = ViewHolder.create((RelativeLayout) view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.id_quantity.setText(item2.getOrder_quantity());
            vh.id_product_id.setText(item2.getOrder_product_id());
            vh.id_date.setText(item2.getOrder_date());
            vh.id_qty_supply.setText(item2.getOrder_qty_supply());
            vh.id_qty_remain.setText(item2.getOrder_qty_remain());
            vh.id_dealer_name.setText(item2.getOrder_dealer_name());

            // The listener captures item2 for this bind, so the quantities checked on Update are
            // those of the row as last bound.
            vh.button_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder inputAlert = new AlertDialog.Builder(context);
                    inputAlert.setTitle("Enter number of Supply order");
                    final EditText userInput = new EditText(context);
                    userInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputAlert.setView(userInput);
                    inputAlert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String userInputValue = userInput.getText().toString();
                            // An empty entry only shows a hint and leaves the dialog's action
                            // without a request.
                            if (userInputValue.isEmpty()) {
                                Toast.makeText(context.getApplicationContext(), "Enter number of Supply order", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The number input type limits entry to digits, which is what parseInt
                            // reads here.
                            int userinput = Integer.parseInt(userInput.getText().toString());
                            int total_quantity = Integer.parseInt(item2.getOrder_quantity());
                            int supply_quantity = Integer.parseInt(item2.getOrder_qty_supply());
                            // Balance is what can still be supplied: total 10 with 4 supplied
                            // gives 6, so an entry of 6 passes and 7 is rejected with the
                            // exceeding-balance toast.
                            int  balance = total_quantity - supply_quantity;
                            if (total_quantity >= userinput && balance >=userinput  ) {

                                // With total equal to supplied the balance is 0, so the only entry
                                // that gets here is 0; it is answered with "No balance quantity"
                                // and no request is sent.
                                if (total_quantity == supply_quantity) {
                                    Toast.makeText(context.getApplicationContext(), "No balance quantity", Toast.LENGTH_LONG).show();
                                } else {
                                    String details_C1 = "{\"id\": \"" + item2.getOrder_id() + "\",\"qty_supply\":\"" + userInputValue + "\"";
                                    // Stored in the static field and passed to AsyncT as its only
                                    // parameter; the values are not URL-encoded, and the dialog
                                    // has already limited the quantity to digits.
                                    post_body = "id=" + item2.getOrder_id() + "&qty_supply=" + userInputValue;
                                    System.out.println("details_C1___are" + post_body);

                                    new AsyncT().execute(post_body);


                                }
                            } else {

                                Toast.makeText(context.getApplicationContext(), "Update quantity is exceeding balance quantity.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    inputAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = inputAlert.create();
                    alertDialog.show();

                }
            });

            return vh.rootView;
        }

        /**
         * Caches the row's view lookups so that findViewById runs once per inflated row, not on
         * every bind.
         */
        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView id_quantity;
            public final TextView id_product_id;
            public final TextView id_date;
            public final TextView id_qty_supply;
            public final TextView id_qty_remain;
            public final TextView id_dealer_name;
            public Button button_id;

            private ViewHolder(RelativeLayout rootView, TextView id_quantity, TextView id_product_id, TextView id_date,
                               TextView id_qty_supply, TextView id_qty_remain
                    , TextView id_dealer_name, Button updated) {
                this.rootView = rootView;
                this.id_quantity = id_quantity;
                this.id_product_id = id_product_id;
                this.id_date = id_date;
                this.id_qty_supply = id_qty_supply;
                this.id_qty_remain = id_qty_remain;
                this.id_dealer_name = id_dealer_name;
                this.button_id = updated;

            }

            /**
             * Expects the row layout's root to be a RelativeLayout containing all seven ids.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView id_quantity = (TextView) rootView.findViewById(R.id.id_quantity);
                TextView id_product_id = (TextView) rootView.findViewById(R.id.id_product_id);
                TextView id_date = (TextView) rootView.findViewById(R.id.id_date);
                TextView id_qty_supply = (TextView) rootView.findViewById(R.id.id_qty_supply);
                TextView id_qty_remain = (TextView) rootView.findViewById(R.id.id_qty_remain);
                TextView id_dealer_name = (TextView) rootView.findViewById(R.id.id_dealer_name);
                Button updated = (Button) rootView.findViewById(R.id.id_order_update);
                return new ViewHolder(rootView, id_quantity, id_product_id, id_date, id_qty_supply, id_qty_remain, id_dealer_name, updated);

            }
        }
    }

    /**
     * Reloads the rows after a supply update. It is an inner class run from refresh, so its add_
     * totals belong to the instance refresh was called on.
     */
    class GetUpdate extends AsyncTask<Void, Void, Void> {
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<Distributer_PartDealer_actor> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {

                // Runs the blocking fetch here on the background thread; a null result leaves rows
                // empty, which ends in the "Data Not Found !" toast.
                JSONObject jsonObject = getDataFromWeb3();
                if(jsonObject!=null) {
                    try {
                        if (jsonObject.length() > 0) {
                            // A missing "data" key throws JSONException, which is caught below, so
                            // no rows are shown.
                            JSONArray array = jsonObject.getJSONArray("data");
                            int lenArray = array.length();
                            if (lenArray > 0) {
                                for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                    Distributer_PartDealer_actor actor = new Distributer_PartDealer_actor();
                                    JSONObject innerObject = array.getJSONObject(jIndex);
                                    // getString throws if any of these keys is missing; the catch
                                    // then ends the loop, so rows added before that entry are kept
                                    // and later entries are skipped.
                                    Order_id1 = innerObject.getString("order_id");
                                    Order_quantity1 = innerObject.getString("total_qty");
                                    Order_login_id1 = innerObject.getString("user_id");
                                    Order_product_id1 = innerObject.getString("product_id");
                                    Order_date1 = innerObject.getString("order_date");
                                    Order_dealer_name = innerObject.getString("dealer_name");
                                    Order_qty_supply1 = innerObject.getString("supplied_qty");
                                    Order_qty_remain1 = innerObject.getString("remaining_qty");
                                    Order_ord_status1 = innerObject.getString("ord_status");

                                    // Sum up quantities for the header totals; non-numeric values are skipped
                                    try {
                                        int total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                        int total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));
                                        add_totalQty = add_totalQty + total_qty;
                                        add_suppliedItems = add_suppliedItems + total_suppliedItems;
                                    } catch (Exception e) {
                                    }

                                    actor.setOrder_id(Order_id1);
                                    actor.setOrder_quantity(Order_quantity1);
                                    actor.setOrder_login_id(Order_login_id1);
                                    actor.setOrder_product_id(Order_product_id1);
                                    actor.setOrder_date(Order_date1);
                                    actor.setOrder_dealer_name(Order_dealer_name);
                                    actor.setOrder_qty_supply(Order_qty_supply1);
                                    actor.setOrder_qty_remain(Order_qty_remain1);
                                    actor.setOrder_ord_status(Order_ord_status1);
                                    rows.add(actor);

                                }
                            }
                        }

                    } catch (JSONException je) {
                        Log.i(TAG, "" + je.getLocalizedMessage());
                    }
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The shared list is changed only here on the UI thread, so the adapter never sees it
            // half-filled.
            productItem.clear();
            productItem.addAll(rows);
            id_totalItems.setText(Integer.toString(add_totalQty));
            id_suppliedItems.setText(Integer.toString(add_suppliedItems));
            // When no rows come back, the list has already been emptied and refresh has already
            // notified the adapter, so the grid stays blank.
            if(productItem.size()>0 ){

                productadapter.notifyDataSetChanged();}
            else{
                // This task runs on the unattached fragment that refresh() made, so the
                // shown screen's context is taken
                Context context = Distributer_Part_dealers.context;
                LayoutInflater inflater = LayoutInflater.from(context);
                View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
                Toast customtoast = new Toast(context);
                TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                textView.setText("Data Not Found !");
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }
        }
    }

    /**
     * First load of the orders for this screen, shown behind a progress dialog.
     */
    class GetOrders extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<Distributer_PartDealer_actor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Needs the fragment to be attached, which holds while onCreateView is running.
            this.dialog = new ProgressDialog(getContext());
            this.dialog.setMessage("Please Wait...");
            this.dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {

            // Totals count this load alone, also when the view is made again
            add_totalQty = 0;
            add_suppliedItems = 0;
            // Same parsing as in GetUpdate, with rows and sums kept local to this task until
            // onPostExecute.
            JSONObject jsonObject = getDataFromWeb3();
            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                Distributer_PartDealer_actor actor = new Distributer_PartDealer_actor();
                                JSONObject innerObject = array.getJSONObject(jIndex);
                                Order_id1 = innerObject.getString("order_id");
                                Order_quantity1 = innerObject.getString("total_qty");
                                Order_login_id1 = innerObject.getString("user_id");
                                Order_product_id1 = innerObject.getString("product_id");
                                Order_date1 = innerObject.getString("order_date");
                                Order_dealer_name = innerObject.getString("dealer_name");
                                Order_qty_supply1 = innerObject.getString("supplied_qty");
                                Order_qty_remain1 = innerObject.getString("remaining_qty");
                                Order_ord_status1 = innerObject.getString("ord_status");

                                // Sum up quantities for the header totals; non-numeric values are skipped
                                try {
                                    int total_qty = Integer.parseInt(innerObject.getString("total_qty"));
                                    int total_suppliedItems = Integer.parseInt(innerObject.getString("supplied_qty"));
                                    add_totalQty = add_totalQty + total_qty;
                                    add_suppliedItems = add_suppliedItems + total_suppliedItems;
                                } catch (Exception e) {
                                }

                                actor.setOrder_id(Order_id1);
                                actor.setOrder_quantity(Order_quantity1);
                                actor.setOrder_login_id(Order_login_id1);
                                actor.setOrder_product_id(Order_product_id1);
                                actor.setOrder_date(Order_date1);
                                actor.setOrder_dealer_name(Order_dealer_name);
                                actor.setOrder_qty_supply(Order_qty_supply1);
                                actor.setOrder_qty_remain(Order_qty_remain1);
                                actor.setOrder_ord_status(Order_ord_status1);
                                rows.add(actor);

                            }
                        }
                    }

                } catch (JSONException je) {
                    Log.i(TAG, "" + je.getLocalizedMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen was left while loading: its context and window are gone
            if (getActivity() == null) return;
            // Dismissed only after the activity check above, since the dialog's window goes away
            // with the activity.
            this.dialog.dismiss();
            productItem.clear();
            productItem.addAll(rows);
            id_totalItems.setText(Integer.toString(add_totalQty));
            id_suppliedItems.setText(Integer.toString(add_suppliedItems));
            // Notifying only when rows came back; an empty result falls to the toast instead.
            if(productItem.size()>0 ){

                productadapter.notifyDataSetChanged();}
            else{
                Context context = getContext();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.mycustom_toast, null);
                Toast customtoast = new Toast(context);
                TextView textView = (TextView) customToastroot.findViewById(R.id.textView1);
                textView.setText("Data Not Found !");
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }
        }
    }

    /**
     * Empties the shared list and updates the grid at once, then starts GetUpdate to fill it
     * again. It touches only static fields, so it works when called on a fragment that was never
     * attached.
     */
    public void refresh()
    {
        Toast.makeText(context.getApplicationContext(), "Status updated successfully.", Toast.LENGTH_LONG);
        productItem.clear();
        productadapter.notifyDataSetChanged();
        new GetUpdate().execute();
    }
}
