/*
 * Holds one summary row for an institute, year, stream, standard, division, batch and subject,
 * with a total and a completed count plus the stream and standard names. Each private field is
 * reached through a plain getter and setter with no checks, so values come back exactly as they
 * were set.
 */
package talnotra;

public class ModelVirtualTeacherSummary {

    /**
     * All ids and counts are float, so whole numbers stay exact only up to 16,777,216.
     */
    private float InstituteId;
    private float YearId;
    private float StreamId;
    private float StandardId;
    private String Div;
    /**
     * Batch starts null explicitly, the same default the other text fields get, so getBatch
     * returns null until it is set.
     */
    private String Batch=null;
    private float SubjectId;
    private String SubjectName;
    /**
     * total and completedcnt are lower-case, unlike the other fields; under Gson's default naming,
     * a field matches only a JSON key spelled exactly the same.
     */
    private float total;
    private float completedcnt;

    private String StreamName;
    private String StandardName;

    public float getInstituteId() {
        return InstituteId;
    }

    public float getYearId() {
        return YearId;
    }

    public float getStreamId() {
        return StreamId;
    }

    public float getStandardId() {
        return StandardId;
    }

    public String getDiv() {
        return Div;
    }

    public String getBatch() {
        return Batch;
    }

    public float getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public float getTotal() {
        return total;
    }

    public float getCompletedcnt() {
        return completedcnt;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setInstituteId(float instituteId) {
        InstituteId = instituteId;
    }

    public void setYearId(float yearId) {
        YearId = yearId;
    }

    public void setStreamId(float streamId) {
        StreamId = streamId;
    }

    public void setStandardId(float standardId) {
        StandardId = standardId;
    }

    public void setDiv(String div) {
        Div = div;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public void setSubjectId(float subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    /**
     * this. is needed because the parameter shares the field's name; without it the assignment
     * would only change the parameter.
     */
    public void setTotal(float total) {
        this.total = total;
    }

    public void setCompletedcnt(float completedcnt) {
        this.completedcnt = completedcnt;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }
}
