/*
 * Shows one grid row per user returned by the order-hierarchy endpoint, with the summed total,
 * supplied and remaining quantities of that user's orders, plus two header counts of total and
 * supplied quantity across all users. onCreateView stores the value from Methods.getDID in the
 * static rgm_id, binds the static productItem list to a MyArrayAdapter and starts GetOrders.
 * GetOrders fetches the JSON through getDataFromWeb3 off the UI thread and builds rows in its own
 * list. On the UI thread it then copies them into productItem and refreshes the grid. Tapping a
 * row opens NH_Part_CH with that row's user_id as the "ID" extra.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lantatix.com.luminous.models.ASM_PartDistributer_actor;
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

public class NationalHead_Part_RGM extends Fragment {

    /**
     * These static fields are shared by every instance of this fragment, and each onCreateView
     * replaces the list and adapter with new ones.
     */
    static ArrayList<ASM_PartDistributer_actor> productItem;
    private static MyArrayAdapter productadapter;
    /**
     * Holds the most recent response fetched by getDataFromWeb3.
     */
    private static Response response1;
    private GridView gv;
    /**
     * onCreateView sets this before GetOrders starts, and getDataFromWeb3 reads it as the user_id
     * query value.
     */
    static String rgm_id;
    /**
     * Scratch values for the user being parsed in doInBackground; each loop pass overwrites them
     * and then copies them into that row's actor.
     */
    String Distributer_region, Distributer_remaining_qty, Distributer_id, Distributer_no, Distributer_parrentid, Distributer_name, Distributer_total_qty, Distributer_supplied_qty;
    public static final String TAG = "TAG";
    /**
     * Header totals summed over the parsed orders, shown in id_totalItems and id_suppliedItems.
     */
    int add_totalQty=0,add_suppliedItems=0;
    TextView id_totalItems,id_suppliedItems;

    public NationalHead_Part_RGM() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_get_dealer_dash, container, false);

        // This must be set before GetOrders runs, because the background request builds its URL
        // from it.
        rgm_id = Methods.getDID(getContext());
        productItem = new ArrayList<>();
        // The adapter keeps productItem itself as its backing list, so onPostExecute only has to
        // fill productItem and call notifyDataSetChanged.
        productadapter = new MyArrayAdapter(getContext(), productItem);
        gv = (GridView) rootView.findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);
        id_totalItems=(TextView)rootView.findViewById(R.id.id_totalItems);
        id_suppliedItems=(TextView)rootView.findViewById(R.id.id_suppliedItems);
        // Loads asynchronously, so the grid stays empty until onPostExecute fills it.
        new GetOrders().execute();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // arg2 is the tapped position, which indexes productItem because the adapter is
                // backed by that same list; the row's order id holds the user_id.
                String id = productItem.get(arg2).getOrder_id();
                Intent in= new Intent(getContext(),NH_Part_CH.class);
                in.putExtra("ID",id);
                startActivity(in);
            }
        });


        return rootView;
    }


    /**
     * Makes a blocking OkHttp call, so it has to run off the main thread, as
     * GetOrders.doInBackground does. It returns null when the request fails or the body is not a
     * JSON object, and the caller checks for that null.
     */
    public static JSONObject getDataFromWeb3() {
        JSONObject jsonObject = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://orders.example/api/Apicontroll/getorderhierarchy?user_id=" + rgm_id).build();
            response1 = client.newCall(request).execute();
            // string() reads the whole body into memory before it is parsed.
            jsonObject = new JSONObject(response1.body().string()
            );
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Binds ASM_PartDistributer_actor rows to adapter_rgm_ch11 views and reuses recycled views
     * through ViewHolder.
     */
    public static class MyArrayAdapter extends ArrayAdapter<ASM_PartDistributer_actor> {
        List<ASM_PartDistributer_actor> modelList;
        Context context;
        private LayoutInflater mInflater;
        private ArrayList<String> id1;

        public MyArrayAdapter(Context context, List<ASM_PartDistributer_actor> objects) {
            // Layout id 0 is passed because getView inflates its own layout.
            super(context, 0, objects);
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.modelList = objects;
        }

        @Override
        public ASM_PartDistributer_actor getItem(int position) {
            // Reads modelList directly, which is the list given to the constructor.
            return modelList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout view = null;
            ViewHolder vh;

            final ASM_PartDistributer_actor item = getItem(position);
            // A new view is inflated and its TextViews are looked up once, while a recycled view
            // reuses the holder stored in its tag.
            if (convertView == null) {
                view = (RelativeLayout) mInflater.inflate(R.layout.adapter_rgm_ch11, parent, false);
                vh = ViewHolder.create(view);
                view.setTag(vh);
            } else {
                view = (RelativeLayout) convertView;
                vh = (ViewHolder) view.getTag();
            }

            // Each field is a String on the actor, and the quantity fields hold the sums built in
            // doInBackground.
            vh.id_quantity.setText(item.getOrder_quantity());
            vh.id_product_id.setText(item.getOrder_product_id());
            vh.id_date.setText(item.getOrder_quantity());
            vh.id_qty_supply.setText(item.getOrder_qty_supply());
            vh.id_qty_remain.setText(item.getOrder_qty_remain());
            vh.id_dealer_name.setText(item.getOrder_dealer_name());

            return view;
        }


        /**
         * Caches the six TextViews of one row so that getView can skip findViewById for recycled
         * views.
         */
        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView id_quantity, id_product_id,id_date, id_qty_supply,id_qty_remain,id_dealer_name;


            private ViewHolder(RelativeLayout rootView, TextView id_quantity, TextView id_product_id, TextView id_date, TextView id_qty_supply, TextView id_qty_remain, TextView id_dealer_name) {
                this.rootView = rootView;
                this.id_quantity = id_quantity;
                this.id_product_id = id_product_id;
                this.id_date = id_date;
                this.id_qty_supply = id_qty_supply;
                this.id_qty_remain = id_qty_remain;
                this.id_dealer_name = id_dealer_name;
            }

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


    /**
     * Fetching and parsing happen in doInBackground, and views are touched only in onPreExecute
     * and onPostExecute, which run on the UI thread.
     */
    class GetOrders extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<ASM_PartDistributer_actor> rows = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // getContext is non-null here because execute is called from onCreateView, and the
            // dialog stays up until onPostExecute.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... voids) {
            // Totals count this load alone, also when the view is made again
            add_totalQty = 0;
            add_suppliedItems = 0;
            // A null result skips parsing, so rows stays empty and onPostExecute shows the
            // not-found toast.
            JSONObject jsonObject = getDataFromWeb3();
            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        // getJSONArray throws if "data" is missing or not an array, and the catch
                        // below then leaves rows empty.
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if (lenArray > 0) {
                            // A JSONException for any user ends this loop through the outer catch,
                            // but rows already added for earlier users are kept.
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {

                                ASM_PartDistributer_actor actor = new ASM_PartDistributer_actor();
                                JSONObject innerObject = array.getJSONObject(jIndex);
                                // getString throws for a missing key, including "order" below,
                                // which stops parsing of the remaining users.
                                Distributer_id = innerObject.getString("user_id");
                                Distributer_no = innerObject.getString("user_id");
                                Distributer_name = innerObject.getString("user_name");
                                // "order" is the string "0" when the user has no orders
                                if(innerObject.getString("order").equals("0")){
                                    Distributer_total_qty = "0";
                                    Distributer_supplied_qty = "0";
                                    Distributer_remaining_qty = "0";
                                }
                                else {
                                    // Reached when "order" is not the string "0"; getJSONArray
                                    // throws if the value is anything other than an array.
                                    JSONArray array1 = innerObject.getJSONArray("order");
                                    int lenArray1 = array1.length();
                                    // The row sums all of the user's orders, and is 0 with none
                                    int row_qty = 0, row_supplied = 0, row_remaining = 0;
                                    // Resets the shared fields so that an empty order array shows
                                    // zeros rather than the previous user's sums.
                                    Distributer_total_qty = Distributer_supplied_qty = Distributer_remaining_qty = "0";
                                    if (lenArray1 > 0) {
                                        for (int j = 0; j < lenArray1; j++) {
                                            JSONObject innerObject1 = array1.getJSONObject(j);

                                            // optInt gives 0 for a missing or non-numeric value,
                                            // so such an order adds nothing to the row. Example:
                                            // orders with total/supplied/remaining of 5/2/3 and
                                            // 4/4/0 give the row 9, 6 and 3.
                                            Distributer_total_qty = Integer.toString(row_qty += innerObject1.optInt("total_qty"));
                                            Distributer_supplied_qty = Integer.toString(row_supplied += innerObject1.optInt("supplied_qty"));
                                            Distributer_remaining_qty = Integer.toString(row_remaining += innerObject1.optInt("remaining_qty"));
                                            try {
                                                // The header totals use a stricter parse. If either
                                                // total_qty or supplied_qty is missing or not an
                                                // integer, the exception is swallowed and that order
                                                // adds to neither header total. Example: total_qty
                                                // "5" with supplied_qty missing adds 5 to the row
                                                // but nothing to the headers.
                                                int total_qty = Integer.parseInt(innerObject1.getString("total_qty"));
                                                int total_suppliedItems = Integer.parseInt(innerObject1.getString("supplied_qty"));

                                                add_totalQty += total_qty;
                                                add_suppliedItems += total_suppliedItems;
                                            }catch (Exception e){}
                                        }
                                    }
                                }


                                // The user_id goes into order id, login id, product id and date.
                                // Order id is what a grid tap sends on, product id is shown in the
                                // row, and ord_status receives the supplied sum.
                                actor.setOrder_id(Distributer_id);
                                actor.setOrder_quantity(Distributer_total_qty);
                                actor.setOrder_login_id(Distributer_no);
                                actor.setOrder_product_id(Distributer_no);
                                actor.setOrder_date(Distributer_id);
                                actor.setOrder_dealer_name(Distributer_name);
                                actor.setOrder_qty_supply(Distributer_supplied_qty);
                                actor.setOrder_qty_remain(Distributer_remaining_qty);
                                actor.setOrder_ord_status(Distributer_supplied_qty);

                                // Collected in rows rather than productItem, so the adapter's list
                                // changes only on the UI thread.
                                rows.add(actor);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.i(TAG, "" + e.getLocalizedMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void emp) {
            super.onPostExecute(emp);
            // The screen was left while loading: its context and window are gone
            if (getActivity() == null) return;
            dialog.dismiss();
            // Replaces rather than appends, so a reload shows only the latest rows.
            productItem.clear();
            productItem.addAll(rows);
            // These sums come from doInBackground, which has finished before this callback runs.
            id_totalItems.setText(Integer.toString(add_totalQty));
            id_suppliedItems.setText(Integer.toString(add_suppliedItems));

            // notifyDataSetChanged is called only when rows exist; otherwise a centred custom
            // toast reports that nothing was found.
            if (productItem.size() > 0) {
                productadapter.notifyDataSetChanged();
            } else {
                Context context = getContext();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated with no parent because it becomes the toast's own view.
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

}
