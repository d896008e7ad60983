/*
 * Supplies the pages of a tab pager, building a new fragment for each requested position and
 * reporting a page count fixed in the constructor.
 */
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

        // Pages exist only for positions 0, 1 and 2, with the third being the dealer order list;
        // any other position falls through the switch and returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Part_event();
                break;
            case 1:
                fragment = new Part_scheme();
                break;
            case 2:
                fragment = new Distributer_Part_dealers();
                break;

        }

        return fragment;
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
