/*
 * Holds one scheme record as four String fields, set through the constructor or setters and read
 * through getters, with no parsing or checks.
 */
package in.lantatix.com.luminous.models;

public class SchemeActor {

    private String SchemeName;
    private String DescripName;
    private String ImageN;
    private String sch_id;

    public SchemeActor() {
    }

    /**
     * Arguments follow the field declaration order with sch_id last; this. is needed for sch_id
     * because its parameter has the same name as the field.
     */
    public SchemeActor(String schemeName, String descripName, String imageN,String sch_id) {
        SchemeName = schemeName;
        DescripName = descripName;
        ImageN = imageN;
        this.sch_id = sch_id;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public String getDescripName() {
        return DescripName;
    }

    public void setDescripName(String descripName) {
        DescripName = descripName;
    }

    public String getImageN() {
        return ImageN;
    }

    public void setImageN(String imageN) {
        ImageN = imageN;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }
}
