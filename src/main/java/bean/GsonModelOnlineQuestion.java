/*
 * Data record for one online exam question: ids placing it by stream, standard, semester, subject,
 * section and category; the question text and media path; up to six options, each with a media
 * path; an int correct option and a text descriptive answer; marks; and entry and change
 * bookkeeping. Private fields are reached only through getter and setter pairs. The public fields
 * at the end hold the student's answer state and are written directly. When the record is parsed
 * with Gson, JSON keys fill fields only on an exact name match, so a key questionID would not fill
 * QuestionID.
 */
package bean;

public class GsonModelOnlineQuestion {
	
	private int QuestionID;
	private int StreamID;
	private int StandardID;
	private int SemesterID;
	private String DivisionName;
	private int SubjectID;
	private String SubSubjectName;
	private int SubjectSectionID;
	private int QuestionCategoryID;
	private String QuestionType;
	private String Question;
	private String QuestionMediaPath;
	/**
	 * A plain int; nothing here ties it to how many option strings are non-null.
	 */
	private int OptionsToShowCount;
	private String Option1;
	private String Option1MediaPath;
	private String Option2;
	private String Option2MediaPath;
	private String Option3;
	private String Option3MediaPath;
	private String Option4;
	private String Option4MediaPath;
	/**
	 * Option5, Option6 and the other strings given = null already start as null by default, so
	 * these initializers change no value.
	 */
	private String Option5 = null;
	private String Option5MediaPath;
	private String Option6 = null;
	private String Option6MediaPath;
	private int CorrectOptionalAnswer;
	private String CorrectDescriptiveAnswer = null;
	private int InstituteId;
	private String Remark = null;
	private String Remark1 = null;
	private boolean DeleteStatus;
	private String Enteredby;
	private String EnteredDate;
	private String ChangedBy = null;
	private String ChangedDate = null;
	/**
	 * A String, unlike the int ids, so it keeps whatever text arrives, or null when absent.
	 */
	private String AcademicYearId = null;
	/**
	 * A float, so fractional marks such as 0.5 are kept, while NegativeMarks is held as text.
	 */
	private float MarksForTheQuestion;
	private int QuestionSetID;
	private String QuestionStatus = null;
	/**
	 * These are strings, so any numeric meaning has to be parsed by whoever reads them.
	 */
	private String NegativeMarks = null;
	private String AllowToReAttend = null;
	private String MaxTimeDuration = null;
	private String ComplexityLevel = null;
	private String LessionID = null;
	/**
	 * Getters return stored values unchanged: 0 for an unset int, false for an unset boolean and
	 * null for an unset String.
	 */
	public int getQuestionID() {
		return QuestionID;
	}
	public int getStreamID() {
		return StreamID;
	}
	public int getStandardID() {
		return StandardID;
	}
	public int getSemesterID() {
		return SemesterID;
	}
	public String getDivisionName() {
		return DivisionName;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public String getSubSubjectName() {
		return SubSubjectName;
	}
	public int getSubjectSectionID() {
		return SubjectSectionID;
	}
	public int getQuestionCategoryID() {
		return QuestionCategoryID;
	}
	public String getQuestionType() {
		return QuestionType;
	}
	public String getQuestion() {
		return Question;
	}
	public String getQuestionMediaPath() {
		return QuestionMediaPath;
	}
	public int getOptionsToShowCount() {
		return OptionsToShowCount;
	}
	public String getOption1() {
		return Option1;
	}
	public String getOption1MediaPath() {
		return Option1MediaPath;
	}
	public String getOption2() {
		return Option2;
	}
	public String getOption2MediaPath() {
		return Option2MediaPath;
	}
	public String getOption3() {
		return Option3;
	}
	public String getOption3MediaPath() {
		return Option3MediaPath;
	}
	public String getOption4() {
		return Option4;
	}
	public String getOption4MediaPath() {
		return Option4MediaPath;
	}
	public String getOption5() {
		return Option5;
	}
	public String getOption5MediaPath() {
		return Option5MediaPath;
	}
	public String getOption6() {
		return Option6;
	}
	public String getOption6MediaPath() {
		return Option6MediaPath;
	}
	public int getCorrectOptionalAnswer() {
		return CorrectOptionalAnswer;
	}
	public String getCorrectDescriptiveAnswer() {
		return CorrectDescriptiveAnswer;
	}
	public int getInstituteId() {
		return InstituteId;
	}
	public String getRemark() {
		return Remark;
	}
	public String getRemark1() {
		return Remark1;
	}
	public boolean getDeleteStatus() {
		return DeleteStatus;
	}
	public String getEnteredby() {
		return Enteredby;
	}
	public String getEnteredDate() {
		return EnteredDate;
	}
	public String getChangedBy() {
		return ChangedBy;
	}
	public String getChangedDate() {
		return ChangedDate;
	}
	public String getAcademicYearId() {
		return AcademicYearId;
	}
	public float getMarksForTheQuestion() {
		return MarksForTheQuestion;
	}
	public int getQuestionSetID() {
		return QuestionSetID;
	}
	public String getQuestionStatus() {
		return QuestionStatus;
	}
	public String getNegativeMarks() {
		return NegativeMarks;
	}
	public String getAllowToReAttend() {
		return AllowToReAttend;
	}
	public String getMaxTimeDuration() {
		return MaxTimeDuration;
	}
	public String getComplexityLevel() {
		return ComplexityLevel;
	}
	public String getLessionID() {
		return LessionID;
	}

/**
 * Setters store their argument without checks, so negative ids, out-of-range option numbers or
 * null strings are kept as given.
 */
public void setQuestionID(int questionID) {
	QuestionID = questionID;
}
public void setStreamID(int streamID) {
	StreamID = streamID;
}
public void setStandardID(int standardID) {
	StandardID = standardID;
}
public void setSemesterID(int semesterID) {
	SemesterID = semesterID;
}
public void setDivisionName(String divisionName) {
	DivisionName = divisionName;
}
public void setSubjectID(int subjectID) {
	SubjectID = subjectID;
}
public void setSubSubjectName(String subSubjectName) {
	SubSubjectName = subSubjectName;
}
public void setSubjectSectionID(int subjectSectionID) {
	SubjectSectionID = subjectSectionID;
}
public void setQuestionCategoryID(int questionCategoryID) {
	QuestionCategoryID = questionCategoryID;
}
public void setQuestionType(String questionType) {
	QuestionType = questionType;
}
public void setQuestion(String question) {
	Question = question;
}
public void setQuestionMediaPath(String questionMediaPath) {
	QuestionMediaPath = questionMediaPath;
}
public void setOptionsToShowCount(int optionsToShowCount) {
	OptionsToShowCount = optionsToShowCount;
}
public void setOption1(String option1) {
	Option1 = option1;
}
public void setOption1MediaPath(String option1MediaPath) {
	Option1MediaPath = option1MediaPath;
}
public void setOption2(String option2) {
	Option2 = option2;
}
public void setOption2MediaPath(String option2MediaPath) {
	Option2MediaPath = option2MediaPath;
}
public void setOption3(String option3) {
	Option3 = option3;
}
public void setOption3MediaPath(String option3MediaPath) {
	Option3MediaPath = option3MediaPath;
}
public void setOption4(String option4) {
	Option4 = option4;
}
public void setOption4MediaPath(String option4MediaPath) {
	Option4MediaPath = option4MediaPath;
}
public void setOption5(String option5) {
	Option5 = option5;
}
public void setOption5MediaPath(String option5MediaPath) {
	Option5MediaPath = option5MediaPath;
}
public void setOption6(String option6) {
	Option6 = option6;
}
public void setOption6MediaPath(String option6MediaPath) {
	Option6MediaPath = option6MediaPath;
}
public void setCorrectOptionalAnswer(int correctOptionalAnswer) {
	CorrectOptionalAnswer = correctOptionalAnswer;
}
public void setCorrectDescriptiveAnswer(String correctDescriptiveAnswer) {
	CorrectDescriptiveAnswer = correctDescriptiveAnswer;
}
public void setInstituteId(int instituteId) {
	InstituteId = instituteId;
}
public void setRemark(String remark) {
	Remark = remark;
}
public void setRemark1(String remark1) {
	Remark1 = remark1;
}
public void setDeleteStatus(boolean deleteStatus) {
	DeleteStatus = deleteStatus;
}
public void setEnteredby(String enteredby) {
	Enteredby = enteredby;
}
public void setEnteredDate(String enteredDate) {
	EnteredDate = enteredDate;
}
public void setChangedBy(String changedBy) {
	ChangedBy = changedBy;
}
public void setChangedDate(String changedDate) {
	ChangedDate = changedDate;
}
public void setAcademicYearId(String academicYearId) {
	AcademicYearId = academicYearId;
}
public void setMarksForTheQuestion(float marksForTheQuestion) {
	MarksForTheQuestion = marksForTheQuestion;
}
public void setQuestionSetID(int questionSetID) {
	QuestionSetID = questionSetID;
}
public void setQuestionStatus(String questionStatus) {
	QuestionStatus = questionStatus;
}
public void setNegativeMarks(String negativeMarks) {
	NegativeMarks = negativeMarks;
}
public void setAllowToReAttend(String allowToReAttend) {
	AllowToReAttend = allowToReAttend;
}
public void setMaxTimeDuration(String maxTimeDuration) {
	MaxTimeDuration = maxTimeDuration;
}
public void setComplexityLevel(String complexityLevel) {
	ComplexityLevel = complexityLevel;
}
public void setLessionID(String lessionID) {
	LessionID = lessionID;
}

/**
 * Starts at -1, which no option number 0 or above can match, so it means no choice made yet.
 */
public int SelectedOption=-1;
/**
 * The three Student answer strings stay null until assigned.
 */
public String StudentOptionalAnswer;
public String StudentDescriptiveAnswer;
public String StudentDescriptiveAnsMediaPath;
/**
 * No initializer, so it starts at 0, while SelectedOption starts at -1; nothing here keeps the two
 * in step.
 */
public int SelectedAnswer;
}
