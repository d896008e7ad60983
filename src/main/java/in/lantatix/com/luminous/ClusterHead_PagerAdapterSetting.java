package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ClusterHead_PagerAdapterSetting extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ClusterHead_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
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
                Part_scheme tab3 = new Part_scheme();
                return tab3;
            case 2:
                CH_Part_ASM tab4 = new CH_Part_ASM();
                return tab4;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
