package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class PagerAdapterSetting extends android.support.v4.app.FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        android.support.v4.app.Fragment fragment = null;

        switch (position) {

            case 0:
                Part_event tab1 = new Part_event();
                fragment = (android.support.v4.app.Fragment) tab1;
                break;
            case 1:
                Part_scheme tab3 = new Part_scheme();
                fragment = (android.support.v4.app.Fragment) tab3;
                break;
            case 2:
                Part_product tab4 = new Part_product();
                fragment = (android.support.v4.app.Fragment) tab4;
                break;
            default:
                return fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
