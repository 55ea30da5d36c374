/*
 * Getter and setter holder for one comment: its id, body, topic id, author display name and entry
 * date, and two author ids, one marked as a student id and one as an employee id. No logic runs
 * here; each setter just stores its argument, and the int ids stay 0 until set.
 */
package bean;

public class CommentListBean {
	
private int CommentId;
private String CommentBody;
private int  TopicId;
private int  EnteredByStudentMainId;
private int  EnteredByEmployeeMainId;
private String EnteredByName;
private String EnteredDate;
public int getCommentId() {
	return CommentId;
}
public void setCommentId(int commentId) {
	CommentId = commentId;
}
public String getCommentBody() {
	return CommentBody;
}
public void setCommentBody(String commentBody) {
	CommentBody = commentBody;
}
public int getTopicId() {
	return TopicId;
}
public void setTopicId(int topicId) {
	TopicId = topicId;
}
public int getEnteredByStudentMainId() {
	return EnteredByStudentMainId;
}
public void setEnteredByStudentMainId(int enteredByStudentMainId) {
	EnteredByStudentMainId = enteredByStudentMainId;
}
public int getEnteredByEmployeeMainId() {
	return EnteredByEmployeeMainId;
}
public void setEnteredByEmployeeMainId(int enteredByEmployeeMainId) {
	EnteredByEmployeeMainId = enteredByEmployeeMainId;
}
public String getEnteredByName() {
	return EnteredByName;
}
public void setEnteredByName(String enteredByName) {
	EnteredByName = enteredByName;
}
public String getEnteredDate() {
	return EnteredDate;
}
public void setEnteredDate(String enteredDate) {
	EnteredDate = enteredDate;
}

}
