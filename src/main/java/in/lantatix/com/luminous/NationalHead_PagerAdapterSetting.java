/*
 * Supplies the fragments for a tabbed pager, giving Part_event at position 0, Part_scheme at 1 and
 * NationalHead_Part_RGM at 2, with the number of tabs fixed by the constructor argument.
 */
package in.lantatix.com.luminous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class NationalHead_PagerAdapterSetting extends FragmentStatePagerAdapter {

    /**
     * getCount returns this unchanged, and the pager calls getItem for each position below it.
     */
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
                fragment = new Part_event();
                break;
            case 1:
                fragment = new Part_scheme();
                break;
            case 2:
                fragment = new NationalHead_Part_RGM();
                break;
            // Any position other than 0, 1 or 2 returns null, so a tab count above three asks for
            // pages with no fragment.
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
