/*
 * Shows a grid of schemes loaded from a web endpoint, in the same way as the events screen.
 * onCreateView binds a new list to the grid through MyArrayAdapter and starts GetSchemes.
 * GetSchemes calls getDataFromWeb3 in the background, parses the "data" array into SchemeActor
 * rows, then fills the list on the UI thread. Here the list, adapter and grid are instance fields,
 * so each fragment's task fills only its own list. When nothing is parsed, a "No value!" toast is
 * shown instead of refreshing the grid.
 */
package in.lantatix.com.luminous.other_logins;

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

import in.lantatix.com.luminous.R;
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

public class Distributer_Part_scheme extends Fragment
{
    public static final String TAG = "TAG";
    /**
     * Scratch fields overwritten for each parsed entry; ValidityName is not read from the scheme
     * JSON.
     */
    String SchemeName;
    String DescripName;
    String ImageN;
    String ValidityName;
    String Sch_id;
    private static Response response1;
    /**
     * Wrapped by productadapter as modelList, so it is changed only in place.
     */
    ArrayList<SchemeActor> productItem;
    /**
     * Replaced by each onCreateView, as the list is.
     */
    private MyArrayAdapter productadapter;
    private GridView gv;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.distributer_activity_part_scheme, container, false);

        // Reset per created view, so the grid starts empty until this view's GetSchemes completes.
        productItem = new ArrayList<SchemeActor>();


        productadapter = new MyArrayAdapter(getContext(), productItem);

        gv = (GridView) view.findViewById(R.id.reminders_listview);
        gv.setAdapter(productadapter);

        // Returns at once after onPreExecute shows the dialog; parsing happens on a background
        // thread.
        new GetSchemes().execute();

        return view;
    }



    /**
     * Background loader: fetches the scheme JSON, parses the schemes into its own rows, then puts
     * them in productItem and refreshes the grid.
     */
    class GetSchemes extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<SchemeActor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the context of the still-attached fragment, as the task starts inside
            // onCreateView.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params)
        {
            // Null after a network error or a non-JSON body; then no rows are built and the toast
            // path is taken.
            JSONObject jsonObject= Distributer_Part_scheme.getDataFromWeb3();
            JSONArray jsonArray;
            JSONObject jsonObject2;
            int lenArray, jIndex;

            if (jsonObject != null)
            {
                try
                {
                    if (jsonObject.length() > 0)
                    {
                        // Throws if "data" is absent or not an array; the catch below turns that
                        // into zero rows.
                        jsonArray = jsonObject.getJSONArray("data");
                        lenArray = jsonArray.length();
                        if (lenArray > 0)
                        {
                            for (jIndex = 0; jIndex < lenArray; jIndex++)
                            {
                                SchemeActor actor = new SchemeActor();
                                jsonObject2 = jsonArray.getJSONObject(jIndex);

                                // A missing key in any entry throws and stops parsing; earlier
                                // entries stay in the rows.
                                Sch_id = jsonObject2.getString("id");
                                SchemeName = jsonObject2.getString("scheme_name");
                                DescripName = jsonObject2.getString("description");
                                ImageN = jsonObject2.getString("scheme_image");


                                actor.setSch_id(Sch_id);
                                actor.setSchemeName(SchemeName);
                                actor.setDescripName(DescripName);
                                actor.setImageN(ImageN);

                                rows.add(actor);
                            }
                        }
                    }
                }
                catch (JSONException je)
                {
                    // Logged only; rows already added are kept and shown.
                    Log.i(Distributer_Part_scheme.TAG, "" + je.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The screen was left while loading: its context and window are gone
            if (getActivity() == null) return;
            // Skipped by the early return, which also avoids making a Toast without a context.
            dialog.dismiss();
            productItem.clear();
            // Copies into the adapter's own list on the UI thread rather than swapping lists,
            // since the adapter holds this reference.
            productItem.addAll(rows);

            // The toast covers every empty outcome, such as a network failure, a non-JSON reply,
            // an empty "data" array, or a first entry missing "scheme_name".
            if (productItem.size() > 0)
                productadapter.notifyDataSetChanged();
            else
                Toast.makeText(getContext(),"No value!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same blocking GET-and-parse as the events screen but for the scheme path; it returns null on
     * IO or JSON errors and does not check the status code.
     */
    public static JSONObject getDataFromWeb3()
    {
        JSONObject jsonObject = null;
        try
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://distributor-api.example/api/Apicontroll/getallscheme").build();
            response1 = client.newCall(request).execute();
            jsonObject = new JSONObject(response1.body().string());
        }
        catch (IOException | JSONException e)
        {
            Log.e(Distributer_Part_scheme.TAG, "" + e.getLocalizedMessage());
        }
        return jsonObject;
    }


    /**
     * Binds each SchemeActor to a distributer_adapter_scheme row, caching the row's views in a
     * ViewHolder kept as the view's tag.
     */
    public static class MyArrayAdapter extends ArrayAdapter<SchemeActor>
    {
        private ArrayList<String> id1;
        Context context;
        List<SchemeActor> modelList;
        ViewHolder vh;

        private LayoutInflater mInflater;

        public MyArrayAdapter(Context context, List<SchemeActor> objects) {
            super(context, 0, objects);
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.modelList = objects;
        }

        @Override
        public SchemeActor getItem(int position) {
            return modelList.get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {


            // New rows inflate and build a holder; recycled rows reuse the tagged holder and skip
            // the lookups.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.distributer_adapter_scheme, parent, false);
                vh = ViewHolder.create((RelativeLayout) convertView);
                convertView.setTag(vh);
            } else
            {
                vh = (ViewHolder) convertView.getTag();
            }

            // Both texts are set on every bind so a recycled row drops the previous scheme's
            // values.
            SchemeActor item1 = getItem(position);
            vh.event_name1.setText(item1.getSchemeName());
            vh.desc_name1.setText(item1.getDescripName());
            return vh.rootView;
        }

        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView event_name1;
            public final TextView desc_name1;
            public final ImageView image_name1;

            private ViewHolder(RelativeLayout rootView, TextView event_name2, TextView desc_name2, ImageView image_name2)
            {
                this.rootView = rootView;

                this.event_name1 = event_name2;
                this.desc_name1 = desc_name2;
                this.image_name1=image_name2;
            }

            /**
             * The root must be a RelativeLayout; any id missing from the layout leaves that field
             * null.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView event_name = (TextView) rootView.findViewById(R.id.id_scheme_name);
                TextView desc_name = (TextView) rootView.findViewById(R.id.id_desc_name);
                ImageView image_name=(ImageView)rootView.findViewById(R.id.id_image_name);

                return new ViewHolder(rootView, event_name, desc_name, image_name);
            }

        }
    }

}
