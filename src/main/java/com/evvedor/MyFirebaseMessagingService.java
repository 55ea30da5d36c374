/*
 * Turns Firebase Cloud Messaging data messages into the app's own notifications and keeps some
 * local records in step with them. The data map is flattened to one string and handed to
 * ModuleNotiSpl, which yields a NoticeSplBean. sendNotification then picks a branch by the bean's
 * category and builds a PendingIntent to the matching screen. Each branch posts through
 * com.torvanex.NewMessageNotification.notify, except one category that does nothing. Nothing is
 * shown unless ItemDAOUserMaster1 reports a user id above zero. Some branches also delete records
 * of other institutes, store attendance rows or set a preference. The field NOTIFICATION_ID is
 * shared by all branches and set by each one that posts.
 */
package com.evvedor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import bean.AbsentBean;
import bean.NoticeSplBean;

import bussinesslogic.ModuleNotiSpl;

import cal.decorators.BasicActivityDecorated;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvanex.NoticeSpl;
import com.torvanex.NoticeSplAbsent;
import com.torvanex.NoticeSplAssignment;
import com.torvanex.NoticeSplSuggestion;
import com.torvanex.SpecialActivity;

import common.Common;

import databases.ItemDAOAbsent;
import databases.ItemDAOAssignment;
import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import menu.createassignment.ListToVerifyAssignmentsView;
import menu.createassignment.ORecentAssignmentListView;
import menu.createnotice.ListToVerifyNotices;
import menu.gridmenu.BlankActivity;
import menu.leave_student.StudentLeaveAppllication;
import menu.notice.ORecentNoticeView;
import menu.verifystydentprofile.ProfileList;

/**
 * Each incoming message is handled in its own call of onMessageReceived and sendNotification; the
 * only state kept between calls is in the two instance fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The refreshed token is only logged here and is not stored or sent on by this method.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("DEV", "Refreshed token received");
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getFrom gives the sender, which is a topic path for topic messages.
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        try {
            // Only the data payload leads to a notification of the app's own; the notification
            // payload is just logged. Any exception from sendNotification ends in the catch
            // below, which logs it, so a malformed message shows nothing.
            if (remoteMessage.getData().size() > 0) {
                Log.d("ContentValues", "Message data payload: " + remoteMessage.getData());
                // The map is passed as its toString form, "{key=value, key2=value2}", so
                // ModuleNotiSpl parses that text and not the map itself.
                sendNotification(remoteMessage.getData().toString());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d("ContentValues", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }catch(Exception e)
        {
            Log.e("ContentValues", "Failed to handle incoming message", e);
        }
    }

    private NotificationManager mNotificationManager;

    /**
     * Serves as both the notification id and the PendingIntent request code. With
     * FLAG_CANCEL_CURRENT, a new message with the same id and target screen cancels the earlier
     * PendingIntent, so the older notification's tap uses the new extras.
     */
    int NOTIFICATION_ID;

    /**
     * Runs in two stages: it parses the text into a bean, then, only for a signed-in user, runs
     * the one category branch that matches. Any unguarded failure, such as a null bean or category
     * or a bad number, is thrown back to onMessageReceived.
     */
    private void sendNotification(String messageBody) {

        Log.e("ED", messageBody);

        // Line breaks arrive encoded as "^^^".
        try {
            // The replacement is done before parsing, so both ModuleNotiSpl and the "msg" extras
            // get real newlines.
            messageBody = messageBody.replace("^^^", "\n");
        } catch (Exception e) {


        }


        SharedPreferences spSound = getSharedPreferences("Sound", 0);

        boolean flagSound = spSound.getBoolean("Sound", true);


        Log.d("RRR 1", "222");
        // Supplies the user id that gates everything below.
        ItemDAOUserMaster1 itemDAOUserMaster1 = new ItemDAOUserMaster1(this);
        NoticeSplBean noticeSplBean = null;
        // A parse failure here is swallowed. The parse is repeated below for a signed-in user
        // without a guard, so there a failure reaches the caller's catch.
        try {
            ModuleNotiSpl moduleNotiSpl = new ModuleNotiSpl(messageBody, this);
            noticeSplBean = moduleNotiSpl.getNoticeSplBean();
        } catch (Exception e) {

        }

        // With a user id of zero or less, the message is dropped: nothing is shown or stored.
        if (itemDAOUserMaster1.getUserID() > 0) {
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            ModuleNotiSpl moduleNotiSpl = new ModuleNotiSpl(messageBody, this);
            noticeSplBean = moduleNotiSpl.getNoticeSplBean();

            // The first two categories are matched case-sensitively with equals; the rest use
            // equalsIgnoreCase. A category that matches none falls through and shows nothing.
            if (noticeSplBean.category.equals("Notice")) {
                // The saved institute defaults to 0 when unset. If the ids differ, nothing is
                // shown and the local notice with that id is deleted. For example, a bean
                // InstituteId of 5 against a saved 7 deletes notice 5.
                if (noticeSplBean.nbean.InstituteId == Common.getInstitutePrefernce(MyFirebaseMessagingService.this).getInt("InstituteId", 0)) {
                    // Each notice id gets its own request code, so different notices do not cancel
                    // each other's intents.
                    NOTIFICATION_ID = noticeSplBean.nbean.NoticeId;
                    PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                            new Intent(this, NoticeSpl.class).putExtra("msg", messageBody).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                    // The title is the topic followed by the institute name. For example, Topic
                    // "Exam" and InstituteName "ABC" give "Exam :-ABC".
                    com.torvanex.NewMessageNotification.notify(this, noticeSplBean.nbean.Topic + " :-" + Common.getInstitutePrefernce(MyFirebaseMessagingService.this).getString("InstituteName", ""), noticeSplBean.nbean.Notice, NOTIFICATION_ID, contentIntent);
                } else {
                    new ItemDAONotice(this).deleteRecord(noticeSplBean.nbean.NoticeId);
                }

            } else if (noticeSplBean.category.equals("Assignment")) {
                // Same rule as for notices: on a mismatch the stored assignment with this master
                // id is deleted and nothing is shown.
                if (noticeSplBean.abean.InstituteId == Common.getInstitutePrefernce(MyFirebaseMessagingService.this).getInt("InstituteId", 0)) {
                    NOTIFICATION_ID = noticeSplBean.abean.AssignmentMasterId;

                    PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                            new Intent(this, NoticeSplAssignment.class).putExtra("msg", messageBody).putExtra("Id", NOTIFICATION_ID).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);

                    com.torvanex.NewMessageNotification.notify(this, "Assignment :-" + Common.getInstitutePrefernce(MyFirebaseMessagingService.this).getString("InstituteName", ""), noticeSplBean.abean.Subject, NOTIFICATION_ID, contentIntent);
                } else {
                    new ItemDAOAssignment(this).deleteRecord(noticeSplBean.abean.AssignmentMasterId);
                }
            } else if (noticeSplBean.category.equals("Bulk-Assignment")) {

                // A fixed id, so every bulk message shares one request code and each new one
                // cancels the previous PendingIntent. This branch has no institute check.
                NOTIFICATION_ID = -47;
                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, BlankActivity.class).putExtra("msg", messageBody).putExtra("Id", NOTIFICATION_ID).putExtra("MenuName", "Assignment").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Bulk- Assignment", noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);


            } else if (noticeSplBean.category.equalsIgnoreCase("Suggestion")) {
                // MsgId is turned into text and parsed back to an int; 12 gives "12" and then 12.
                // Text that does not fit an int throws NumberFormatException to the caller.
                NOTIFICATION_ID = Integer.parseInt(noticeSplBean.sbean.MsgId + "");

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, NoticeSplSuggestion.class).putExtra("Id", NOTIFICATION_ID).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("MsgId", noticeSplBean.sbean.MsgId), PendingIntent.FLAG_CANCEL_CURRENT);

                com.torvanex.NewMessageNotification.notify(this, "Message :-" + noticeSplBean.sbean.SubjectName, noticeSplBean.sbean.SubjectName, NOTIFICATION_ID, contentIntent);


            } else if (noticeSplBean.category.equalsIgnoreCase("Attendace")) {

                // The absent text holds detail, id and date in that order. For example, "A~45~B"
                // gives id 45, detail "A" and date "B". With fewer than three parts, indexing
                // throws before anything is posted.
                String[] sArra = noticeSplBean.absent.split("~");

                NOTIFICATION_ID = Integer.parseInt(sArra[1]);
                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, NoticeSplAbsent.class).putExtra("Id", NOTIFICATION_ID).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("Detail", sArra[0]).putExtra("Date", sArra[2]), PendingIntent.FLAG_CANCEL_CURRENT);

                com.torvanex.NewMessageNotification.notify(this, "Attendance :-" + sArra[0], sArra[0], NOTIFICATION_ID, contentIntent);

                // The row is stored only after the notification is posted, and a storage failure
                // is swallowed, so the notification remains.
                try {
                    AbsentBean absentBean = new AbsentBean(NOTIFICATION_ID, sArra[0], sArra[2]);
                    new ItemDAOAbsent(MyFirebaseMessagingService.this).insertRecord(absentBean);
                } catch (Exception e) {

                }

            } else if (noticeSplBean.category.equalsIgnoreCase("Event")) {

                // The general categories below key their notifications on GeneralId. Their intents
                // carry no extras, so the opened screen loads its own data.
                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, BasicActivityDecorated.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Event :-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);


            } else if (noticeSplBean.category.equalsIgnoreCase("Album")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Album :-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);

            } else if (noticeSplBean.category.equalsIgnoreCase("Verify")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, ProfileList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Verify Student Profile :-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);
            } else if (noticeSplBean.category.equalsIgnoreCase("Verification_Notice")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, ListToVerifyNotices.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Verification :-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);
            } else if (noticeSplBean.category.equalsIgnoreCase("Verification_Assignment")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, ListToVerifyAssignmentsView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Verification_Assignment :-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);
            } else if (noticeSplBean.category.equalsIgnoreCase("Verification_Result_Assignment")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Verification_Result_Assignment:-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);
            } else if (noticeSplBean.category.equalsIgnoreCase("Verification_Result_Notice")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, ORecentNoticeView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Verification Notice:-" + noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);

            } else if (noticeSplBean.category.equalsIgnoreCase("Verify_Success")) {
                // commit writes synchronously, so the stored MonthIndex is in place before the
                // notification is posted.
                SharedPreferences spMonthMenuRefresh = getSharedPreferences("MonthMenuRefresh", 0);
                SharedPreferences.Editor editor = spMonthMenuRefresh.edit();
                editor.putInt("MonthIndex", 13);
                editor.commit();
                NOTIFICATION_ID = noticeSplBean.GeneralId;

                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);


                com.torvanex.NewMessageNotification.notify(this, "Student profile updated successfully-", "Student profile updated successfully", NOTIFICATION_ID, contentIntent);

            } else if (noticeSplBean.category.equalsIgnoreCase("ServerConfigue")) {

            } else if (noticeSplBean.category.equalsIgnoreCase("leaveRequest")) {

                // Requests and responses open the same screen with the "GCM" extra. If they share
                // a GeneralId, one cancels the other's PendingIntent.
                NOTIFICATION_ID = noticeSplBean.GeneralId;
                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, StudentLeaveAppllication.class).putExtra("GCM", "YES").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);

                com.torvanex.NewMessageNotification.notify(this, noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);

            } else if (noticeSplBean.category.equalsIgnoreCase("leaveResponse")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;
                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, StudentLeaveAppllication.class).putExtra("GCM", "YES").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT);

                com.torvanex.NewMessageNotification.notify(this, noticeSplBean.GeneralName, noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);

            } else if (noticeSplBean.category.equalsIgnoreCase("BioAttendance")) {

                NOTIFICATION_ID = noticeSplBean.GeneralId;

                // Stays empty when the text has no whole-word "at", and is then stored and passed
                // on empty.
                String Date = "";

                try {
                    // The text is cut at every "at" that stands as a whole word, and index 1 is
                    // the text between the first and second cut. "Present at 9:10" gives " 9:10"
                    // with its leading space, and "Late at 9" gives " 9". With no such "at" the
                    // index throws and Date stays empty.
                    Date = noticeSplBean.GeneralName.split("\\bat\\b")[1];
                } catch (Exception e) {

                }
                try {

                    // Unlike the "Attendace" branch, the row is stored before the notification is
                    // posted. Date is the text after "at" with its leading space.
                    AbsentBean absentBean = new AbsentBean(NOTIFICATION_ID, noticeSplBean.GeneralName, Date);
                    new ItemDAOAbsent(MyFirebaseMessagingService.this).insertRecord(absentBean);
                } catch (Exception e) {

                }
                PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        new Intent(this, NoticeSplAbsent.class).putExtra("Id", NOTIFICATION_ID).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("Detail", noticeSplBean.GeneralName).putExtra("Date", Date), PendingIntent.FLAG_CANCEL_CURRENT);


                // The title uses the institute name, while the body holds the whole GeneralName
                // text.
                com.torvanex.NewMessageNotification.notify(this, "Attendance:-" + Common.getInstitutePrefernce(MyFirebaseMessagingService.this).getString("InstituteName", ""), noticeSplBean.GeneralName, NOTIFICATION_ID, contentIntent);

            }

        }


    }
}
