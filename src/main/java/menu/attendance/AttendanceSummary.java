/*
 * A confirmation screen that shows present, absent and total counts plus a date, all passed in as
 * extras, and returns the user's choices to the calling activity. Pressing button1 sets RESULT_OK
 * with Key "Confirm", and Key1 and KeySMS set to 1 or 0 from the two checkboxes. The SMS checkbox
 * is offered only when ItemDAOMobMenu reports the SMS menu present and the first checkbox is
 * ticked. Leaving by the back arrow sets no result.
 */
package menu.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import databases.ItemDAOMobMenu;

public class AttendanceSummary extends AppCompatActivity implements View.OnClickListener {

	TextView textPcount,textAcount,texttot,textdate;
	Button b1;
	CheckBox ch,chSMS;
	/**
	 * This total is read from the extras, and a value of zero closes the screen right after setup.
	 */
	int TotalCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendancesummary);
		
		textdate = (TextView)findViewById(R.id.textdate);			
		textPcount=(TextView)findViewById(R.id.textPcount);
		textAcount=(TextView)findViewById(R.id.textAcount);
		texttot=(TextView)findViewById(R.id.texttot);
		
		b1=(Button)findViewById(R.id.button1);
		b1.setOnClickListener(this);
		
		ch = (CheckBox)findViewById(R.id.checkBox);
		chSMS = (CheckBox)findViewById(R.id.chSMS);
		                   
		ch.setText(Common.getLangString(ch.getText().toString()));
		chSMS.setText(Common.getLangString(chSMS.getText().toString()));
		b1.setText(Common.getLangString(b1.getText().toString()));
	
		TextView textView1 = (TextView)findViewById(R.id.textView2);
		TextView textView2 = (TextView)findViewById(R.id.textView3);
		TextView textView3 = (TextView)findViewById(R.id.textView4);
		TextView textView4 = (TextView)findViewById(R.id.textView1);
		
		textView1.setText(Common.getLangString(textView1.getText().toString()));
		textView2.setText(Common.getLangString(textView2.getText().toString()));
		textView3.setText(Common.getLangString(textView3.getText().toString()));
		textView4.setText(Common.getLangString(textView4.getText().toString()));

		// INVISIBLE keeps the checkbox's layout space, so the screen does not shift when it
		// appears.
		chSMS.setVisibility(View.INVISIBLE);
		if(new ItemDAOMobMenu(this).isSendSMSMenuPresent()){
		
			 ch.setOnCheckedChangeListener(
			  new CompoundButton.OnCheckedChangeListener(){
			   @Override
			   public void onCheckedChanged(CompoundButton buttonView,
			     boolean isChecked) {

			    // Clearing chSMS on every toggle means the SMS choice must be made again each time
			    // ch is ticked, and it stays off while ch is off.
			    chSMS.setChecked(false);
			    if (isChecked) {
				  	chSMS.setVisibility(View.VISIBLE);
			    } else{
			    	 chSMS.setVisibility(View.INVISIBLE);
			    }
			   }
			  });
		    
		}
		
		// getInt returns 0 for a missing key, so absent extras show zeros and lead to the
		// TotalCount check closing the screen.
		int yy = getIntent().getExtras().getInt("PresentCount");
		int nn = getIntent().getExtras().getInt("AbsentCount");
		TotalCount = getIntent().getExtras().getInt("TotalCount");
		String date = getIntent().getExtras().getString("Date");
		
		textdate.setText(date);
		textPcount.setText(""+yy);
		textAcount.setText(""+nn);
		texttot.setText(""+TotalCount);
		
		
		
		Toolbar mToolbar = (Toolbar) findViewById(R.id.include1);
		   setSupportActionBar(mToolbar);
		   mToolbar.setNavigationIcon(R.drawable.ic_backwhite);
		  
		 mToolbar.setTitle(Common.getLangString("Attendance Summary"));
		     
		 getSupportActionBar().setTitle(Common.getLangString("Attendance Summary"));
		
		// Closing here sets no result, so the caller receives RESULT_CANCELED.
		if(TotalCount==0){
			finish();
			return;
		}
		
		
		 // For these two institute ids ch starts ticked; when the listener above is registered,
		 // setChecked fires it, so chSMS is cleared and made visible.
		 if(Common.getInstituteId(AttendanceSummary.this)==1776 || Common.getInstituteId(AttendanceSummary.this)==1777){
  		   ch.setChecked(true);
  		   if(new ItemDAOMobMenu(this).isSendSMSMenuPresent())
  		   chSMS.setVisibility(View.VISIBLE);
  	   }
		  
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==b1.getId()){
			
			Intent i = new Intent();
			i.putExtra("Key", "Confirm");
			if(ch.isChecked())
				i.putExtra("Key1", 1);
			else
				i.putExtra("Key1", 0);
			
			if(chSMS.isChecked())
				i.putExtra("KeySMS", 1);
			else
				i.putExtra("KeySMS", 0);
			
			
			setResult(RESULT_OK, i);
		finish();
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 if(item.getItemId() == android.R.id.home) onBackPressed();
	        
		 return super.onOptionsItemSelected(item);
		
	}

}
