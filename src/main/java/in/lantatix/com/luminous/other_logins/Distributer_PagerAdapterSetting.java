package in.lantatix.com.luminous.other_logins;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.lantatix.com.luminous.Part_event;
import in.lantatix.com.luminous.Part_scheme;

public class Distributer_PagerAdapterSetting extends FragmentStatePagerAdapter
{

    // Count number of tabs
    int mNumOfTabs;

    public Distributer_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                Part_event tab1 = new Part_event();
                fragment = tab1;
                break;
            case 1:
                Part_scheme tab3 = new Part_scheme();
                fragment = tab3;
                break;
            case 2:
                Distributer_Part_dealers tab4 = new Distributer_Part_dealers();
                fragment = tab4;
                break;

        }

        return fragment;
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
