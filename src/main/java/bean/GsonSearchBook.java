/*
 * Public-field record for one library book search result; parseString builds a new instance from a
 * JSON string through Gson and leaves the instance it is called on unchanged.
 */
package bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class GsonSearchBook {
	public String SearchKeyword;
	public String Totalcnt;
	public String IsAccessionIssued;
	public int BookTitleID;
	public String SubjectName;
	public String AccessionNo;
	public int PublisherID;
	public String PublisherName;
	public String DepartmentName;
	public String RegisterName;
	public String IssuedOf;
	public String Available;
	public String AuthorName;
	public String AuthorID1;
	public String AuthorID2;
	public String AuthorID3;
	public String AuthorType;
	public String BookName;
	public String Auther2;
	public String Auther3;
	/**
	 * Encodes the text as UTF-8 bytes and wraps them in a UTF-8 reader for Gson; a null argument
	 * throws NullPointerException at getBytes, and keys fill fields only on an exact name match.
	 */
	public GsonSearchBook parseString(String json){
		Gson gson = new Gson();
		InputStreamReader inputStreamreader = null;
		ByteArrayInputStream bis = null;
		try {
			bis = new ByteArrayInputStream(json.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			inputStreamreader = new InputStreamReader(bis, "UtF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		new JsonReader(inputStreamreader);
		return gson.fromJson(inputStreamreader,GsonSearchBook.class);
	}
	/**
	 * Gives the book name, or null if BookName was never set.
	 */
	@Override
	public String toString(){
		return this.BookName;
	}
}
