/*
 * A Gson model of a reply with three keys: a single master record, a list of assignment records
 * and a list of detail records. SerializedName maps each JSON key to a differently named field.
 * Expose matters only when Gson is built to exclude fields without that annotation.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The GetLearningDetails reply: a chapter (master record), whom it is assigned to, and its topics.
 */
public class ModelGetListResources {

    /**
     * A single object rather than a list, so the reply holds one chapter.
     */
    @SerializedName("master_record_obj")
    @Expose
    private MasterRecord modelResourceMasterRecord;
    /**
     * Null when the reply has no assign_record_obj key.
     */
    @SerializedName("assign_record_obj")
    @Expose
    private List<AssignToRecord> modelResourceAssignToDetailsRecord = null;
    /**
     * Null when the reply has no details_record_obj key.
     */
    @SerializedName("details_record_obj")
    @Expose
    private List<ModelLearningResourceDetailsRecord> modelLearningResourceDetailsRecord = null;

    public MasterRecord getModelResourceMasterRecord() {
        return modelResourceMasterRecord;
    }

    public List<AssignToRecord> getModelResourceAssignToDetailsRecord() {
        return modelResourceAssignToDetailsRecord;
    }

    public List<ModelLearningResourceDetailsRecord> getModelLearningResourceDetailsRecord() {
        return modelLearningResourceDetailsRecord;
    }

    /** The chapter: name, number, subject and sub-subject, and "everyone" or "selectedclass". */
    public static class MasterRecord {
        @SerializedName("AssignTo")
        @Expose
        private String assignTo;
        @SerializedName("ResName")
        @Expose
        private String resName;
        /**
         * Stays 0 when SequenceNo is missing.
         */
        @SerializedName("SequenceNo")
        @Expose
        private int sequenceNo;
        /**
         * Note the key is "SubjectID", with a capital D.
         */
        @SerializedName("SubjectID")
        @Expose
        private int subjectID;
        @SerializedName("SubjectName")
        @Expose
        private String subjectName;

        public String getAssignTo() {
            return assignTo;
        }

        public String getResName() {
            return resName;
        }

        public int getSequenceNo() {
            return sequenceNo;
        }

        public int getSubjectID() {
            return subjectID;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

    /** A class the chapter is assigned to. */
    public static class AssignToRecord {
        @SerializedName("StreamId")
        @Expose
        private int streamId;
        @SerializedName("StandardId")
        @Expose
        private int standardId;
        /**
         * A string, unlike the numeric stream and standard ids.
         */
        @SerializedName("Division")
        @Expose
        private String division;
        /**
         * Carried per assigned class, not on the master record.
         */
        @SerializedName("SubSubject")
        @Expose
        private String subSubject;

        public int getStreamId() {
            return streamId;
        }

        public int getStandardId() {
            return standardId;
        }

        public String getDivision() {
            return division;
        }

        public String getSubSubject() {
            return subSubject;
        }
    }
}
