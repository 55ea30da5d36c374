package bean;

import java.util.List;

/** The classes an event is for, passed between screens as JSON ("str"). */
public class GsonEventAssignDetails {
    public List<EventAssignDetailBean> list;
}
