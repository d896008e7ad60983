/*
 * Holds one event record as seven String fields (id, name, date, place, validity, attendance and
 * image), set through the seven-argument constructor or the setters and read through the getters.
 * No field is parsed or checked, so the date and attendance stay as plain text and any conversion
 * belongs to the caller.
 */
package in.lantatix.com.luminous.models;

public class EventActor {

    private String EventId;
    private String EventName;
    private String DateName;
    private String PlaceName;
    private String ValidityName;
    private String AttendanceName;
    private String ImageName;

    /**
     * Leaves every field null until its setter runs.
     */
    public EventActor() {
    }

    /**
     * Arguments are stored in declaration order; all are String, so passing them in the wrong
     * order compiles and silently misplaces values.
     */
    public EventActor(String eventId, String eventName, String dateName, String placeName, String validityName, String attendanceName, String imageName) {
        EventId = eventId;
        EventName = eventName;
        DateName = dateName;
        PlaceName = placeName;
        ValidityName = validityName;
        AttendanceName = attendanceName;
        ImageName = imageName;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getDateName() {
        return DateName;
    }

    public void setDateName(String dateName) {
        DateName = dateName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getValidityName() {
        return ValidityName;
    }

    public void setValidityName(String validityName) {
        ValidityName = validityName;
    }

    public String getAttendanceName() {
        return AttendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        AttendanceName = attendanceName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
