package in.lantatix.com.luminous;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import in.lantatix.com.luminous.models.ASM_PartDistributer_actor;

// The CHs under the RGM given as extra "ID", listed as RGM_Part_ASM lists what is under a CH; a tap opens that CH's ASMs.
public class NH_Part_CH extends RGM_Part_ASM {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets up and fills the grid. Setting the listener afterwards replaces any item
        // click listener the parent put on the same grid.
        super.onCreate(savedInstanceState);
        setTitle("CH");

        ((GridView) findViewById(R.id.reminders_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                ASM_PartDistributer_actor item = (ASM_PartDistributer_actor) parent.getItemAtPosition(position);
                Intent in1 = new Intent(getApplicationContext(), RGM_Part_ASM.class);
                // The tapped row's getOrder_product_id() is passed on as the next screen's "ID".
                in1.putExtra("ID", item.getOrder_product_id());
                startActivity(in1);
            }
        });
    }
}
