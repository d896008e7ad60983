/*
 * Supplies the pages of a three-tab pager: position 0 gives a new Part_event, 1 a new Part_scheme
 * and 2 a new ASM_Part_Dsitributer, built each time the pager asks for that page. The page count
 * is whatever number the caller passes to the constructor.
 */
package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ASM_PagerAdapterSetting extends FragmentStatePagerAdapter {
    /**
     * Page count reported by getCount, fixed when the adapter is built.
     */
    int mNumOfTabs;

    public ASM_PagerAdapterSetting(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new Part_event();

            case 1:
                return new Part_scheme();
            case 2:
                return new ASM_Part_Dsitributer();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
