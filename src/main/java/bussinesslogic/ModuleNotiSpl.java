/*
 * Turns a push-message JSON body into a NoticeSplBean by branching on the "category" string inside
 * its "message" object. Notice and Assignment payloads are parsed field by field, their local
 * database rows are replaced, and any target lists from "nmd" or "asd" are attached. Server
 * configuration is saved to preferences and passed to ServerPop. Event, Album, the verification
 * kinds, the leave kinds, Bulk-Assignment and BioAttendance yield a small bean holding only an id,
 * the category and a name. All work happens in the constructor, and callers then read the result
 * through getNoticeSplBean.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.AssignmentBean;
import bean.AssignmentGCMBean;
import bean.NoticeBean1;
import bean.NoticeDetailGCMBean;
import bean.NoticeSplBean;
import bean.SuggestionBean;

import databases.ItemDAOAssignment;
import databases.ItemDAONotice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.ServerPop;

public class ModuleNotiSpl {
	Context context;
	/**
	 * Result of the constructor: null when the body or its "message" object cannot be parsed,
	 * otherwise set by the early-return branch or by the general bean at the end.
	 */
	NoticeSplBean noticeSplBean;
	/**
	 * Building this object has side effects, such as database and preference writes. context is
	 * assigned first because parse and parseAssignment need it for their DAOs.
	 */
	public ModuleNotiSpl(String body,Context context) {
		this.context=context;
		JSONObject jObj;
		try {
			 // Everything below is read from the "message" key. A malformed body or a missing
			 // "message" or "category" throws to the outermost catch and leaves noticeSplBean
			 // null.
			 jObj=new JSONObject(body).getJSONObject("message");
			 String str=jObj.getString("category");
			 JSONObject obj_temp=null;
			 NoticeBean1 noticenBean=null;
			 AssignmentBean assignmentBean=null;
			 SuggestionBean suggestionBean=null;
			 // These stay null unless their own category branch fills them, so the general bean
			 // carries nulls for every part its category does not use.
			 List<AssignmentGCMBean> assignmentGCMlist=null;List<NoticeDetailGCMBean> noticeGCMlist=null;
			 try {
				 if (str.equals("Notice")) {
						obj_temp=jObj.getJSONObject("NM");
						noticenBean=parse(obj_temp);
						// A missing or malformed "nmd" array loses only the target list. The
						// notice is already stored by parse and still reaches the bean.
						try {
							noticeGCMlist=parseNoticeGCM(jObj.getJSONArray("nmd"));
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					} else if (str.equals("Assignment")) {
						obj_temp=jObj.getJSONObject("Assignment1");
						assignmentBean=parseAssignment(obj_temp);
						try {
							// As with "nmd", a bad "asd" array leaves assignmentGCMlist null
							// without dropping the parsed assignment.
							assignmentGCMlist=parseAssignmentGCM(jObj.getJSONArray("asd"));
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}else if (str.equals("Suggestion")) {
						obj_temp=jObj.getJSONObject("suggestion");
						suggestionBean=new ModuleCommunication(context).parseSuggestionObject(obj_temp);
					} else if (str.equals("ServerConfigue")) {
						// commit writes synchronously, so the stored text is in place before the
						// notification is raised. This branch does not return, so it falls through
						// to the general bean.
						SharedPreferences preferences=context.getSharedPreferences("ServerConfigue", 0);
						preferences.edit().putString("ServerConfigue", jObj.getJSONObject("ServerConfigue").toString()).commit();
						ServerPop.notify(context, jObj.getJSONObject("ServerConfigue").toString(),547);
					} else if (str.equals("Event")) {
						// Each lightweight branch returns early. This skips the "absent" lookup
						// and the general bean, so only GeneralId, category and GeneralName are
						// set.
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=jObj.getInt("GeneralId");
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Album")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=jObj.getInt("GeneralId");
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verify")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=jObj.getInt("GeneralId");
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verify_Success")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=jObj.getInt("GeneralId");
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verification_Notice")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						// These verification and leave kinds use a fixed id from the code instead
						// of reading GeneralId, so their payload needs only GeneralName.
						noticeSplBean.GeneralId=-22;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verification_Assignment")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-11;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verification_Result_Assignment")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-33;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("Verification_Result_Notice")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-44;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					} else if (str.equals("leaveResponse")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-45;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					}else if (str.equals("leaveRequest")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-46;
						noticeSplBean.category=str;
						noticeSplBean.GeneralName=jObj.getString("GeneralName");
						return;
					}else if (str.equals("Bulk-Assignment")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-47;
						noticeSplBean.category=str;
						// Bulk-Assignment reads nothing beyond the category. Its name is the
						// literal text.
						noticeSplBean.GeneralName="Bulk-Assignment";
						return;
					}else if (str.equals("BioAttendance")) {
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=jObj.getInt("GeneralId");
						noticeSplBean.category="BioAttendance";
						// BioAttendance takes its name from "generalMessage" rather than
						// "GeneralName".
						noticeSplBean.GeneralName=jObj.getString("generalMessage");
						return;
					}
				} catch (Exception e) {
			}
			// Any other category, or a failure above, ends up in a general bean
			String ds=null;
			// "absent" is optional. When it is missing, ds stays null and is passed as such.
			try {
				ds=jObj.getString("absent");
			} catch (Exception e) {
			}
			// For example, a Notice whose "nmd" is missing yields a bean with noticenBean set and
			// noticeGCMlist null. An exception part-way through a lightweight branch lands here as
			// well, and the bean built here replaces the partly filled one.
			noticeSplBean=new NoticeSplBean(str,ds,noticenBean,assignmentBean,suggestionBean,assignmentGCMlist,noticeGCMlist);
		} catch (Exception e2) {
		}
	}

	/**
	 * Maps each "asd" element to an AssignmentGCMBean in array order, and an empty array gives an
	 * empty list. Every key is required, so one missing field throws and the caller discards the
	 * whole list.
	 */
	private List<AssignmentGCMBean> parseAssignmentGCM(JSONArray jsonArray) throws JSONException {
		List<AssignmentGCMBean> assignmentlist=new ArrayList<>();
		for (int j = 0; j < jsonArray.length(); j++) {
			AssignmentGCMBean bean=new AssignmentGCMBean();
			JSONObject jObj=jsonArray.getJSONObject(j);
			bean.divisionName=jObj.getString("Division");
			bean.standardId=jObj.getInt("StandardId");
			bean.standardName=jObj.getString("StandardName");
			bean.streamId=jObj.getInt("StreamId");
			bean.streamName=jObj.getString("StreamName");
			bean.batch=jObj.getString("Batch");
			assignmentlist.add(bean);
		}
		return assignmentlist;
	}

	/**
	 * Maps each "nmd" element to a NoticeDetailGCMBean. Division, names, ids and the three id
	 * strings are required.
	 */
	private List<NoticeDetailGCMBean> parseNoticeGCM(JSONArray jsonArray) throws JSONException {
		List<NoticeDetailGCMBean> assignmentlist=new ArrayList<>();
		for (int j = 0; j < jsonArray.length(); j++) {
			NoticeDetailGCMBean bean=new NoticeDetailGCMBean();
			JSONObject jObj=jsonArray.getJSONObject(j);
			bean.division=jObj.getString("Division");
			bean.standardName=jObj.getString("StandardName");
			bean.streamName=jObj.getString("StreamName");
			bean.noticeDetailId=jObj.getLong("NoticeDetailId");
			bean.noticeId=jObj.getLong("NoticeId");
			// StandardId and StreamId share one try, so a missing StandardId also skips a StreamId
			// that is present. Both then keep the bean's defaults.
			try {
				bean.standardId=jObj.getInt("StandardId");
				bean.streamId=jObj.getInt("StreamId");
			} catch (Exception e) {
			}
			bean.studentMainIds=jObj.getString("StudentMainIds");
			bean.departmentIds=jObj.getString("DepartmentIds");
			bean.employeeIds=jObj.getString("EmployeeIds");
			try {
				bean.instituteId=jObj.getInt("InstituteId");
			} catch (Exception e) {
			}
			assignmentlist.add(bean);
		}
		return assignmentlist;
	}

	public NoticeSplBean getNoticeSplBean()
	{
		return noticeSplBean;
	}
	
	/**
	 * Reads a notice object, replaces its local row through ItemDAONotice, and returns a summary
	 * bean. Required keys throw JSONException up to the constructor. Only NoticeCategoryId,
	 * SequenceNo, ChangedDate, NoticeCategory and Rate/Rating have fallbacks.
	 */
	public NoticeBean1 parse(JSONObject jsonObject1) throws JSONException {
		int NoticeId=jsonObject1.getInt("NoticeId");
		int NoticeCategoryId=0;try {
			NoticeCategoryId=jsonObject1.getInt("NoticeCategoryId");
		} catch (Exception e2) {
		}
		String Topic=jsonObject1.getString("Topic");
		// Removes backslashes, slashes, "Date" and parentheses so only digits remain. For example,
		// "/Date(1500000000000)/" becomes 1500000000000.
		long PublishingDate=Long.parseLong(jsonObject1.getString("PublishingDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
		long ExpiryDate=Long.parseLong(jsonObject1.getString("ExpiryDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
		String Importance=jsonObject1.getString("Importance");
		String Attachment=jsonObject1.getString("Attachment");
		int SequenceNo=0;try {
			SequenceNo=jsonObject1.getInt("SequenceNo");
		} catch (Exception e1) {
		}
		String Status=jsonObject1.getString("Status");
		String Notice1=jsonObject1.getString("Notice");
		int InstituteId=jsonObject1.getInt("InstituteId");
		String YearId=jsonObject1.getString("YearId");
		// Turns each "ud0099" marker in the topic and the body back into a double quote.
		try {
			Topic=Topic.replace("ud0099", "\"");
		} catch (Exception e) {
		}
		try {
			Notice1=Notice1.replace("ud0099", "\"");
		} catch (Exception e) {
		}

		String DisplayToStudent=jsonObject1.getString("DisplayToStudent");
		String DisplayToStreamStandardDivision=""+jsonObject1.getString("DisplayToStreamStandardDivision");
		String DisplayToDepartment=""+jsonObject1.getString("DisplayToDepartment");
		String DisplayToInstitute=""+jsonObject1.getString("DisplayToInstitute");
		String DisplayToEmployee=""+jsonObject1.getString("DisplayToEmployee");
		String DisplayToParent=""+jsonObject1.getString("DisplayToParent");
		String DisplayToStreamIds=""+jsonObject1.getString("DisplayToStreamIds");
		String DisplayToStandardIds=""+jsonObject1.getString("DisplayToStandardIds");
		String DisplayToDivisions=""+jsonObject1.getString("DisplayToDivisions");
		String DisplayToDepartmentIds=""+jsonObject1.getString("DisplayToDepartmentIds");
		String DisplayToInstituteIds=""+jsonObject1.getString("DisplayToInstituteIds");
		String DisplayToEmployeeIds=""+jsonObject1.getString("DisplayToEmployeeIds");
		String DisplayToStudentIds=""+jsonObject1.getString("DisplayToStudentIds");
		String DisplayToParentIds=""+jsonObject1.getString("DisplayToParentIds");
		String EnteredBy=""+jsonObject1.getString("EnteredBy");
		String ChangedBy=""+jsonObject1.getString("ChangedBy");
		long ChangedDate=0;
		// A JSON null reads here as the text "null", and that case leaves ChangedDate at 0.
		if(jsonObject1.getString("ChangedDate")!=null&&!jsonObject1.getString("ChangedDate").equals("null"))
			ChangedDate=Long.parseLong(jsonObject1.getString("ChangedDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
		String DeleteStatus=""+jsonObject1.getString("DeleteStatus");
		// isNull is true both for a missing key and for a JSON null, and either case gives an
		// empty category.
		String NoticeCategory=(!jsonObject1.isNull("NoticeCategory"))?(""+jsonObject1.getString("NoticeCategory")):"";
		int Rate=0;
		long rating = 0;
		// Rate and Rating share one try. A missing Rate leaves both at 0, while a missing Rating
		// keeps the Rate already read.
		try {
			Rate=jsonObject1.getInt("Rate");
			rating= jsonObject1.getLong("Rating");
		} catch (Exception e) {e.printStackTrace();}
		ItemDAONotice itemDAONotice=new ItemDAONotice(context);
		// The local status is read before the row is deleted, so it is carried into the new row
		// and the bean. Reading it after the delete would lose it.
		String NoticeStatus=itemDAONotice.getNoticeStatus(NoticeId);
		itemDAONotice.deleteRecord(NoticeId);
		itemDAONotice.insertRecord(NoticeId, NoticeCategoryId, Topic, PublishingDate,
				ExpiryDate, Importance,Attachment , SequenceNo, Status, Notice1, InstituteId, YearId, DisplayToStudent, DisplayToStreamStandardDivision, DisplayToDepartment, DisplayToInstitute, DisplayToEmployee, DisplayToParent, DisplayToStreamIds, DisplayToStandardIds, DisplayToDivisions, DisplayToDepartmentIds, DisplayToInstituteIds, DisplayToEmployeeIds, DisplayToParentIds, EnteredBy, 0, ChangedBy, ChangedDate, DeleteStatus,NoticeCategory, NoticeStatus,DisplayToStudentIds, Rate,rating);
		// The numeric dates and the sequence number are handed to the bean as decimal strings.
		NoticeBean1 noticeBean1=new NoticeBean1(NoticeId, Topic, NoticeCategory, ""+PublishingDate, ""+ExpiryDate,Importance,Status, Attachment, ""+SequenceNo, Notice1,NoticeStatus);
		noticeBean1.EnteredBy=EnteredBy;
		noticeBean1.InstituteId=InstituteId;
		return noticeBean1;
	}

	/**
	 * Never throws. A missing AssignmentMasterId or InstituteId returns null, and most other
	 * fields fall back to defaults.
	 */
	public AssignmentBean parseAssignment(JSONObject jobj) {
		AssignmentBean bean=null;
		int AssignmentMasterId;
		int AssignmentNo=0;
		int StreamId=0;
		int StandardId=0;
		int SemesterId=0;
		try {
			AssignmentMasterId=jobj.getInt("AssignmentMasterId");
			try {
				AssignmentNo=jobj.getInt("AssignmentNo");
			} catch (Exception e) {
			}
			int InstituteId=0;
			try {
				StreamId=jobj.getInt("StreamId");
			} catch (Exception e) {
			}
			try {
				StandardId=jobj.getInt("StandardId");
			} catch (Exception e) {
			}
			try {
				SemesterId=jobj.getInt("SemesterId");
			} catch (Exception e) {
			}
			InstituteId=jobj.getInt("InstituteId");
			String AssignmentName= null,Division="",Batch="",TopicName="",AssignmentDatail= null,AssignmentFormat="",AssignmentSample="",EmployeeName="",SubjectName="",SubSubjectName="",EnterBy="",ChangedBy="",DeleteStatus="";
			long AssignmentDate=0,SubmissionDate=0,EnterDate=0,ChangedDate=0;
			// The text fields share one try, and the first missing key stops the rest. For
			// example, a missing TopicName leaves AssignmentDatail null, later fields "", and the
			// "ud0099" markers in AssignmentName unreplaced.
			float Marks=0;try {
				AssignmentName=jobj.getString("AssignmentName");
				Division=jobj.getString("Division");
				Batch=jobj.getString("Batch");
				TopicName=jobj.getString("TopicName");
				AssignmentDatail=jobj.getString("AssignmentDatail");
				AssignmentDatail=AssignmentDatail.replace("ud0099", "\"");
				AssignmentName=AssignmentName.replace("ud0099", "\"");
				TopicName=TopicName.replace("ud0099", "\"");
				AssignmentFormat=jobj.getString("AssignmentFormate");
				AssignmentSample=jobj.getString("AssignmentSample");
				EmployeeName=jobj.getString("EmployeeName");
				SubjectName=jobj.getString("SubjectName");
				SubSubjectName=jobj.getString("SubSubjectName");
				EnterBy=jobj.getString("EnterBy");
				ChangedBy=jobj.getString("ChangedBy");
				DeleteStatus=jobj.getString("DeleteStatus");
			} catch (Exception e1) {
			}
			try {
				Marks=(float) jobj.getDouble("Marks");
			} catch (Exception e) {
			}
			try {
				// The dates use the same stripping as in parse and share one try. A missing or
				// unparsable date leaves it and every later date at 0.
				AssignmentDate=Long.parseLong(jobj.getString("AssignmentDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
				SubmissionDate=Long.parseLong(jobj.getString("SubmissionDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
				EnterDate=Long.parseLong(jobj.getString("EnterDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
				ChangedDate=Long.parseLong(jobj.getString("ChangedDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
			} catch (Exception e1) {
			}
			int Rate=0;
			long ratingCount=0;
			try {
				// As in parse, a missing Rate also skips Rating.
				Rate=jobj.getInt("Rate");
				ratingCount=jobj.getLong("Rating");
			} catch (Exception e) {e.printStackTrace();}
			bean=new AssignmentBean(AssignmentMasterId,AssignmentNo,StreamId,StandardId,SemesterId,InstituteId, AssignmentName, Division, Batch, TopicName, AssignmentDatail, AssignmentFormat, AssignmentSample, EmployeeName, SubjectName, SubSubjectName, EnterBy, ChangedBy, DeleteStatus, "", "", "", AssignmentDate, SubmissionDate, EnterDate, ChangedDate, Marks);
			bean.Rate=Rate;
			bean.RateCount=ratingCount;
			try {
				// The delete-then-insert replaces any stored copy. A database failure is
				// swallowed, and the bean is still returned.
				ItemDAOAssignment itemDAOAssignment=new ItemDAOAssignment(context);
				itemDAOAssignment.deleteRecord(AssignmentMasterId);
				itemDAOAssignment.insertRecord(AssignmentMasterId,AssignmentNo,StreamId,StandardId,SemesterId,InstituteId, AssignmentName, Division, Batch, TopicName, AssignmentDatail, AssignmentFormat, AssignmentSample, EmployeeName, SubjectName, SubSubjectName, EnterBy, ChangedBy, DeleteStatus, "", "", "", AssignmentDate, SubmissionDate, EnterDate, ChangedDate, ""+Marks,Rate,ratingCount);
			} catch (Exception e) {
			}
			return bean;		
		} catch (Exception e) {
		}
		return bean;		
	}
}
