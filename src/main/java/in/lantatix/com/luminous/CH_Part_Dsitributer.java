/*
 * Lists the users returned for the user whose id arrives as the "ID" intent extra, with one grid
 * row per user summing that user's orders and two overall counts (total and supplied). onCreate
 * stores the id in the static distributer_id, connects the static list and adapter to the grid,
 * and starts GetOrders. Its background step calls getDataFromWeb3 with that id and builds rows,
 * and onPostExecute fills the grid and totals or shows a "Data Not Found !" toast. Tapping a row
 * opens ASM_Part_dealers with that row's user_id. The back arrow and the home button both close
 * the screen.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lantatix.com.luminous.models.ASM_PartDistributer_actor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CH_Part_Dsitributer extends AppCompatActivity {
    String Distributer_no;
    String Distributer_name;
    /**
     * Static so that getDataFromWeb3 can read it. It is set in onCreate before the task starts,
     * and opening another instance of this screen overwrites it.
     */
    static String distributer_id;
    String Distributer_parrentid;
    String Distributer_remaining_qty;
    String Distributer_region;
    String Distributer_total_qty;
    String Distributer_supplied_qty;
    public static final String TAG = "TAG";
    /**
     * Holds the last HTTP response read by getDataFromWeb3, shared by every instance.
     */
    private static Response response1;
    /**
     * Holds the current row's user_id while parsing; it becomes both the row's order id and its
     * date.
     */
    String Distributer_id;

    /**
     * Static, so the click listener and onPostExecute reach the list the adapter shows; onCreate
     * replaces both the list and the adapter.
     */
    static ArrayList<ASM_PartDistributer_actor> productItem;
    private static MyArrayAdapter productadapter;
    private GridView gv;
    TextView id_totalItems,id_suppliedItems;
    ImageView back_arrow;
    /**
     * Grand totals over every order of every user. doInBackground adds to them without resetting,
     * so they start from 0 only because each activity instance runs the task once.
     */
    int add_totalQty=0,add_suppliedItems=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asm_activity_part_dealers);

        // This is the id from CH_Part_ASM's tapped row. It has to be read before execute, since
        // getDataFromWeb3 puts it into the URL; if the extra is absent, string concatenation adds
        // "null".
        distributer_id=getIntent().getStringExtra("ID");
        productItem = new ArrayList<ASM_PartDistributer_actor>();
        // Built with the application context, which the adapter uses only to get a LayoutInflater.
        productadapter = new MyArrayAdapter(getApplicationContext(), productItem);

        gv = (GridView)findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);

        id_totalItems=(TextView)findViewById(R.id.id_totalItems);
        id_suppliedItems=(TextView)findViewById(R.id.id_suppliedItems);

        // Started only after the grid and total views are found, since onPostExecute writes to
        // them.
        new CH_Part_Dsitributer.GetOrders().execute();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
               {
                   @Override
                   public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                       // Here the order id holds the row's user_id, and it is passed on as the
                       // "ID" extra.
                       String id=productItem.get(arg2).getOrder_id();
                       Intent in=new Intent(getApplicationContext(),ASM_Part_dealers.class);
                       in.putExtra("ID",id);
                       startActivity(in);
                   }
               }
        );

        back_arrow=(ImageView)findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    class GetOrders extends AsyncTask<Void, Void, Void>
    {

        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<ASM_PartDistributer_actor> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is given the activity itself, since a dialog needs a window to attach to.
            dialog = new ProgressDialog(CH_Part_Dsitributer.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            // This is a blocking call that returns null on an I/O or parse failure; in that case
            // no rows are built, and the toast appears with both totals at 0.
            JSONObject jsonObject=CH_Part_Dsitributer.getDataFromWeb3();
            if(jsonObject!=null)
            {
                try {
                    if(jsonObject.length()>0)
                    {
                        JSONArray array=jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if(lenArray > 0)
                        {
                            for(int jIndex = 0; jIndex < lenArray; jIndex++)
                            {
                                ASM_PartDistributer_actor actor=new ASM_PartDistributer_actor();

                                JSONObject innerObject = array.getJSONObject(jIndex);
                                // In this grid the mobile number fills the shown product-id field,
                                // while user_id fills the order id and the date.
                                Distributer_no = innerObject.getString("mobile");
                                Distributer_id= innerObject.getString("user_id");
                                Distributer_name = innerObject.getString("user_name");

                                // "order" is "0" when the user has no orders, otherwise an array
                                String isOrderEmty=innerObject.getString("order");
                                // Any other value is read as an array below. If it is neither "0"
                                // nor an array, getJSONArray throws and the outer catch ends the
                                // parse, keeping only the earlier rows.
                                if(isOrderEmty.equals("0"))
                                {
                                    Distributer_total_qty="0";
                                    Distributer_supplied_qty="0";
                                    Distributer_remaining_qty="0";
                                }
                                else {
                                    JSONArray array1=innerObject.getJSONArray("order");
                                    int lenArray1 = array1.length();
                                    // The row sums all of the user's orders, and is 0 with none
                                    int row_qty = 0, row_supplied = 0, row_remaining = 0;
                                    Distributer_total_qty = Distributer_supplied_qty = Distributer_remaining_qty = "0";
                                    if(lenArray1 > 0)
                                    {
                                        for(int jIndex1 = 0; jIndex1 < lenArray1; jIndex1++)
                                        {
                                            JSONObject innerObject1 = array1.getJSONObject(jIndex1);

                                            // optInt gives 0 for a missing or non-numeric field.
                                            // Example: orders with totals 8 and 2, supplied 3 and
                                            // 2, and remaining 5 and 0 give a row of 10, 5 and 5.
                                            Distributer_total_qty = Integer.toString(row_qty += innerObject1.optInt("total_qty"));
                                            Distributer_supplied_qty = Integer.toString(row_supplied += innerObject1.optInt("supplied_qty"));
                                            Distributer_remaining_qty = Integer.toString(row_remaining += innerObject1.optInt("remaining_qty"));

                                            try {

                                                // Both values are parsed before either is added, so
                                                // an order that fails either parse adds nothing to
                                                // the grand totals, and the empty catch moves on.
                                                int total_qty=Integer.parseInt(innerObject1.getString("total_qty"));
                                                int total_suppliedItems=Integer.parseInt(innerObject1.getString("supplied_qty"));
                                                add_totalQty+=total_qty;
                                                add_suppliedItems+=total_suppliedItems;
                                            }
                                            catch (Exception e)
                                            {

                                            }


                                        }
                                    }
                                }

                                // The order id carries user_id for the click listener; the date
                                // also gets user_id, and the grid's id_date cell shows it.
                                actor.setOrder_id(Distributer_id);
                                actor.setOrder_quantity(Distributer_total_qty);
                                actor.setOrder_login_id(Distributer_no);
                                actor.setOrder_product_id(Distributer_no);
                                actor.setOrder_date(Distributer_id);
                                actor.setOrder_dealer_name(Distributer_name);
                                actor.setOrder_qty_supply(Distributer_supplied_qty);
                                actor.setOrder_qty_remain(Distributer_remaining_qty);
                                actor.setOrder_ord_status(Distributer_supplied_qty);


                                // Only the task's own list is filled here; the adapter's list
                                // changes on the UI thread in onPostExecute.
                                rows.add(actor);
                            }
                        }
                    }
                }
                catch (JSONException je)
                { Log.i(TAG, "" + je.getLocalizedMessage()); }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The screen was left while loading: its window is gone
            if (isDestroyed()) return;
            dialog.dismiss();
            // The contents are replaced in place, because the adapter holds this same list object.
            productItem.clear();
            productItem.addAll(rows);
            id_totalItems.setText(Integer.toString(add_totalQty));
            id_suppliedItems.setText(Integer.toString(add_suppliedItems));

            if(productItem.size()>0)
                productadapter.notifyDataSetChanged();
            else {
                // The toast is built with the application context, but its view is inflated with
                // this activity's inflater, using the custom layout whose textView1 carries the
                // message.
                Context context = getApplication().getApplicationContext();
                View customToastroot =getLayoutInflater().inflate(R.layout.mycustom_toast, null);
                Toast customtoast = new Toast(context);
                TextView text=(TextView)customToastroot.findViewById(R.id.textView1);
                text.setText("Data Not Found !");
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }
        }
    }

    /**
     * Runs synchronously, so it has to be called off the main thread, as doInBackground does. The
     * body is parsed as JSON whatever the HTTP status is, and only an IOException or JSONException
     * makes it return null.
     */
    public static JSONObject getDataFromWeb3() {
        JSONObject jsonObject = null;
        try {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url("http://api.example/api/Apicontroll/getorderhierarchy?user_id="+distributer_id)
                    .build();

            response1 = client.newCall(request).execute();
            jsonObject = new JSONObject(response1.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return jsonObject;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen, just like the back arrow.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds each row object to one grid cell, reusing recycled cells through a ViewHolder kept in
     * each view's tag.
     */
    public static class MyArrayAdapter extends ArrayAdapter<ASM_PartDistributer_actor> {

        @Override
        public ASM_PartDistributer_actor getItem(int position) {
            // modelList is the same list that was passed to super, so positions match the base
            // class.
            return modelList.get(position);
        }

        private ArrayList<String> id1;
        Context context;

        private LayoutInflater mInflater;

        List<ASM_PartDistributer_actor> modelList;
        /**
         * A single holder field is shared by all getView calls and is reassigned on each call
         * before use.
         */
        ViewHolder vh;

        public MyArrayAdapter(Context context, List<ASM_PartDistributer_actor> objects) {
            super(context, 0, objects);

            this.context = context; mInflater = LayoutInflater.from(context);
            modelList = objects;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated and its views are looked up once, while a recycled cell
            // brings its holder back from the tag. The cast requires adapter_asm_distributer's
            // root to be a RelativeLayout.
            if (convertView == null) {
                final View view = mInflater.inflate(R.layout.adapter_asm_distributer, parent, false);

                vh = ViewHolder.create((RelativeLayout) view);
                view.setTag(vh);
            }
            else {
                vh = (ViewHolder) convertView.getTag();
            }
            final ASM_PartDistributer_actor item1 = getItem(position);

            // All six fields are set on every call, with id_date showing the row's user_id, so a
            // recycled cell shows none of its old row.
            vh.id_quantity.setText(item1.getOrder_quantity());
            vh.id_product_id.setText(item1.getOrder_product_id());
            vh.id_date.setText(item1.getOrder_date());
            vh.id_qty_supply.setText(item1.getOrder_qty_supply());
            vh.id_qty_remain.setText(item1.getOrder_qty_remain());
            vh.id_dealer_name.setText(item1.getOrder_dealer_name());

            return vh.rootView;
        }

        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView id_quantity;
            public final TextView id_product_id;
            public final TextView id_date;
            public final TextView id_qty_supply;
            public final TextView id_qty_remain;
            public final TextView id_dealer_name;

            private ViewHolder(RelativeLayout rootView, TextView id_quantity, TextView id_product_id, TextView id_date
                    , TextView id_qty_supply, TextView id_qty_remain, TextView id_dealer_name) {
                this.rootView = rootView;
                this.id_quantity = id_quantity;
                this.id_product_id = id_product_id;
                this.id_date = id_date;
                this.id_qty_supply = id_qty_supply;
                this.id_qty_remain = id_qty_remain;
                this.id_dealer_name = id_dealer_name;
            }

            /**
             * Looks up the six views once for each inflated cell, so reuse needs no findViewById
             * calls.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView id_quantity = (TextView) rootView.findViewById(R.id.id_quantity);
                TextView id_product_id = (TextView) rootView.findViewById(R.id.id_product_id);
                TextView id_date = (TextView) rootView.findViewById(R.id.id_date);
                TextView id_qty_supply = (TextView) rootView.findViewById(R.id.id_qty_supply);
                TextView id_qty_remain = (TextView) rootView.findViewById(R.id.id_qty_remain);
                TextView id_dealer_name = (TextView) rootView.findViewById(R.id.id_dealer_name);
                return new ViewHolder(rootView, id_quantity, id_product_id, id_date, id_qty_supply, id_qty_remain, id_dealer_name);
            }
        }
    }

}
