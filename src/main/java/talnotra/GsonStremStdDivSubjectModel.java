/*
 * Holds one row that combines the ids for institute, stream, standard, semester, division and
 * subject with the StrStdSemSubId value, a current-year flag, and the display names for stream,
 * standard, division and sub-subject. All twelve fields are private and are copied in and out by
 * plain getters and setters with no checks, so callers may set them in any order, and unset ints
 * read as 0 and unset strings as null.
 */
package talnotra;

public class GsonStremStdDivSubjectModel {

    /**
     * The ids are int, so they hold whole values up to 2,147,483,647 exactly.
     */
    private int StrStdSemSubId;
    private int InstituteId;
    /**
     * The getter is named getIsCurrentYear, so JavaBeans introspection reports this property as
     * isCurrentYear rather than currentYear.
     */
    private boolean IsCurrentYear;
    private int StreamId;
    private int StandardId;
    private int SemesterId;
    /**
     * The division is kept both as a name here and as a numeric DivisionId; each is set on its own
     * and nothing keeps the two in step.
     */
    private String DivisionName;
    private int DivisionId;
    private int SubjectId;
    private String SubSubjectName;
    private String StreamName;
    private String StandardName;

    public int getStrStdSemSubId() {
        return StrStdSemSubId;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    public boolean getIsCurrentYear() {
        return IsCurrentYear;
    }

    public int getStreamId() {
        return StreamId;
    }

    public int getStandardId() {
        return StandardId;
    }

    public int getSemesterId() {
        return SemesterId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public int getDivisionId() {
        return DivisionId;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public String getSubSubjectName() {
        return SubSubjectName;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStrStdSemSubId(int strStdSemSubId) {
        StrStdSemSubId = strStdSemSubId;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public void setIsCurrentYear(boolean isCurrentYear) {
        IsCurrentYear = isCurrentYear;
    }

    public void setStreamId(int streamId) {
        StreamId = streamId;
    }

    public void setStandardId(int standardId) {
        StandardId = standardId;
    }

    public void setSemesterId(int semesterId) {
        SemesterId = semesterId;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public void setDivisionId(int divisionId) {
        DivisionId = divisionId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public void setSubSubjectName(String subSubjectName) {
        SubSubjectName = subSubjectName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }
}
