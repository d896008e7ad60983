package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class NationalHead_PagerAdapterSetting extends android.support.v4.app.FragmentStatePagerAdapter {

    int mNumOfTabs;

    public NationalHead_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                Part_event tab1 = new Part_event();
                fragment = (Fragment) tab1;
                break;
            case 1:
                Part_scheme tab3 = new Part_scheme();
                fragment = (Fragment) tab3;
                break;
            case 2:
                NationalHead_Part_RGM tab4 = new NationalHead_Part_RGM();
                fragment = (Fragment) tab4;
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
