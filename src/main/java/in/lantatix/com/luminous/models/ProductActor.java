/*
 * Holds one product record as nine String fields, filled through the nine-argument constructor or
 * the setters and read through the getters. Prices, including the dealer price and mrp, are kept
 * as text and never parsed or compared, so any arithmetic on them belongs to the caller.
 */
package in.lantatix.com.luminous.models;

public class ProductActor {

    private String ProductId;
    private String ProductName;
    private String ProductImage;
    private String ProductDesc;
    private String ProductColor;
    private String status;
    private String DealerPrice;
    private String mrp;
    private String Sku;

    /**
     * Leaves all nine fields null until set.
     */
    public ProductActor() {
    }

    /**
     * The parameter order differs from the field order: after the color come dealerPrice, sku, mrp
     * and finally status. A call written in field order would therefore put status into
     * DealerPrice, the dealer price into Sku and the sku into status.
     */
    public ProductActor(String productId, String productName, String productImage, String productDesc, String productColor, String dealerPrice, String sku, String mrp,String status) {
        ProductId = productId;
        ProductName = productName;
        ProductImage = productImage;
        ProductDesc = productDesc;
        ProductColor = productColor;
        DealerPrice = dealerPrice;
        Sku = sku;
        // The this. prefix is needed for mrp and status because their parameters have exactly the
        // same names as the fields, unlike the capitalised fields.
        this.mrp = mrp;
        this.status = status;
    }
    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductDesc() {
        return ProductDesc;
    }

    public void setProductDesc(String productDesc) {
        ProductDesc = productDesc;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String productColor) {
        ProductColor = productColor;
    }

    public String getDealerPrice() {
        return DealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        DealerPrice = dealerPrice;
    }

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }
}
