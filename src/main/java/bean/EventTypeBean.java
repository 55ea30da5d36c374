package bean;

/** An event type of the institute; shown by name in lists and spinners. */
public class EventTypeBean {
    public long eventTypeId;
    public String eventType;

    public EventTypeBean(long eventTypeId, String eventType) {
        this.eventTypeId = eventTypeId;
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return eventType;
    }
}
