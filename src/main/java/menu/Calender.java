/*
 * Builds a flat list of day headers and event rows from ModuleEvent's stored events and shows it
 * in a ListView created in code. show runs once at creation from stored data, then again from
 * onComplete whenever a load reports "Success", rebuilding rows from scratch. A header is added
 * whenever an event's day differs from the previous event's day. Events must therefore come
 * ordered by date for each day to get a single header. Taps on headers are ignored; an event row
 * opens a dialog.
 */
package menu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapter.CalenderAdapter;

import bean.CalendarHeaderBean;
import bean.CalendarMaster;
import bean.CalndarBean;
import bean.EventTypeBean;

import bussinesslogic.ModuleEvent;

import common.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import talnotra.GsonEventMaster;

import zentato.DownloadUtility;

/**
 * The stored events by day, each day under a header; tapping an event shows it. When online the
 * events are loaded as EventActivity loads them, and shown again once they (or the event types) come.
 */
public class Calender extends Fragment implements AdapterView.OnItemClickListener, DownloadUtility {

    /**
     * Shared by show and onItemClick: list positions index into it. It holds header and event
     * beans mixed together, told apart by isHeader.
     */
    ArrayList<CalendarMaster> rows = new ArrayList<CalendarMaster>();
    ListView list;
    ModuleEvent moduleEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment is passed as the DownloadUtility callback, so ModuleEvent's loads end in
        // onComplete.
        moduleEvent = new ModuleEvent(getActivity(), this);
        list = new ListView(getActivity());
        show();
        // Loads only when a connection is reported; offline, the stored events shown just above
        // are all the user sees. A JSONException from loadEvents is only printed.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            try {
                moduleEvent.loadEvents();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // A null activity means the fragment is detached, so nothing is redrawn. Only the exact
        // result "Success" triggers a refresh; requestCode and httpStatus are not checked.
        if (getActivity() != null && "Success".equals(result)) {
            show();
        }
    }

    private void show() {
        rows.clear();
        List<EventTypeBean> types = moduleEvent.getEventTypes();
        // startOfDay zeroes the milliseconds, so its result is a multiple of 1000 and never -1.
        // The first event therefore always opens a header.
        long lastDay = -1;
        for (GsonEventMaster event : moduleEvent.getEvents()) {
            // For example, events at 09:00 and 17:30 on the same date both map to that date's
            // midnight, so only the first one adds a header.
            long day = startOfDay(event.fromDate);
            if (day != lastDay) {
                rows.add(new CalendarHeaderBean(day));
                lastDay = day;
            }
            CalndarBean row = new CalndarBean();
            row.EventName = event.getEventName();
            row.Time = String.valueOf(event.getTime());
            row.EventType = "";
            // If type ids repeat, the last match wins. With no types loaded or no match, EventType
            // stays empty.
            if (types != null) {
                for (EventTypeBean type : types) {
                    if (type.eventTypeId == event.getEventTypeId()) {
                        row.EventType = type.eventType;
                    }
                }
            }
            row.Venue = event.getVenue();
            row.Details = event.getDetails();
            row.FromDate = event.fromDate;
            row.ToDate = event.toDate;
            rows.add(row);
        }
        list.setAdapter(new CalenderAdapter(getActivity(), 0, rows, this));
    }

    /**
     * Uses the device's default time zone, so events are grouped by local day.
     */
    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position past the end of rows and skips headers, so the cast below is
        // reached only for event rows.
        if (position >= rows.size() || rows.get(position).isHeader()) {
            return;
        }
        CalndarBean event = (CalndarBean) rows.get(position);
        new AlertDialog.Builder(getActivity()).setTitle(event.EventName)
                .setMessage(Common.convertToDate(event.FromDate) + " - " + Common.convertToDate(event.ToDate)
                        + "\n" + event.Time + "\n" + event.EventType + "\n" + event.Venue + "\n\n" + event.Details)
                .setPositiveButton(Common.getLangString("Ok"), null).show();
    }
}
