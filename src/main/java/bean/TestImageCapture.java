/*
 * Holds ids, a timing value and server and local photo paths as public fields.
 */
package bean;

public class TestImageCapture {
	public long StudentMainId;
	public long UserId;
	public long ExamId;
	public long TestId;
	public long QuestionPaperId;
	public long Timing;
	public String severPath,localPhotoPath;
	public int InstituteId;
}
