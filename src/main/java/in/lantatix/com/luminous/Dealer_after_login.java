/*
 * Builds the home screen from the saved user type: three tabs, the third one labelled by that
 * type, and a pager whose adapter is chosen by the same type. The tabs are added before the
 * adapter is made, so the count passed to it is 3. Two listeners keep the tabs and the pager in
 * step both ways, and the orders button shows only for a dealer.
 */
package in.lantatix.com.luminous;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import in.lantatix.com.luminous.other_logins.Distributer_PagerAdapterSetting;
import in.lantatix.com.luminous.util.Methods;

// The home after login: Events, Schemes and a third tab that depends on the user's type.
public class Dealer_after_login extends AppCompatActivity {

    /**
     * These are the values compared with the saved user type. Each comparison puts the constant
     * first, so a null type matches none of them and falls to the default branches.
     */
    public static final String DEALER = "Dealer", DISTRIBUTOR = "Distributor", ASM = "ASM", CH = "CH", RGM = "RGM", NH = "NH";

    TabLayout tabLayout;
    ViewPager viewPager;
    Button button_dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_after_login);

        String userType = Methods.getUSERTYPE(this);
        // Picks the third tab's label. For example, a CH user gets "ASM" and an NH user gets
        // "RGM", while a Dealer, an unknown type or null all get "Products".
        String third = DISTRIBUTOR.equals(userType) ? "Dealers" : ASM.equals(userType) ? "Distributors"
                : CH.equals(userType) ? "ASM" : RGM.equals(userType) ? "CH" : NH.equals(userType) ? "RGM" : "Products";

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Events"));
        tabLayout.addTab(tabLayout.newTab().setText("Schemes"));
        tabLayout.addTab(tabLayout.newTab().setText(third));

        // The adapter is chosen by the same comparisons as the label, so each label is paired with
        // its pages; the default PagerAdapterSetting serves a Dealer and any unmatched type.
        PagerAdapter adapter;
        if (DISTRIBUTOR.equals(userType)) {
            adapter = new Distributer_PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        } else if (ASM.equals(userType)) {
            adapter = new ASM_PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        } else if (CH.equals(userType)) {
            adapter = new ClusterHead_PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        } else if (RGM.equals(userType)) {
            adapter = new RGM_PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        } else if (NH.equals(userType)) {
            adapter = new NationalHead_PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        } else {
            adapter = new PagerAdapterSetting(getSupportFragmentManager(), tabLayout.getTabCount());
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // One listener moves the selected tab when the pager is swiped, and the other moves the
        // pager when a tab is tapped; either one alone would leave the two out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Only a dealer has orders of his own to follow
        button_dashboard = (Button) findViewById(R.id.button_dashboard);
        button_dashboard.setVisibility(DEALER.equals(userType) ? View.VISIBLE : View.GONE);
        button_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dealer_after_login.this, Dealer_Dashboard.class));
            }
        });
    }
}
