/*
 * Robolectric tests of the home and of how screens are left. Each user type must get its own
 * adapter, third-tab label and dashboard button, and the tabs and pager must move together. A home
 * closed while its pages still load must show no toast. The back key on product details must go to
 * MainActivity, which forwards a logged-in user home, and each list or detail screen must close on
 * its back arrow.
 */
package in.lantatix.com.luminous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import in.lantatix.com.luminous.other_logins.Distributer_PagerAdapterSetting;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void eachUserTypeGetsItsOwnPagerAndTabs() throws Exception {
        // Each row holds a user id, the saved type, the adapter class expected for that type and
        // the third tab's label.
        Object[][] roles = {
                {"7", "Dealer", PagerAdapterSetting.class, "Products"},
                {"5", "Distributor", Distributer_PagerAdapterSetting.class, "Dealers"},
                {"4", "ASM", ASM_PagerAdapterSetting.class, "Distributors"},
                {"3", "CH", ClusterHead_PagerAdapterSetting.class, "ASM"},
                {"2", "RGM", RGM_PagerAdapterSetting.class, "CH"},
                {"1", "NH", NationalHead_PagerAdapterSetting.class, "RGM"}};
        for (Object[] role : roles) {
            logIn((String) role[0], "User " + role[0], (String) role[1]);
            ActivityController<Dealer_after_login> controller = Robolectric.buildActivity(Dealer_after_login.class).setup();
            Dealer_after_login home = controller.get();
            ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
            TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);

            assertEquals((String) role[1], role[2], pager.getAdapter().getClass());
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("Events", tabs.getTabAt(0).getText());
            assertEquals("Schemes", tabs.getTabAt(1).getText());
            assertEquals(role[3], tabs.getTabAt(2).getText());
            assertEquals(role[1].equals("Dealer") ? View.VISIBLE : View.GONE, home.findViewById(R.id.button_dashboard).getVisibility());
            settle();
            // Each home is destroyed before the next round saves another login.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabsAndPagerStayInStepAndTheDealerOpensHisOrders() throws Exception {
        logIn("7", "Ravi Electricals", "Dealer");
        Dealer_after_login home = Robolectric.buildActivity(Dealer_after_login.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);

        tabs.getTabAt(2).select();
        // Selecting tab 2 moves the pager to page 2, and setting page 1 selects tab 1.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        home.findViewById(R.id.button_dashboard).performClick();
        assertEquals(Dealer_Dashboard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAHomeWhilePagesLoadNothingIsQuiet() throws Exception {
        // The emptied tables, together with the unknown user id below, leave each page with
        // nothing to show.
        BackendServer.clear("schemes");
        BackendServer.clear("products");
        for (String userType : new String[] {"Dealer", "Distributor", "CH", "RGM", "NH"}) {
            // An id the server knows nothing of: every page comes back empty
            logIn("99", "Nobody", userType);
            // Holding the tasks keeps every page load queued until the home is destroyed, so their
            // results arrive at a closed screen.
            CountDownLatch hold = holdTasks();
            try {
                ActivityController<Dealer_after_login> controller = Robolectric.buildActivity(Dealer_after_login.class).setup();
                ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
                controller.pause().stop().destroy();
            } finally {
                hold.countDown();
            }
            settle();
        }
        // No toast may come from any of those late, empty results.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backKeyOnProductDetailsLeadsALoggedInUserHome() {
        logIn("7", "Ravi Electricals", "Dealer");
        ProductDetails details = Robolectric.buildActivity(ProductDetails.class,
                new Intent().putExtra("ProductId", "1").putExtra("Status", "1")).setup().get();
        // Both halves of the key press are sent, as a real back key delivers them.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP lets an existing MainActivity be reused, with the screens above it removed.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Built with the saved login, MainActivity starts the home at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        assertEquals(Dealer_after_login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBackArrowClosesItsScreen() {
        logIn("7", "Ravi Electricals", "Dealer");
        // Every screen gets "ID" 5 so those that read it can start; each must finish when its back
        // arrow is tapped.
        Class<?>[] screens = {ProductDetails.class, Dealer_Dashboard.class, ASM_Part_dealers.class,
                CH_Part_Dsitributer.class, RGM_Part_ASM.class, NH_Part_CH.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<AppCompatActivity>) screen,
                    new Intent().putExtra("ID", "5")).setup().get();
            activity.findViewById(R.id.back_arrow).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
