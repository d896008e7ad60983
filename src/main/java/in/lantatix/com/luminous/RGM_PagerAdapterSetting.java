package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class RGM_PagerAdapterSetting extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public RGM_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                Part_event tab1 = new Part_event();
                return tab1;


            case 1:
                Part_scheme tab2 = new Part_scheme();
                return tab2;

            case 2:
                RGM_Part_CH tab3 = new RGM_Part_CH();
                return tab3;

        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
