/*
 * Holds one order record as nine String fields, filled either all at once through the
 * nine-argument constructor or one at a time through the setters, and read back through the
 * matching getters. No field is parsed, checked or derived from another, so quantities and dates
 * stay as whatever text the caller passed. A record built with the empty constructor returns null
 * from every getter until that field's setter is called.
 */
package in.lantatix.com.luminous.models;

public class ASM_PartDistributer_actor {
    private String Order_id;
    private String Order_quantity;
    private String Order_login_id;
    private String Order_product_id;
    private String Order_date;
    private String Order_qty_supply;
    private String Order_qty_remain;
    private String Order_ord_status;
    private String Order_dealer_name;

    /**
     * Leaves all nine fields null, so callers must set each field they later read.
     */
    public ASM_PartDistributer_actor() {
    }

    /**
     * Arguments are stored by position in declaration order, so swapping two String arguments at a
     * call site still compiles and silently mixes up the fields.
     */
    public ASM_PartDistributer_actor(String order_id, String order_quantity, String order_login_id, String order_product_id, String order_date, String order_qty_supply, String order_qty_remain, String order_ord_status, String order_dealer_name) {
        Order_id = order_id;
        Order_quantity = order_quantity;
        Order_login_id = order_login_id;
        Order_product_id = order_product_id;
        Order_date = order_date;
        // Supplied and remaining quantities are stored independently: setting supply to "5" when
        // quantity is "10" leaves the remaining value unchanged, so the caller must keep the three
        // consistent.
        Order_qty_supply = order_qty_supply;
        Order_qty_remain = order_qty_remain;
        Order_ord_status = order_ord_status;
        Order_dealer_name = order_dealer_name;
    }

    public String getOrder_id() {
        return Order_id;
    }

    public void setOrder_id(String order_id) {
        Order_id = order_id;
    }

    public String getOrder_quantity() {
        return Order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        Order_quantity = order_quantity;
    }

    public String getOrder_login_id() {
        return Order_login_id;
    }

    public void setOrder_login_id(String order_login_id) {
        Order_login_id = order_login_id;
    }

    public String getOrder_product_id() {
        return Order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        Order_product_id = order_product_id;
    }

    public String getOrder_date() {
        return Order_date;
    }

    public void setOrder_date(String order_date) {
        Order_date = order_date;
    }

    public String getOrder_qty_supply() {
        return Order_qty_supply;
    }

    public void setOrder_qty_supply(String order_qty_supply) {
        Order_qty_supply = order_qty_supply;
    }

    public String getOrder_qty_remain() {
        return Order_qty_remain;
    }

    public void setOrder_qty_remain(String order_qty_remain) {
        Order_qty_remain = order_qty_remain;
    }

    public String getOrder_ord_status() {
        return Order_ord_status;
    }

    public void setOrder_ord_status(String order_ord_status) {
        Order_ord_status = order_ord_status;
    }

    public String getOrder_dealer_name() {
        return Order_dealer_name;
    }

    public void setOrder_dealer_name(String order_dealer_name) {
        Order_dealer_name = order_dealer_name;
    }
}
