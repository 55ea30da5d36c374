/*
 * Groups one parsed push message: a category, an absent text, an optional notice, assignment and
 * suggestion, and the lists of recipients. Either constructor may be used; the shorter one leaves
 * the category, absent text and both lists null.
 */
package bean;

import java.util.List;

/** One push message as ModuleNotiSpl parsed it; its category picks the notification. */
public class NoticeSplBean {
    public String category;
    public String absent;
    public NoticeBean1 nbean;
    public AssignmentBean abean;
    public SuggestionBean sbean;
    public List<AssignmentGCMBean> assignmentGCMlist;
    public List<NoticeDetailGCMBean> noticeGCMlist;
    public int GeneralId;
    public String GeneralName;

    /**
     * Only the three beans are set; category, absent, both lists, GeneralId and GeneralName keep
     * their defaults (null or 0).
     */
    public NoticeSplBean(NoticeBean1 nbean, AssignmentBean abean, SuggestionBean sbean) {
        this.nbean = nbean;
        this.abean = abean;
        this.sbean = sbean;
    }

    public NoticeSplBean(String category, String absent, NoticeBean1 nbean, AssignmentBean abean, SuggestionBean sbean,
                         List<AssignmentGCMBean> assignmentGCMlist, List<NoticeDetailGCMBean> noticeGCMlist) {
        // Delegates the three beans to the shorter constructor, then sets the remaining four
        // values.
        this(nbean, abean, sbean);
        this.category = category;
        this.absent = absent;
        this.assignmentGCMlist = assignmentGCMlist;
        this.noticeGCMlist = noticeGCMlist;
    }
}
