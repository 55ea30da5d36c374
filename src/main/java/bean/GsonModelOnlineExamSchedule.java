/*
 * Data record for one scheduled online exam, with private fields behind accessors for the
 * schedule, exam and paper ids, dates, times, instructions, remarks and status. Public fields hold
 * a student id, user id, device id and three long timing values, and are read and written
 * directly. When the record is parsed with Gson, each JSON key must match a field name exactly as
 * written, capitalization included, for that field to be filled.
 */
package bean;

public class GsonModelOnlineExamSchedule {
	
	private int SheduleID;
	private int ExamID;
	private int QuestionPaperID;
	private int ExtraTimeForHandicaped;
	/**
	 * These null initializers change nothing, since String fields already start as null.
	 */
	private String ActivateLinkForExam = null;
	private String ExamType;
	private String ExamDate;
	private String ExamTime;
	private String ExamFromDate = null;
	private String ExamToDate = null;
	private String FromTime = null;
	private String ToTime = null;
	private String Instructions;
	private String Remark;
	private int InstituteId;
	private int AcademicyearID;
	private String RecordLogs;
	private boolean DeleteStatus;
	/**
	 * Public and also behind accessors; both routes reach the same field.
	 */
	public int DurationInMinits;
	private String ExamStatus;
	private String ExamName;
	private String QuetionPaperName;
	
	/**
	 * No accessors exist for these; callers set them directly, and the longs start at 0.
	 */
	public String ExamToTime=null;
	public int StudentMainId;
	public long UserId;
	public String deviceid;
	public long eStartTime;
	public long eEndTime;
	public long usedTime;
	
	public String getExamStatus() {
		return ExamStatus;
	}

	public void setExamStatus(String examStatus) {
		ExamStatus = examStatus;
	}

	public int getDurationInMinits() {
		return DurationInMinits;
	}

	public void setDurationInMinits(int durationInMinits) {
		DurationInMinits = durationInMinits;
	}

	/**
	 * Two-line label: exam name, a line break, then paper name; an unset part prints as the text
	 * null.
	 */
	@Override
	public String toString() {
		return this.ExamName +"\n"+ this.QuetionPaperName;
	}
	
	
	public int getSheduleID() {
		return SheduleID;
	}

	public int getExamID() {
		return ExamID;
	}

	public int getQuestionPaperID() {
		return QuestionPaperID;
	}

	public int getExtraTimeForHandicaped() {
		return ExtraTimeForHandicaped;
	}

	public String getActivateLinkForExam() {
		return ActivateLinkForExam;
	}

	public String getExamType() {
		return ExamType;
	}

	public String getExamDate() {
		return ExamDate;
	}

	public String getExamTime() {
		return ExamTime;
	}

	public String getExamFromDate() {
		return ExamFromDate;
	}

	public String getExamToDate() {
		return ExamToDate;
	}

	public String getFromTime() {
		return FromTime;
	}

	public String getToTime() {
		return ToTime;
	}

	public String getInstructions() {
		return Instructions;
	}

	public String getRemark() {
		return Remark;
	}

	public int getInstituteId() {
		return InstituteId;
	}

	public int getAcademicyearID() {
		return AcademicyearID;
	}

	public String getRecordLogs() {
		return RecordLogs;
	}

	public boolean getDeleteStatus() {
		return DeleteStatus;
	}

	public String getExamName() {
		return ExamName;
	}

	public String getQuetionPaperName() {
		return QuetionPaperName;
	}
	

public void setSheduleID(int sheduleID) {
	SheduleID = sheduleID;
}

public void setExamID(int examID) {
	ExamID = examID;
}

public void setQuestionPaperID(int questionPaperID) {
	QuestionPaperID = questionPaperID;
}

public void setExtraTimeForHandicaped(int extraTimeForHandicaped) {
	ExtraTimeForHandicaped = extraTimeForHandicaped;
}

public void setActivateLinkForExam(String activateLinkForExam) {
	ActivateLinkForExam = activateLinkForExam;
}

public void setExamType(String examType) {
	ExamType = examType;
}

public void setExamDate(String examDate) {
	ExamDate = examDate;
}

public void setExamTime(String examTime) {
	ExamTime = examTime;
}

public void setExamFromDate(String examFromDate) {
	ExamFromDate = examFromDate;
}

public void setExamToDate(String examToDate) {
	ExamToDate = examToDate;
}

public void setFromTime(String fromTime) {
	FromTime = fromTime;
}

public void setToTime(String toTime) {
	ToTime = toTime;
}

public void setInstructions(String instructions) {
	Instructions = instructions;
}

public void setRemark(String remark) {
	Remark = remark;
}

public void setInstituteId(int instituteId) {
	InstituteId = instituteId;
}

public void setAcademicyearID(int academicyearID) {
	AcademicyearID = academicyearID;
}

public void setRecordLogs(String recordLogs) {
	RecordLogs = recordLogs;
}

public void setDeleteStatus(boolean deleteStatus) {
	DeleteStatus = deleteStatus;
}

public void setExamName(String examName) {
	ExamName = examName;
}

public void setQuetionPaperName(String quetionPaperName) {
	QuetionPaperName = quetionPaperName;
}




}
