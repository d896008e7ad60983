/*
 * Shows the product catalogue in a grid and opens a detail screen for a tapped product.
 * onCreateView binds MyArrayAdapter to the static productItem list and starts GetProducts.
 * GetProducts fetches getallproduct through getDataFromWeb3 off the UI thread and swaps the parsed
 * ProductActor rows into that list. A click listener copies the tapped product's fields into an
 * Intent for ProductDetails. The list, adapter and grid are static, so the most recent
 * onCreateView sets them for every instance.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.lantatix.com.luminous.models.ProductActor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Part_product extends Fragment{
    /**
     * Scratch fields that doInBackground overwrites for each parsed entry, so after a load they
     * hold the last entry's values.
     */
    String ProductId, ProductName, ProductImage,ProductDesc,ProductColor,DealerPrice,Sku,mrp,status;

    public static final  String TAG = "TAG";
    /**
     * The same list object the adapter shows; GetProducts refills it in place and the click
     * listener reads from it by position.
     */
    static ArrayList<ProductActor> productItem;
    private static MyArrayAdapter productadapter;
    private static Response response1;
    public static GridView gv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_part_product, container, false);
        productItem = new ArrayList<>();
        productadapter = new Part_product.MyArrayAdapter(getContext(), productItem);

        gv = (GridView) view.findViewById(R.id.product_listview);
        gv.setAdapter(productadapter);
        gv.setAdapter(productadapter);
        // The load runs while the listener below is being set; taps can only land on rows once the
        // list has been filled.
        new GetProducts().execute();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                // arg2 is the tapped position, which matches productItem because the adapter reads
                // the same list.
                String ProductId = productItem.get(arg2).getProductId();
                String ProductName = productItem.get(arg2).getProductName();
                String ProductImage = productItem.get(arg2).getProductImage();
                String ProductDesc = productItem.get(arg2).getProductDesc();
                String ProductColor = productItem.get(arg2).getProductColor();
                String DealerPrice = productItem.get(arg2).getDealerPrice();
                String Sku = productItem.get(arg2).getSku();
                String Mrp = productItem.get(arg2).getMrp();
                String Status = productItem.get(arg2).getStatus();
                // Each field goes as its own String extra under the key shown, and all nine are
                // taken from the same tapped item.
                Intent in1 = new Intent(getContext(), ProductDetails.class);
                in1.putExtra("ProductId", ProductId);
                in1.putExtra("ProductName", ProductName);
                in1.putExtra("ProductImage", ProductImage);
                in1.putExtra("ProductDesc", ProductDesc);
                in1.putExtra("ProductColor", ProductColor);
                in1.putExtra("DealerPrice", DealerPrice);
                in1.putExtra("Sku", Sku);
                in1.putExtra("Mrp", Mrp);
                in1.putExtra("Status", Status);
                startActivity(in1);
            }

        });
        return view;
    }

    /**
     * Blocking OkHttp GET, called from doInBackground; it returns null on a network failure or
     * when the body isn't a JSON object.
     */
    public static JSONObject getDataFromWeb3() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://eventportal.example/api/Apicontroll/getallproduct?pre")
                    .build();
            response1 = client.newCall(request).execute();

            JSONObject last = new JSONObject(response1.body().string());
            return last;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Binds ProductActor rows to adapter_product, showing only the image and name; the other
     * fields travel only through the click Intent.
     */
    public static class MyArrayAdapter extends ArrayAdapter<ProductActor> {
        private static class ViewHolder {
            public final RelativeLayout rootView;
            public final ImageView product_image1;
            public final TextView productname1;

            private ViewHolder(RelativeLayout rootView, ImageView product_image, TextView productname) {
                this.rootView = rootView;
                this.product_image1 = product_image;
                this.productname1 = productname;
            }

            /**
             * Looks up the row's views once; getView stores the holder as the row tag for reuse.
             */
            public static ViewHolder create(RelativeLayout rootView) {
                ImageView product_image = (ImageView) rootView.findViewById(R.id.id_product_image);
                TextView productname = (TextView) rootView.findViewById(R.id.id_text_productname);

                return new ViewHolder(rootView,product_image,productname);
            }
        }

        ViewHolder vh;
        Context context;
        private LayoutInflater mInflater;
        List<ProductActor> modelList;
        private ArrayList<String> id1;
        public MyArrayAdapter(Context context, List<ProductActor> objects) {
            super(context, 0,  objects);
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            modelList=objects;
        }
        @Override
        public ProductActor getItem(int position) {
            // modelList is the list passed to super, so positions here match productItem.
            return modelList.get(position);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and tagged with their holder; recycled rows take the holder
            // back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_product, parent, false);
                vh = ViewHolder.create((RelativeLayout) convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final ProductActor item2 = getItem(position);
            // Product image names are relative to the product_image folder on the server, so the
            // folder path is prefixed before Picasso loads the image asynchronously.
            String imageUrl = "http://eventportal.example/product_image/"+item2.getProductImage();

            Picasso.with(context).load(imageUrl).into(vh.product_image1);
            vh.productname1.setText(item2.getProductName());

            return vh.rootView;

        }

    }
    /**
     * Loads products off the UI thread, between a progress dialog shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    class GetProducts extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        // Filled off the UI thread; the grid's list takes them in onPostExecute
        ArrayList<ProductActor> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please Wait...");
            dialog.show();
        }


        @Override
        protected @Nullable Void doInBackground(Void... params) {
            JSONObject jsonObject = getDataFromWeb3();
            if (jsonObject != null) {
                try {

                    if (jsonObject.length() > 0) {
                        // A non-empty object without a "data" array throws and is logged, leaving
                        // rows empty.
                        JSONArray array = jsonObject.getJSONArray("data");
                        int lenArray = array.length();
                        if(lenArray > 0) {
                            for(int jIndex = 0; jIndex < lenArray; jIndex++) {

                                ProductActor actor=new ProductActor();

                                JSONObject innerObject = array.getJSONObject(jIndex);
                                // Any missing key throws and ends the loop, keeping only the rows
                                // parsed before it.
                                ProductId = innerObject.getString("id");
                                ProductName = innerObject.getString("product_name");
                                ProductImage = innerObject.getString("product_image");
                                ProductDesc = innerObject.getString("product_description");
                                ProductColor = innerObject.getString("color");

                                DealerPrice = innerObject.getString("dealer_price");
                                Sku = innerObject.getString("sku");
                                mrp = innerObject.getString("mrp");
                                status = innerObject.getString("product_status");

                                actor.setProductId(ProductId);
                                actor.setProductName(ProductName);
                                actor.setProductImage(ProductImage);
                                actor.setProductDesc(ProductDesc);
                                actor.setProductColor(ProductColor);

                                actor.setDealerPrice(DealerPrice);
                                actor.setSku(Sku);
                                actor.setMrp(mrp);
                                actor.setStatus(status);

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
            // Refills the adapter's own list in place rather than replacing it.
            productItem.clear();
            productItem.addAll(rows);

            // An empty result, whether from a failed request, bad JSON or an empty "data" array,
            // shows a short toast instead.
            if(productItem.size() > 0) {

                productadapter.notifyDataSetChanged();

            } else {

                Toast.makeText(getContext(),"No value!",Toast.LENGTH_LONG).show();
            }


        }

    }
}
