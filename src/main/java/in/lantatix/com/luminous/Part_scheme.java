/*
 * Shows a grid of schemes downloaded from the server. onCreateView inflates the layout, binds
 * MyArrayAdapter to an empty list and starts GetSchemes. GetSchemes shows a progress dialog, calls
 * getDataFromWeb3 off the UI thread and turns the reply's "data" array into SchemeActor rows.
 * onPostExecute copies those rows into the adapter's list on the UI thread and refreshes the grid,
 * or shows a toast when there are none.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.lantatix.com.luminous.models.SchemeActor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Part_scheme extends Fragment {

    private GridView gv;
    /**
     * Static, so all instances of this fragment share one adapter; each onCreateView replaces it,
     * and GetSchemes notifies whichever adapter was created last.
     */
    private static MyArrayAdapter productadapter;
    public static final String TAG = "TAG";
    /**
     * The adapter is given this exact list, so clearing and refilling it and then calling
     * notifyDataSetChanged is how the grid gets new rows.
     */
    ArrayList<SchemeActor> productItem;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_part_scheme, container, false);
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference rather than taking a copy of its contents.
        productItem = new ArrayList<SchemeActor>();
        productadapter = new MyArrayAdapter(getContext(), this.productItem);
        gv = (GridView)rootView.findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);

        // Started only after the adapter is attached, so onPostExecute always finds productadapter
        // set.
        new Part_scheme.GetSchemes().execute();
        return rootView;
    }

    private static Response response1;
    /**
     * Overwritten for every row in the parse loop, so after loading they hold only the last row's
     * values.
     */
    String Sch_id, SchemeName, ValidityName, DescripName, ImageN;


    /**
     * Blocking GET, so it must run off the UI thread. It returns null when the request fails or
     * the body is not a JSON object (a bare JSON array also throws here), logging the error.
     */
    public static JSONObject getDataFromWeb3() {
        JSONObject json = null;
        try {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url("http://dealer-api.example/api/Apicontroll/getallscheme")
                    .build();
            response1 = client.newCall(request).execute();
            // string() reads the whole body into memory before it is parsed.
            json = new JSONObject(response1.body().string());

        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return json;
    }

    public static class MyArrayAdapter extends ArrayAdapter<SchemeActor> {


        Context context;
        /**
         * Shared across getView calls; it holds the holder of the row currently being bound.
         */
        ViewHolder vh;
        List<SchemeActor> modelList;


        private LayoutInflater mInflater;
        private ArrayList<String> id1;

        public MyArrayAdapter(Context context, List<SchemeActor> objects) {
            // Resource 0 is passed because getView inflates adapter_scheme itself.
            super(context, 0, objects);
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.modelList = objects;
        }

        @Override
        public SchemeActor getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated only when there is no recycled view to reuse; the holder is
            // stored in the view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                View view = this.mInflater.inflate(R.layout.adapter_scheme, parent, false);
                // The cast requires adapter_scheme's root to be a RelativeLayout; any other root
                // throws ClassCastException.
                vh = ViewHolder.create((RelativeLayout) view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            SchemeActor item = getItem(position);

            vh.event_name1.setText(item.getSchemeName());

            vh.desc_name1.setText(item.getDescripName());


            // The image URL is the scheme-image base path with the row's file name appended;
            // Picasso loads it asynchronously into the recycled ImageView.
            Picasso.with(context).load("http://dealer-api.example/scheme_images/" + item.getImageN()).into(vh.image_name1);
            return vh.rootView;
        }


        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView event_name1;
            public final TextView desc_name1;
            public final ImageView image_name1;

            private ViewHolder(RelativeLayout rootView, TextView event_name, TextView desc_name, ImageView image_name) {
                this.rootView = rootView;
                this.event_name1 = event_name;
                this.desc_name1 = desc_name;
                this.image_name1 = image_name;
            }

            /**
             * Looks up the three child views once per inflated row, so getView only sets text and
             * images.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView event_name = (TextView) rootView.findViewById(R.id.id_scheme_name);
                TextView desc_name = (TextView) rootView.findViewById(R.id.id_desc_name);
                ImageView image_name = (ImageView) rootView.findViewById(R.id.id_image_name);

                return new ViewHolder(rootView, event_name, desc_name, image_name);
            }
        }
    }

    class GetSchemes extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<SchemeActor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground runs; it stays up until
            // onPostExecute.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            int lenArray;
            JSONObject jsonObject = getDataFromWeb3();
            // A null reply leaves rows empty, and onPostExecute then shows the "No value!" toast.
            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        // A reply with no "data" array throws here and is only logged, so no rows
                        // are added.
                        JSONArray jArray = jsonObject.getJSONArray("data");

                        lenArray = jArray.length();
                        if (lenArray > 0) {
                            // A row missing any of the four keys throws and ends the loop; rows
                            // added before it are kept.
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {

                                SchemeActor actor = new SchemeActor();

                                JSONObject innerObject = jArray.getJSONObject(jIndex);
                                Sch_id = innerObject.getString("id");
                                SchemeName = innerObject.getString("scheme_name");
                                DescripName = innerObject.getString("description");
                                ImageN = innerObject.getString("scheme_image");

                                // Only the literal "<p>" and "</p>" tags are removed, with no
                                // space put in their place. For example, "<p>Buy 5</p><p>get
                                // 1</p>" becomes "Buy 5get 1", and any other markup is left as it
                                // is.
                                String substring = "<p>";
                                String newString = DescripName.replace(substring, "");
                                String substring1 = "</p>";
                                String newString1 = newString.replace(substring1, "");

                                actor.setSch_id(Sch_id);
                                actor.setSchemeName(SchemeName);
                                actor.setDescripName(newString1);
                                actor.setImageN(ImageN);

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
            dialog.dismiss();
            // Clearing before adding replaces the old contents, so running the task again does not
            // duplicate rows.
            productItem.clear();
            productItem.addAll(rows);
            if (productItem.size() > 0) {
                productadapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), "No value!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
