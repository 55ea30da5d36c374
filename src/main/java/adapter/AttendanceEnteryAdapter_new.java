/*
 * Fills one row per attendance entry with its date, a class label built from stream, standard and
 * division, the subject with its lecture count, and a status word. Names come from the three maps
 * given at construction when vLogged is true, and otherwise from the local stream and standard
 * tables queried for each row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.Map;

import talnotra.AttendanceEntryBean_new;

/**
 * Rows of attendance entries: date, class, subject and whether the server has the entry. Class
 * names come from the given maps when viewing as another user, else from the local masters.
 */
public class AttendanceEnteryAdapter_new extends ArrayAdapter<AttendanceEntryBean_new> {
    /**
     * Read only when vLogged is true; an id missing from the stream or standard map yields null,
     * which the concatenation shows as the text null.
     */
    private final Map<Integer, String> mapStreams, mapStandards, mapSubjects;
    private final boolean vLogged;

    public AttendanceEnteryAdapter_new(Context context, ArrayList<AttendanceEntryBean_new> list,
            Map<Integer, String> mapStreams, Map<Integer, String> mapStandards, Map<Integer, String> mapSubjects,
            boolean vLogged) {
        super(context, R.layout.item_attendance_entry, list);
        this.mapStreams = mapStreams;
        this.mapStandards = mapStandards;
        this.mapSubjects = mapSubjects;
        this.vLogged = vLogged;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_attendance_entry, parent, false);
        }
        // The status word is Deleted when DeleteStatus equals true in any letter case; otherwise
        // an AttendanceId below 1, such as 0, gives Pending and 1 or more gives Sent, and the word
        // passes through Common.getLangString.
        AttendanceEntryBean_new bean = getItem(position);
        // The subject starts as the sub-subject name; only the vLogged branch replaces it, and
        // only when the subject map holds the id.
        String stream, standard, subject = bean.SubSubjectName;
        if (vLogged) {
            stream = mapStreams.get(bean.StreamId);
            standard = mapStandards.get(bean.StandardId);
            if (mapSubjects.containsKey(bean.SubjectId)) {
                subject = mapSubjects.get(bean.SubjectId);
            }
        } else {
            stream = new ItemDAOStream(getContext()).getStreamName(bean.StreamId);
            standard = new ItemDAOStandard(getContext()).getStandrdName(bean.StandardId);
        }
        ((TextView) view.findViewById(R.id.txtDate)).setText(DateAndOther.getStringDateFromMillisecond(bean.FromDate));
        ((TextView) view.findViewById(R.id.txtClass)).setText(stream + " " + standard + " " + bean.DivisionName);
        ((TextView) view.findViewById(R.id.txtSubject)).setText(subject + " (" + bean.LecCount + ")");
        ((TextView) view.findViewById(R.id.txtStatus)).setText(Common.getLangString(
                "true".equalsIgnoreCase(bean.DeleteStatus) ? "Deleted" : bean.AttendanceId < 1 ? "Pending" : "Sent"));
        return view;
    }
}
