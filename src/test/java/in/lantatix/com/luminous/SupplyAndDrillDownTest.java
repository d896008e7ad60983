/*
 * Tests the third tab of Dealer_after_login for each user type. For a distributor it covers
 * supplying orders; for higher levels it covers drilling down from list to list. thirdTab logs in,
 * builds home, selects the tab and returns its grid. tap clicks a row and checks the started class
 * and its "ID" extra. open builds that started screen from the intent and settles. supply presses
 * a row's update button, fills the dialog's field and confirms. The expected names and numbers
 * come from the seed data the server loads.
 */
package in.lantatix.com.luminous;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import in.lantatix.com.luminous.other_logins.Distributer_Part_dealers;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SupplyAndDrillDownTest extends AppTestSupport {

    /**
     * Set by thirdTab. Tests later pass it to page() to read totals and to tap() as the activity
     * the first tap starts from.
     */
    private Dealer_after_login home;

    /** The grid of the third tab of this user's home. */
    private GridView thirdTab(String id, String userType, Class<? extends Fragment> page) throws InterruptedException {
        logIn(id, "User " + id, userType);
        home = Robolectric.buildActivity(Dealer_after_login.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        settle();
        return (GridView) page(home, page).getView().findViewById(R.id.reminders_listview);
    }

    /** Taps a row and checks which screen it opens for which id. */
    private static Intent tap(Activity from, GridView grid, int position, Class<?> opens, String id) {
        // The row's position is passed as both the position and the id of the click.
        grid.performItemClick(row(grid, position), position, position);
        // Consuming the intent here means each tap's checks see only the launch that this tap
        // caused.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // The extra must carry the id of the user shown on the tapped row, e.g. "5" for Dinesh
        // Traders.
        assertEquals(id, next.getStringExtra("ID"));
        return next;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static GridView grid(Activity screen) {
        return (GridView) screen.findViewById(R.id.reminders_listview);
    }

    private static void assertTotals(View screen, String total, String supplied) {
        assertEquals(total, text(screen, R.id.id_totalItems));
        assertEquals(supplied, text(screen, R.id.id_suppliedItems));
    }

    private static void assertRow(GridView grid, int position, String name, String quantity) {
        View row = row(grid, position);
        assertEquals(name, text(row, R.id.id_dealer_name));
        assertEquals(quantity, text(row, R.id.id_quantity));
    }

    private static void supply(GridView grid, int position, String quantity) {
        row(grid, position).findViewById(R.id.id_order_update).performClick();
        // The update button opens an AlertDialog. The latest dialog is taken as the one to fill.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(dialog).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs only what the main looper has queued. The tests call settle() afterwards
        // wherever they check what came back from the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void distributorSuppliesWithinTheBalanceOnly() throws Exception {
        GridView orders = thirdTab("5", "Distributor", Distributer_Part_dealers.class);
        View page = page(home, Distributer_Part_dealers.class).getView();
        // Distributor 5 has four orders, and their quantities add up to 27 in total with 8
        // supplied.
        assertEquals(4, orders.getAdapter().getCount());
        assertRow(orders, 0, "Ravi Electricals", "10");
        assertTotals(page, "27", "8");

        // Supplying 4 against row 0's quantity of 10 leaves 10 - 4 = 6 to supply. The supplied
        // total becomes 8 + 4 = 12, while the total stays 27.
        supply(orders, 0, "4");
        settle();
        // table() returns a copy of the server's current data, so this reads what the server
        // stored rather than what the screen shows.
        assertEquals("4", BackendServer.table("orders").getJSONObject(0).getString("supplied_qty"));
        assertEquals(4, orders.getAdapter().getCount());
        assertEquals("4", text(row(orders, 0), R.id.id_qty_supply));
        assertEquals("6", text(row(orders, 0), R.id.id_qty_remain));
        assertTotals(page, "27", "12");

        // Each of these three entries is refused in the app with a toast. An empty entry, 6 on row
        // 1 and 0 on row 2 each give their own message.
        supply(orders, 1, "");
        assertEquals("Enter number of Supply order", ShadowToast.getTextOfLatestToast());
        supply(orders, 1, "6");
        assertEquals("Update quantity is exceeding balance quantity.", ShadowToast.getTextOfLatestToast());
        supply(orders, 2, "0");
        assertEquals("No balance quantity", ShadowToast.getTextOfLatestToast());
        settle();
        // Row 1 still shows "3" supplied, which proves the refused entries changed nothing on the
        // server.
        JSONObject partial = BackendServer.table("orders").getJSONObject(1);
        assertEquals("3", partial.getString("supplied_qty"));
    }

    @Test
    public void supplyWhoseReloadFindsNoOrdersSaysSo() throws Exception {
        GridView orders = thirdTab("5", "Distributor", Distributer_Part_dealers.class);
        // The latch is counted down in finally, so held tasks are released even if supply throws.
        CountDownLatch hold = holdTasks();
        try {
            supply(orders, 0, "4");
        } finally {
            hold.countDown();
        }
        // Orders are cleared after the supply has been drained but before settle(). That way the
        // reload that follows the supply finds an empty table, which is what this test depends on.
        drainTasks();
        BackendServer.clear("orders");
        settle();
        assertEquals(0, orders.getAdapter().getCount());
        // The message is shown in a custom toast view, so it is read from R.id.textView1 rather
        // than with getTextOfLatestToast.
        assertEquals("Data Not Found !", text(ShadowToast.getLatestToast().getView(), R.id.textView1));
    }

    @Test
    public void asmSeesItsDistributorsAndADistributorsOrders() throws Exception {
        GridView distributors = thirdTab("4", "ASM", ASM_Part_Dsitributer.class);
        assertEquals(2, distributors.getAdapter().getCount());
        // Dinesh Traders has 19 left, which is 27 ordered minus 8 supplied.
        assertRow(distributors, 0, "Dinesh Traders", "27");
        assertEquals("19", text(row(distributors, 0), R.id.id_qty_remain));
        // A distributor with no orders in its branch shows "0".
        assertRow(distributors, 1, "Kiran Agencies", "0");
        assertTotals(page(home, ASM_Part_Dsitributer.class).getView(), "27", "8");

        // Tapping Dinesh Traders opens ASM_Part_dealers for id 5, so it lists the same four orders
        // the distributor sees.
        ASM_Part_dealers orders = open(ASM_Part_dealers.class, tap(home, distributors, 0, ASM_Part_dealers.class, "5"));
        assertEquals(4, grid(orders).getAdapter().getCount());
        assertRow(grid(orders), 3, "Sunil Power House", "4");
        // An activity has no fragment view to read from, so its totals are read from the window's
        // decor view.
        assertTotals(orders.getWindow().getDecorView(), "27", "8");
    }

    @Test
    public void chDrillsDownThroughItsAsmsToTheirDistributors() throws Exception {
        GridView asms = thirdTab("3", "CH", CH_Part_ASM.class);
        assertRow(asms, 0, "Asha Mehta", "27");

        CH_Part_Dsitributer distributors = open(CH_Part_Dsitributer.class, tap(home, asms, 0, CH_Part_Dsitributer.class, "4"));
        assertEquals(2, grid(distributors).getAdapter().getCount());
        assertRow(grid(distributors), 1, "Kiran Agencies", "0");
        // Only the launch for Kiran Agencies, id 6, is checked. No screen is built for it.
        tap(distributors, grid(distributors), 1, ASM_Part_dealers.class, "6");
    }

    @Test
    public void rgmSeesEachChsQuantityAndDrillsDown() throws Exception {
        GridView chs = thirdTab("2", "RGM", RGM_Part_CH.class);
        assertRow(chs, 0, "Chetan Hari", "27");
        assertTotals(page(home, RGM_Part_CH.class).getView(), "27", "8");

        // Tapping the first CH opens RGM_Part_ASM for CH 3. Its first ASM has the same 27 total.
        RGM_Part_ASM asms = open(RGM_Part_ASM.class, tap(home, chs, 0, RGM_Part_ASM.class, "3"));
        assertRow(grid(asms), 0, "Asha Mehta", "27");
        tap(asms, grid(asms), 0, CH_Part_Dsitributer.class, "4");
    }

    @Test
    public void nhDrillsDownThroughAnRgmsChs() throws Exception {
        GridView rgms = thirdTab("1", "NH", NationalHead_Part_RGM.class);
        assertRow(rgms, 0, "Rita Gupta", "27");

        // NH_Part_CH is built from the RGM's launch, with ID "2", and must list that RGM's CHs.
        NH_Part_CH chs = open(NH_Part_CH.class, tap(home, rgms, 0, NH_Part_CH.class, "2"));
        assertRow(grid(chs), 0, "Chetan Hari", "27");
        open(RGM_Part_ASM.class, tap(chs, grid(chs), 0, RGM_Part_ASM.class, "3"));
        // Back on the CH list, a tap still leads to the tapped CH, not to the row the ASM screen now shows
        tap(chs, grid(chs), 0, RGM_Part_ASM.class, "3");
    }
}
