/*
 * Holds one order record in nine String fields, with the same fields and constructor order as
 * ASM_PartDistributer_actor, built either through the full constructor or field by field with
 * setters. Nothing is converted or validated, so quantities and dates are kept as raw text and any
 * parsing happens in the caller. An instance made with the empty constructor returns null from
 * each getter until that field is set.
 */
package in.lantatix.com.luminous.models;

public class Distributer_PartDealer_actor {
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
     * Creates an instance with all nine fields null.
     */
    public Distributer_PartDealer_actor() {
    }

    /**
     * Each argument is assigned to the field in the same position; because every parameter is a
     * String, a swapped quantity and date still compile and only show up as wrong data.
     */
    public Distributer_PartDealer_actor(String order_id, String order_quantity, String order_login_id, String order_product_id, String order_date, String order_qty_supply, String order_qty_remain, String order_ord_status, String order_dealer_name) {
        Order_id = order_id;
        Order_quantity = order_quantity;
        Order_login_id = order_login_id;
        Order_product_id = order_product_id;
        Order_date = order_date;
        Order_qty_supply = order_qty_supply;
        // Quantity, supply and remaining are independent strings here: with quantity "10" and
        // supply "4", remaining keeps whatever was passed rather than becoming "6", so keep the
        // three in step at the call site.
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
