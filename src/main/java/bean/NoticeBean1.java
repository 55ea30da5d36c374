/*
 * Public-field record of a notice, built by a constructor that sets the id, topic, category,
 * dates, importance, status, attachment, sequence number, body and read value; it implements
 * AdvertiseInterface with an empty onReceive.
 */
package bean;

import common.AdvertiseInterface;

public class NoticeBean1 implements AdvertiseInterface{
	public int NoticeId;
	public String Topic,NoticeCategory;
	public String PublishingDate;
	public String ExpiryDate;
	public String Importance;
	public String Status,Attachment;
	public String SequenceNo,Notice;
	public int InstituteId;
	public String EnteredBy,DisplayToStudentIds;
	public int Rate;
	public long RateCount;
	public String read;
	/**
	 * InstituteId, EnteredBy, DisplayToStudentIds, Rate and RateCount are not parameters, so they
	 * stay 0 or null until assigned directly.
	 */
	public NoticeBean1(int NoticeId,String Topic,String NoticeCategory,String PublishingDate,
			String ExpiryDate,String Importance,String Status,String Attachment,String SequenceNo,String Notice,String read){
		this.NoticeId=NoticeId;
		this.Topic=Topic;
		this.NoticeCategory=NoticeCategory;
		this.PublishingDate=PublishingDate;
		this.ExpiryDate=ExpiryDate;
		this.Importance=Importance;
		this.Status=Status;
		this.Attachment=Attachment;
		this.SequenceNo=SequenceNo;
		this.Notice=Notice;
		this.read=read;
	}
	@Override
	public void onReceive() {
		
	}
}
