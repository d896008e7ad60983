/*
 * Robolectric tests of a dealer's work: the events list and attendance answers, the schemes list,
 * product details, ordering from the quantity dialog, and the orders dashboard with its status
 * filter. Each case saves a dealer login, builds the screen, and calls settle after every step
 * that starts an AsyncTask. That way the server tables checked afterwards already hold what the
 * screen sent. Expected values follow the BackendServer seed data, which holds four orders before
 * any test places one.
 */
package in.lantatix.com.luminous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DealerJobsTest extends AppTestSupport {

    /**
     * The login is saved before the activity is built, because the home reads the user type in
     * onCreate. settle then lets each page's load fill its grid.
     */
    private Dealer_after_login dealerHome() throws InterruptedException {
        logIn("7", "Ravi Electricals", "Dealer");
        Dealer_after_login home = Robolectric.buildActivity(Dealer_after_login.class).setup().get();
        settle();
        return home;
    }

    private static GridView grid(android.support.v4.app.Fragment page, int id) {
        return (GridView) page.getView().findViewById(id);
    }

    @Test
    public void eventsListedAttendanceSavedAndShownAfterReload() throws Exception {
        GridView events = grid(page(dealerHome(), Part_event.class), R.id.event_listview);
        assertEquals(2, events.getAdapter().getCount());
        View meet = row(events, 0);
        assertEquals("Dealer Meet", text(meet, R.id.id_event_name));
        assertEquals("2027-01-15", text(meet, R.id.id_date_name));
        assertEquals("Delhi", text(meet, R.id.id_place_name));
        assertEquals("2027-01-10", text(meet, R.id.id_validity_name));
        assertEquals("ATTENDED ----", text(meet, R.id.textView_attended));

        // Tapping yes changes the row's text at once, before the request is sent. The same text
        // must come back when the adapter draws the row again.
        meet.findViewById(R.id.id_yes).performClick();
        assertEquals("Great!! You attended this event.", text(meet, R.id.textView_attended));
        // The row drawn again, as when scrolled away and back
        assertEquals("Great!! You attended this event.", text(row(events, 0), R.id.textView_attended));
        assertEquals(View.GONE, meet.findViewById(R.id.id_yes).getVisibility());
        // settle lets the attendance request reach the server, whose newest row must name event 1
        // and user 7.
        settle();
        JSONArray attendance = BackendServer.table("attendance");
        JSONObject last = attendance.getJSONObject(attendance.length() - 1);
        assertEquals("1", last.getString("evid"));
        assertEquals("7", last.getString("uid"));

        final ImageView image = (ImageView) meet.findViewById(R.id.id_product_image);
        // The event image loads on its own thread, so the looper is idled until a bitmap is set.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // A fresh home reads attendance from the server, so the answered state must survive the
        // rebuild, with both buttons hidden.
        GridView reloaded = grid(page(dealerHome(), Part_event.class), R.id.event_listview);
        View again = row(reloaded, 0);
        assertEquals("Great!! You attended this event.", text(again, R.id.textView_attended));
        assertEquals(View.GONE, again.findViewById(R.id.id_yes).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.id_no).getVisibility());

        View training = row(reloaded, 1);
        // Answering no also hides both buttons, but after settle the attendance row count must
        // match the array read after the yes answer.
        training.findViewById(R.id.id_no).performClick();
        assertEquals(View.GONE, training.findViewById(R.id.id_yes).getVisibility());
        assertEquals(View.GONE, training.findViewById(R.id.id_no).getVisibility());
        settle();
        assertEquals(attendance.length(), BackendServer.table("attendance").length());
    }

    @Test
    public void schemesListedWithoutParagraphTags() throws Exception {
        // The expected description has no markup, so the list must show the scheme text with its
        // paragraph tags removed.
        GridView schemes = grid(page(dealerHome(), Part_scheme.class), R.id.reminders_listview);
        assertEquals(2, schemes.getAdapter().getCount());
        View festive = row(schemes, 0);
        assertEquals("Festive Bonanza", text(festive, R.id.id_scheme_name));
        assertEquals("5% extra margin on inverters", text(festive, R.id.id_desc_name));
    }

    @Test
    public void productTapOpensItsDetails() throws Exception {
        Dealer_after_login home = dealerHome();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting the third tab makes the products page load; settle waits for the three seeded
        // products.
        settle();
        GridView products = grid(page(home, Part_product.class), R.id.product_listview);
        assertEquals(3, products.getAdapter().getCount());
        assertEquals("Tubular Battery 150Ah", text(row(products, 1), R.id.id_text_productname));

        // The tap's intent is captured and fed to a real ProductDetails, so the extras the list
        // puts on it must be enough for the details screen to load.
        products.performItemClick(row(products, 1), 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        View details = Robolectric.buildActivity(ProductDetails.class, open).setup().get().getWindow().getDecorView();
        assertEquals("Product Name: Tubular Battery 150Ah", text(details, R.id.tv_ProductName));
        assertEquals("Product Description: Long life tall tubular battery", text(details, R.id.tv_ProductDesc));
        assertEquals("Product Color: Blue", text(details, R.id.tv_ProductColor));
        assertEquals("Dealer Price: 11000", text(details, R.id.tv_DealerPrice));
        assertEquals("SKU: BAT-150", text(details, R.id.tv_Sku));
        assertEquals("MRP: ₹13900", text(details, R.id.tv_Mrp));
    }

    /**
     * Status "1" marks an available product and "0" an unavailable one, as the order and
     * unavailable cases use them.
     */
    private ProductDetails details(String productId, String status) {
        logIn("7", "Ravi Electricals", "Dealer");
        return Robolectric.buildActivity(ProductDetails.class,
                new Intent().putExtra("ProductId", productId).putExtra("Status", status)).setup().get();
    }

    /** Orders the available product 1 in this quantity, as the dealer does in the dialog. */
    private ProductDetails order(String quantity) throws InterruptedException {
        ProductDetails details = details("1", "1");
        // Buy now opens a dialog whose text field takes the quantity; the positive button sends
        // the order, and settle waits for it to reach the server.
        details.findViewById(R.id.button_buynow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(dialog).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return details;
    }

    @Test
    public void availableProductIsOrderedWithTheDealersDistributor() throws Exception {
        ProductDetails details = order("6");

        assertEquals("Your Order has been placed.", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        JSONArray orders = BackendServer.table("orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        // Four seeded orders plus this one make five. Distributor id 5 is never entered in the
        // dialog, so the order must carry the dealer's own distributor.
        assertEquals(5, orders.length());
        assertEquals("7", order.getString("user_id"));
        assertEquals("5", order.getString("distributor_id"));
        assertEquals("1", order.getString("product_id"));
        assertEquals("6", order.getString("total_qty"));
    }

    @Test
    public void refusedOrderIsNotReportedAsPlaced() throws Exception {
        // A quantity of 0 is refused: the failure toast shows, the screen stays open and the table
        // keeps its four orders.
        ProductDetails details = order("0");

        assertEquals("Your Order could not be placed.", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertEquals(4, BackendServer.table("orders").length());
    }

    @Test
    public void unavailableProductIsNotOrdered() throws Exception {
        ProductDetails details = details("3", "0");
        details.findViewById(R.id.button_buynow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // For status 0, the dialog only reports the item as unavailable, and no order reaches the
        // table.
        assertEquals("Sorry! Item not available", title.getText().toString().trim());
        settle();
        assertEquals(4, BackendServer.table("orders").length());
    }

    private Dealer_Dashboard dashboard(String dealerId) throws InterruptedException {
        logIn(dealerId, "Dealer " + dealerId, "Dealer");
        Dealer_Dashboard dashboard = Robolectric.buildActivity(Dealer_Dashboard.class).setup().get();
        settle();
        return dashboard;
    }

    /**
     * Picks the spinner entry with this label and waits for the reload. It then checks the row
     * count, the total and supplied sums, and that exactly one of the grid and the not-found view
     * is visible.
     */
    private static void filter(Dealer_Dashboard dashboard, String choice, int rows, String total, String supplied)
            throws InterruptedException {
        Spinner spinner = (Spinner) dashboard.findViewById(R.id.spinner1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(choice)) {
                spinner.setSelection(i);
            }
        }
        settle();
        GridView grid = (GridView) dashboard.findViewById(R.id.reminders_listview);
        assertEquals(choice, rows, grid.getAdapter().getCount());
        assertEquals(choice, total, text(dashboard.getWindow().getDecorView(), R.id.id_totalItems));
        assertEquals(choice, supplied, text(dashboard.getWindow().getDecorView(), R.id.id_suppliedItems));
        assertEquals(choice, rows > 0 ? View.VISIBLE : View.GONE, grid.getVisibility());
        assertEquals(choice, rows > 0 ? View.GONE : View.VISIBLE, dashboard.findViewById(R.id.notfound).getVisibility());
    }

    @Test
    public void dashboardListsTheDealersOrdersAndFiltersThem() throws Exception {
        Dealer_Dashboard dashboard = dashboard("7");
        // With no filter, all three orders of dealer 7 show. The total is 23 = 10 + 5 + 8 and the
        // supplied count is 8 = 0 + 5 + 3, the sums of the Open, Close and Partial rows checked
        // below.
        filter(dashboard, "Select", 3, "23", "8");
        GridView grid = (GridView) dashboard.findViewById(R.id.reminders_listview);
        View first = row(grid, 0);
        assertEquals("Inverter 900VA", text(first, R.id.id_product_id));
        assertEquals("10", text(first, R.id.id_quantity));
        // Nothing of this order has been supplied yet, so the remaining quantity equals the
        // ordered 10.
        assertEquals("10", text(first, R.id.id_qty_remain));
        filter(dashboard, "Open", 1, "10", "0");
        filter(dashboard, "Close", 1, "5", "5");
        filter(dashboard, "Partial", 1, "8", "3");

        // Dealer 8 has no closed order, so both sums are 0 and the not-found view replaces the
        // grid.
        filter(dashboard("8"), "Close", 0, "0", "0");
    }

    @Test
    public void filterChangedWhileOrdersLoadShowsOnlyTheNewChoice() throws Exception {
        logIn("7", "Dealer 7", "Dealer");
        // Held tasks wait, so the first load is still queued when the filter changes to entry 1.
        CountDownLatch hold = holdTasks();
        Dealer_Dashboard dashboard;
        try {
            dashboard = Robolectric.buildActivity(Dealer_Dashboard.class).setup().get();
            ((Spinner) dashboard.findViewById(R.id.spinner1)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The hold is released in finally, so a failure cannot leave the shared executor
            // blocked for later tests.
            hold.countDown();
        }
        // After "Open" is chosen again, only the Open order may show; a late result from the first
        // load must not replace it.
        filter(dashboard, "Open", 1, "10", "0");
    }
}
