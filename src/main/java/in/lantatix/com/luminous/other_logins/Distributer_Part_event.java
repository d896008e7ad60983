/*
 * Shows a grid of events loaded from a web endpoint. onCreateView builds an empty list, binds it
 * to the grid through MyArrayAdapter, then starts GetEvents. GetEvents shows a progress dialog and
 * calls getDataFromWeb3 on a background thread. It parses the reply's "data" array into EventActor
 * rows, and on the UI thread copies them into the list and notifies the adapter. The list, adapter
 * and grid are static fields, so whichever view was created last owns the list that every later
 * GetEvents fills.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.lantatix.com.luminous.R;
import in.lantatix.com.luminous.models.EventActor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributer_Part_event extends Fragment
{

    public static final String TAG = "TAG";
    private static GridView gv;
    private static Response response1;
    static Button id_yes;
    static Button id_no;
    /**
     * Scratch fields written by the background parse loop; each entry overwrites them, so after
     * parsing they hold the last entry's values.
     */
    String EventName;

    String DateName;
    String PlaceName;
    String ValidityName;
    String EventAttendanceName;
    String EventId;

    /**
     * The adapter keeps this same list as modelList, so updates must mutate it in place
     * (clear/addAll) rather than assign a new list.
     */
    static ArrayList<EventActor> productItem;
    private static MyArrayAdapter productadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.distributer_activity_part_event, container, false);

        // A fresh list per created view, so a recreated view starts empty until its own GetEvents
        // finishes.
        productItem = new ArrayList<EventActor>();


        // Built with the fragment's current context; replaced, like the list, on every
        // onCreateView.
        productadapter = new MyArrayAdapter(getContext(), productItem);

        gv = (GridView) view.findViewById(R.id.event_listview);
        gv.setAdapter(productadapter);

        // Runs onPreExecute at once on the UI thread and returns, so the empty grid is returned
        // and shown before any data arrives.
        new GetEvents().execute();

        return view;
    }



    /**
     * Background loader: fetches the event JSON off the main thread, parses the events into its own
     * rows, then puts them in productItem and refreshes the grid.
     */
    class GetEvents extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<EventActor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Needs the fragment's context, which is valid here because the task is started from
            // onCreateView while the fragment is attached.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params)
        {
            // Null when the request or body parsing failed; the null check below then leaves rows
            // empty.
            JSONObject jsonObject= Distributer_Part_event.getDataFromWeb3();
            JSONArray jsonArray;
            JSONObject jsonObject2;
            int lenArray, jIndex;

            if (jsonObject != null)
            {
                try
                {
                    // An empty object skips parsing; if "data" is missing or is not an array,
                    // getJSONArray throws into the catch below.
                    if (jsonObject.length() > 0)
                    {
                        jsonArray = jsonObject.getJSONArray("data");
                        lenArray = jsonArray.length();
                        if (lenArray > 0)
                        {
                            for (jIndex = 0; jIndex < lenArray; jIndex++)
                            {
                                EventActor actor = new EventActor();
                                jsonObject2 = jsonArray.getJSONObject(jIndex);

                                // Every field is read with getString, so one entry missing any of
                                // these six keys throws and stops the loop; entries before it stay
                                // in the rows.
                                EventId = jsonObject2.getString("id");
                                EventName = jsonObject2.getString("subject");
                                DateName = jsonObject2.getString("date");
                                PlaceName = jsonObject2.getString("place");
                                ValidityName = jsonObject2.getString("validity");
                                EventAttendanceName = jsonObject2.getString("attendance");

                                actor.setEventId(EventId);
                                actor.setEventName(EventName);
                                actor.setDateName(DateName);
                                actor.setPlaceName(PlaceName);
                                actor.setValidityName(ValidityName);
                                actor.setAttendanceName(EventAttendanceName);

                                rows.add(actor);
                            }
                        }
                    }
                }
                catch (JSONException je)
                {
                    // Only logged; rows keep what was parsed before the failure. For example, a
                    // five-entry array whose third entry lacks "place" yields two rows.
                    Log.i(Distributer_Part_event.TAG, "" + je.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The screen was left while loading: its window is gone, and its list no longer shown
            if (getActivity() == null) return;
            // Placed after the attachment check, so the dialog is dismissed only when the fragment
            // still has its activity.
            dialog.dismiss();
            // Done on the UI thread because the adapter reads productItem while drawing; clearing
            // first keeps a reload from appending duplicates.
            productItem.clear();
            productItem.addAll(rows);

            if (productItem.size() > 0)
                productadapter.notifyDataSetChanged();
        }
    }

    /**
     * Blocking GET via OkHttp, so it must run off the main thread, as doInBackground does. It
     * returns the whole body parsed as a JSONObject, or null on an IO error or when the body is
     * not a JSON object. The status code is not checked, so an error status with a JSON body is
     * still returned. string() reads the body fully and closes it.
     */
    public static JSONObject getDataFromWeb3()
    {
        JSONObject jsonObject = null;
        try
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://distributor-api.example/api/Apicontroll/getallevent").build();
            response1 = client.newCall(request).execute();
            jsonObject = new JSONObject(response1.body().string());
        }
        catch (IOException | JSONException e)
        {
            Log.e(Distributer_Part_event.TAG, "" + e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Adapter over the list it is given; each row inflates distributer_adapter_events and caches
     * its text views in a ViewHolder stored as the row view's tag.
     */
    public static class MyArrayAdapter extends ArrayAdapter<EventActor>
    {
        private ArrayList<String> id1;
        Context context;
        List<EventActor> modelList;
        ViewHolder vh;

        private LayoutInflater mInflater;

        public MyArrayAdapter(Context context, List<EventActor> objects) {
            super(context, 0, objects);
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.modelList = objects;
        }

        @Override
        public EventActor getItem(int position) {
            // Reads modelList, which is the same list the superclass counts, so position stays
            // within its size.
            return modelList.get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {


            // Only a newly inflated view pays for findViewById; recycled views recover their
            // holder from the tag.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.distributer_adapter_events, parent, false);
                // The cast requires the row layout's root to be a RelativeLayout, otherwise this
                // throws ClassCastException.
                vh = ViewHolder.create((RelativeLayout) convertView);
                convertView.setTag(vh);
            } else
            {
                vh = (ViewHolder) convertView.getTag();
            }

            // Looked up on every bind rather than held in the ViewHolder; the static fields end up
            // pointing at the buttons of whichever row was bound last.
            id_yes=(Button)convertView.findViewById(R.id.id_yes);
            id_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            id_no=(Button)convertView.findViewById(R.id.id_no);
            id_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Every text is set on each bind because a recycled view still shows the previous
            // row's values.
            EventActor item1 = getItem(position);
            vh.event_name1.setText(item1.getEventName());

            vh.date_name1.setText(item1.getDateName());
            vh.place_name1.setText(item1.getPlaceName());
            vh.validaty_name1.setText(item1.getValidityName());

            // Same object as convertView, since the holder was made from or stored on it.
            return vh.rootView;
        }

        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView event_name1;
            public final TextView date_name1;
            public final TextView place_name1;
            public final TextView validaty_name1;

            private ViewHolder(RelativeLayout rootView, TextView event_name2, TextView date_name2, TextView place_name2, TextView validity_name2) {
                this.rootView = rootView;

                this.event_name1 = event_name2;
                this.date_name1 = date_name2;
                this.place_name1 = place_name2;
                this.validaty_name1=validity_name2;
            }

            /**
             * Finds the four text views once per inflated row; the ids must exist in
             * distributer_adapter_events or the fields hold null.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                TextView event_name = (TextView) rootView.findViewById(R.id.id_event_name);
                TextView date_name = (TextView) rootView.findViewById(R.id.id_date_name);
                TextView place_name = (TextView) rootView.findViewById(R.id.id_place_name);
                TextView validity_name = (TextView) rootView.findViewById(R.id.id_validity_name);


                return new ViewHolder(rootView, event_name, date_name, place_name,validity_name);
            }

        }
    }
}
