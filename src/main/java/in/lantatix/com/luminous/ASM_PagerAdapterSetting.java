package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ASM_PagerAdapterSetting extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ASM_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                Part_event fragment0 = new Part_event();
                return fragment0;

            case 1:
                Part_scheme tab3 = new Part_scheme();
                return tab3;
            case 2:
                ASM_Part_Dsitributer tab4 = new ASM_Part_Dsitributer();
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
