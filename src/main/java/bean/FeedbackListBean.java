package bean;

import java.util.List;

/** A feedback form (template) and the teachers it is given for (read with Gson). */
public class FeedbackListBean {
    public int FeedbackTemplateId;
    public String FeedbackName;
    public List<TeacherList> teacherList;
}
