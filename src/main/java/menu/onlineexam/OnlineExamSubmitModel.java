/*
 * Pairs one exam schedule with its list of questions in one object.
 */
package menu.onlineexam;

import bean.GsonModelOnlineExamSchedule;
import bean.GsonModelOnlineQuestion;

import java.util.ArrayList;

class OnlineExamSubmitModel {
    public GsonModelOnlineExamSchedule exam;
    public ArrayList<GsonModelOnlineQuestion> details;
}
