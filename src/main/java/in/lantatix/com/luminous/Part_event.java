/*
 * Shows the user's events in a grid and lets them mark attendance. onCreateView stores the value
 * from Methods.getDID in the static user_id, binds MyArrayAdapter to the static productItem list
 * and starts GetEvents. GetEvents fetches the event list through getDataFromWeb3 off the UI
 * thread, builds EventActor rows and swaps them into productItem before refreshing the grid. Each
 * row's Yes button builds a form body and posts it with AsyncT, whose reply is parsed into the
 * static json1 and logged. The list, adapter and grid are static, so the most recent onCreateView
 * replaces them for every instance.
 */
package in.lantatix.com.luminous;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.lantatix.com.luminous.models.EventActor;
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

public class Part_event extends Fragment {
    /**
     * Scratch fields that doInBackground overwrites for each parsed entry, so after a load they
     * hold the last entry's values.
     */
    String EventId, EventName, DateName, PlaceName, ValidityName,EventAttendanceName,EventImage;
    LayoutInflater inflater;
    ProgressDialog pd;

    public static final String TAG = "TAG";
    /**
     * The same list object is passed to MyArrayAdapter, so GetEvents changes it in place rather
     * than replacing it.
     */
    static ArrayList<EventActor> productItem;
    private static MyArrayAdapter  productadapter;
    private static Context context;
    private static GridView gv;
    /**
     * Holds the last getallevent response; it is written on the background thread by
     * getDataFromWeb3.
     */
    private static Response response1;
    /**
     * Value from Methods.getDID, set in onCreateView before GetEvents runs, because
     * getDataFromWeb3 puts it into the request query.
     */
    static String user_id;
    ProgressDialog progressDialog;
    /**
     * json1 keeps the last "result" value parsed by AsyncT, result holds the raw body of the last
     * attendance POST, and post_body holds the last body built by a Yes tap.
     */
    static String json1,result,post_body;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_part_event, container, false);

        // Must be set before GetEvents starts below, since the request URL reads it.
        user_id=Methods.getDID(getContext());
        productItem=new ArrayList<>();
        productadapter= new MyArrayAdapter(getContext(),productItem);

        gv = (GridView) view.findViewById(R.id.event_listview);
        gv.setAdapter(productadapter);
        // Starts the load; the grid stays empty until onPostExecute fills productItem.
        new GetEvents().execute();
            return view;
    }
    /**
     * Reads the stream line by line and joins the lines with no separator, so a body "a\nb"
     * becomes "ab"; the stream is closed after the last line.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }
    /**
     * Makes a blocking OkHttp call, so it is called from doInBackground; it returns null when the
     * request fails or the body isn't a JSON object, and GetEvents treats null as no data.
     */
    public static JSONObject getDataFromWeb3() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://eventportal.example/api/Apicontroll/getallevent?user_id=" + user_id + "&pre")
                    .build();
            response1 = client.newCall(request).execute();

            // body().string() reads the whole body; a JSON array or plain-text body throws
            // JSONException here.
            JSONObject last=new JSONObject(response1.body().string());
            return last;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return null;
    }
    /**
     * Loads events off the UI thread; onPreExecute shows a progress dialog that onPostExecute
     * dismisses.
     */
    class GetEvents extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<EventActor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }


        @Override
        protected @Nullable
        Void doInBackground(Void... params) {
            JSONObject jsonObject = getDataFromWeb3();
            if (jsonObject != null) {
                try {

                    // An empty object {} skips parsing; a non-empty one without a "data" array
                    // throws and is logged below.
                    if (jsonObject.length() > 0) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if(lenArray > 0) {
                            for(int jIndex = 0; jIndex < lenArray; jIndex++) {

                                EventActor actor=new EventActor();

                                JSONObject innerObject = array.getJSONObject(jIndex);
                                // getString throws when a key is absent, which ends the loop: if
                                // the third entry has no "image", rows keeps the first two and the
                                // rest are dropped.
                                EventId = innerObject.getString("id");
                                EventName = innerObject.getString("subject");
                                DateName = innerObject.getString("date");
                                PlaceName = innerObject.getString("place");
                                ValidityName = innerObject.getString("validity");
                                EventAttendanceName = innerObject.getString("attendance");
                                EventImage = innerObject.getString("image");

                                actor.setEventId(EventId);
                                actor.setEventName(EventName);
                                actor.setDateName(DateName);
                                actor.setPlaceName(PlaceName);
                                actor.setValidityName(ValidityName);
                                actor.setAttendanceName(EventAttendanceName);
                                actor.setImageName(EventImage);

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
            // Clears and refills the same list the adapter holds; assigning a new list would leave
            // the adapter showing the old one.
            productItem.clear();
            productItem.addAll(rows);

            // An empty result, whether from a failed request, bad JSON or an empty "data" array,
            // shows the custom toast instead.
            if(productItem.size() > 0) {

                productadapter.notifyDataSetChanged();

            } else {


                Context context = getContext();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated with no parent so it can serve as the toast's own view.
                View customToastroot =  inflater.inflate(R.layout.mycustom_toast, null);
                Toast customtoast = new Toast(context);

//set the text in the   view

                TextView tv = (TextView) customToastroot.findViewById(R.id.textView1);
                tv.setText("Data Not Found !");
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER,0,0);
                customtoast.setDuration(Toast.LENGTH_LONG);
                customtoast.show();
            }


        }

    }
    /**
     * Binds EventActor rows to the adapter_events layout; because it is static, it reaches the
     * fragment only through static members such as post_body, and getContext inside it returns the
     * context given to the constructor.
     */
    public static class MyArrayAdapter extends ArrayAdapter<EventActor> {
        /**
         * Caches a row's view lookups once per inflated row; it is stored as the row's tag so
         * recycled rows skip findViewById.
         */
        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final TextView event_name1;
            public final TextView date_name1;
            public final TextView place_name1;
            public final TextView validaty_name1;
            public final ImageView image_name1;

            private ViewHolder(RelativeLayout rootView, TextView event_name, TextView date_name, TextView place_name, TextView validaty_name,ImageView image_name) {
                this.rootView = rootView;
                this.event_name1 = event_name;
                this.date_name1 = date_name;
                this.place_name1 = place_name;
                this.validaty_name1 = validaty_name;
                this.image_name1 = image_name;
            }

            public static ViewHolder create(RelativeLayout rootView) {
                TextView event_name = (TextView) rootView.findViewById(R.id.id_event_name);
                TextView date_name = (TextView) rootView.findViewById(R.id.id_date_name);
                TextView place_name = (TextView) rootView.findViewById(R.id.id_place_name);
                TextView validaty_name = (TextView) rootView.findViewById(R.id.id_validity_name);
                ImageView image_name = (ImageView) rootView.findViewById(R.id.id_product_image);

                return new ViewHolder(rootView,event_name,date_name,place_name,validaty_name,image_name);
            }
        }

        /**
         * Holder of the row bound most recently; each getView sets it before use, and the click
         * listeners use captured locals instead.
         */
        ViewHolder vh;
        Context context;
        private LayoutInflater mInflater;
        List<EventActor> modelList;
        private ArrayList<String> id1;
        public MyArrayAdapter(Context context, List<EventActor> objects) {
            super(context, 0,  objects);
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            modelList=objects;
        }
        @Override
        public EventActor getItem(int position) {
            // Reads from modelList, the same list passed to super, so positions match productItem.
            return modelList.get(position);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView means a new row, which is inflated and given its holder;
            // otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_events, parent, false);
                vh = ViewHolder.create((RelativeLayout) convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final EventActor item2 = getItem(position);



            vh.event_name1.setText(item2.getEventName());
            vh.date_name1.setText(item2.getDateName());
            vh.place_name1.setText(item2.getPlaceName());
            vh.validaty_name1.setText(item2.getValidityName());
            // Image paths from the server are relative, so the site root is prefixed; Picasso
            // loads the image asynchronously into the row's ImageView.
            String imageUrl = "http://eventportal.example/"+item2.getImageName();
            Picasso.with(context).load(imageUrl).into(vh.image_name1);

            // These three views are looked up on every bind rather than cached in the holder.
            final Button id_yes = (Button) convertView.findViewById(R.id.id_yes);
            final Button id_no = (Button) convertView.findViewById(R.id.id_no);
            final TextView textView_attended = (TextView) convertView.findViewById(R.id.textView_attended);

            // Exact, case-sensitive matches: "Yes" hides both buttons and shows the attended text,
            // while "NO" shows the buttons.
            if(item2.getAttendanceName().equals("Yes"))
            {
                System.out.println("Eventc"+item2.getAttendanceName());
                id_yes.setVisibility(View.GONE);
                id_no.setVisibility(View.GONE);
                textView_attended.setText("Great!! You attended this event.");
                textView_attended.setTextColor(Color.parseColor("#00C478"));
            }
            else if(item2.getAttendanceName().equals("NO"))
            {
                textView_attended.setText("ATTENDED ----");
                textView_attended.setTextColor(Color.parseColor("#1C38B6"));
                System.out.println("Eventc1"+item2.getAttendanceName());
                id_yes.setVisibility(View.VISIBLE);
                id_no.setVisibility(View.VISIBLE);
            }

            id_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Form-encoded body, handed to this tap's own AsyncT
                    post_body = "evid="+item2.getEventId()+"&uid="+Methods.getDID(getContext());

                    System.out.println("details_C1___are"+post_body);
                    new AsyncT().execute(post_body);
                    // Marks the item attended locally at once, before the POST answers, so when
                    // the row is rebound the "Yes" branch above keeps the buttons hidden.
                    item2.setAttendanceName("Yes");
                    Toast.makeText(getContext(), "Thanks for interesting Event.", Toast.LENGTH_LONG).show();
                    id_yes.setVisibility(View.GONE);
                    id_no.setVisibility(View.GONE);
                    textView_attended.setText("Great!! You attended this event.");
                    textView_attended.setTextColor(Color.parseColor("#00C478"));
                }
            });
            // Hides the buttons on this view only; the item's attendance stays unchanged, so a
            // later bind of a "NO" item shows them again.
            id_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_yes.setVisibility(View.GONE);
                    id_no.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "NO", Toast.LENGTH_LONG).show();
                }
            });
            // rootView is the inflated convertView itself, so this returns the new or recycled
            // row.
            return vh.rootView;

        }

    }
    public void suss(){

    }
    /**
     * Posts one form-encoded attendance body and parses the reply; it is static, so every request
     * shares the result and json1 fields.
     */
    static class AsyncT extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the body from the Yes tap; for event 12 it starts with "evid=12&uid=".
            String body = params[0];
            // Reset so that a failed request returns null rather than the previous reply.
            result = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://eventportal.example/api/Apicontroll/attendevent");

                StringEntity se = new StringEntity(body);

                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/x-www-form-urlencoded");
                httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");

                HttpResponse httpResponse = httpclient.execute(httpPost);
                InputStream inputStream = httpResponse.getEntity().getContent();

                // A reply with no content stream yields the text "Did not work!", which then fails
                // JSON parsing in onPostExecute.
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                }
                else result = "Did not work!";
            } catch (Exception e) {
                Log.d("InputStream", "" + e.getLocalizedMessage());
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String msg="";
            try {
                // A null or non-JSON result throws here and is only logged; json1 then keeps
                // whatever an earlier reply set.
                JSONObject mainObject = new JSONObject(result);
                json1 = mainObject.getString("result");

                // The reply's "msg" must be an object holding its own "msg" string.
                JSONObject Userdata = mainObject.getJSONObject("msg");
                msg = Userdata.getString("msg");
                System.out.println("Userdatgggga"+msg);

            } catch (Exception e) {

                Log.d("InputStream1", "" + e.getLocalizedMessage());
            }
            if (json1 != null) {
                if(json1.equalsIgnoreCase("true")) {
                }
            }
            System.out.println("json1"+json1+result);
            System.out.println("Status Update");
        }
    }
}
