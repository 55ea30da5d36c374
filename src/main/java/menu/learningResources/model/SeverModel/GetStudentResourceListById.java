/*
 * A Gson model of a reply whose master_record_obj key holds a list of MasterRecordObj entries.
 * SerializedName ties each field to its JSON key.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The GetStudentDetailsRecordByForStudentMainId reply: a student's chapters of one subject.
 */
public class GetStudentResourceListById {

    /**
     * Stays null when the reply has no master_record_obj key.
     */
    @SerializedName("master_record_obj")
    @Expose
    private List<MasterRecordObj> masterRecordObj = null;

    public List<MasterRecordObj> getMasterRecordObj() {
        return masterRecordObj;
    }

    /** One chapter with its number of topics. */
    public static class MasterRecordObj {
        @SerializedName("ResId")
        @Expose
        private int resId;
        @SerializedName("ResName")
        @Expose
        private String resName;
        /**
         * Int fields stay 0 when their key is missing.
         */
        @SerializedName("TopicCnt")
        @Expose
        private int topicCnt;

        public int getResId() {
            return resId;
        }

        public String getResName() {
            return resName;
        }

        public int getTopicCnt() {
            return topicCnt;
        }
    }
}
