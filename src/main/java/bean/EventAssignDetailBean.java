/*
 * Public-field record of long ids with text names, a delete status and a div value; it has no
 * methods.
 */
package bean;

public class EventAssignDetailBean {

	public long recId;
	public long parentId;
	public long stdId;
	public long streamId;
	public long employeeId;
	public long studentId;
	public long subjectId;
	public long calenderId;
	public String standardName;
	public String deleteStatus;
	public String streamName;
	public String div;	
}
