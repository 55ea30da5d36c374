/*
 * Shows one test question, with its marks, media and numbered answers, and lets the user delete
 * it. onCreate calls getQuestionDeatils, which sends the details request; every server reply comes
 * back through onComplete, which uses the request type to choose a branch. Confirming the delete
 * menu action shows a timed progress dialog and sends the delete request (type 2). Its reply
 * starts the question list, finishes this screen and then sends a total-marks update for the topic
 * saved in preferences (type 101). Each ExoPlayer built while parsing is kept in mediaPlayers so
 * that onDestroy can release it.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class QuestionDeatilsToDeleteActivity extends AppCompatActivity implements DownloadUtility {
    TextView textViewsetQNumber,textViewQuestiondeatils,ans,textViewAnswerId,textViewAnswers,textViewDispMarks, textViewCorrectAnswer;
    LinearLayout linearLayoutsetAnswers;
    String AnswerurlPath,QuestionUrlPath;
    int questionId,TopicId;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    SimpleExoPlayer exoPlayerforQuestion, exoPlayerforAnswer;
    SimpleExoPlayerView exoPlayerViewforQuestion,exoPlayerViewforAnswer;
    ImageView imageViewForQ,imageViewForAnswer;
    /**
     * Collects every player created in onComplete, because exoPlayerforQuestion and
     * exoPlayerforAnswer are overwritten for each item. onDestroy releases the players in this
     * list.
     */
    private final List<SimpleExoPlayer> mediaPlayers = new ArrayList<>();
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        // Inflates the delete menu, whose actionDelete item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_delete,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.actionDelete:
                // Nothing is deleted until the user taps Yes. No passes a null listener, so it
                // only closes the dialog.
                AlertDialog.Builder builder= new AlertDialog.Builder(this);
                builder.setTitle("Delete Test");
                builder.setMessage("Do you want to delete this Question ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner is shown before the request goes out. The type-2 branch of
                        // onComplete dismisses it, and the timer thread in setProgressDialog
                        // dismisses it after 10 seconds.
                        setProgressDialog();
                    deletequestionInList();

                    }
                });
                builder.setNegativeButton("No",null);
                builder.show();
                // After break, control falls through to the home check below and then to super.
                // The dialog has already been shown by this point.
                break;
            case android.R.id.home:
                break;
            // Any other item is reported as handled without calling super.
            default:
                return true;
        }
        // Only the home case reaches this with a home id, so back navigation runs only for the up
        // arrow.
        if (item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_deatils_to_delete);

        textViewQuestiondeatils = findViewById(R.id.tvDisplayQuestionToDelete);
        textViewDispMarks =  findViewById(R.id.tvDispQuestionMarks);
        linearLayoutsetAnswers =  findViewById(R.id.linearLayoutAddAnswers);
        textViewsetQNumber = findViewById(R.id.tvsetQNumber);
        ans = findViewById(R.id.tv_ans);
        // Both media views start hidden. The question's view is shown only if onComplete finds an
        // image, audio or video URL for the question.
        exoPlayerViewforQuestion = (SimpleExoPlayerView) findViewById(R.id.simpleExoPlayerViewForQ);
        exoPlayerViewforQuestion.setVisibility(View.GONE);
        imageViewForQ = findViewById(R.id.imageViewForQ);
        imageViewForQ.setVisibility(View.GONE);
        toolbar = findViewById( R.id.toolbarListActivity );
        setSupportActionBar( toolbar );
        // Shows the up arrow on the toolbar. Its clicks go to the listener registered below.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );

        // Registered after setSupportActionBar so that it takes over the toolbar's navigation
        // icon. It opens the question list and finishes this screen instead of going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),QuestionListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Loading starts on each creation. The reply fills the views found above, so they must
        // already be assigned.
        getQuestionDeatils();


    }
    /**
     * Builds the details URL from questionId, the institute id and the year id. It starts the
     * request tagged with type 1, which onComplete uses to select the parsing branch.
     */
    public void getQuestionDeatils(){

        //get going qid from display question

        Bundle bundle=getIntent().getExtras();
        // Without extras, questionId keeps its default of 0 and is still sent in the URL.
        if (bundle!=null){
            questionId=bundle.getInt("QuestionId");
        }
        String URL = Common.Entryurl + "GetQuestionDetailsOfTestForDelete?QuestionId=" + questionId + "&InstituteId=" + Common.getInstituteId(this)
                + "&YearId=" + Common.getYearId(this);
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, false, URL, "", 1, this);
        asyncUtilities.execute();
    }
    @Override
    public void onComplete(String result,int requestType,int responseCode) {
        // Replies with any status other than 200 are ignored for every request type, so the user
        // sees nothing in that case.
        if (responseCode==200) {
            if (requestType == 1) {
                try {
                    // Expects an array of objects, each holding a "Qustion" object and an
                    // "AnswerList" array. The question text and marks shown are those of the last
                    // element, but the answers of every element are appended to the list.
                    JSONArray jsonArray = new JSONArray(result);
                    int i;
                    // Kept outside the loop, so if Marks or CorrectAnswerId is missing, the value
                    // from an earlier element (or 0) is used.
                    int correctAnswerId = 0;
                    int marks = 0;
                    for (i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject object1 = object.getJSONObject("Qustion");

                        // The value is discarded, but getInt still throws if QuestionId is missing
                        // or not numeric. That sends the whole reply to the outer catch.
                        object1.getInt("QuestionId");
                        String Q = object1.getString("Questions");
                        String type = object1.getString("QuestionType");

                        QuestionUrlPath = object1.getString("QuestionUrl");

                        //set image from server
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("image")){
                            imageViewForQ.setVisibility(View.VISIBLE);
                            exoPlayerViewforQuestion.setVisibility(View.GONE);
                            Picasso.get().load(QuestionUrlPath).placeholder(R.drawable.loading1).into(imageViewForQ);
                        }
                        //setvideo and audio to exo player
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("audio")){
                            exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                            imageViewForQ.setVisibility(View.GONE);
                            // Creates a player with an adaptive track selector and an HTTP source
                            // using the user agent "exoplayer_video", then prepares it. prepare
                            // starts loading the media, and this code does not set playWhenReady.
                            DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
                            exoPlayerforQuestion= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
                            mediaPlayers.add(exoPlayerforQuestion);
                            Uri videoUri= Uri.parse(QuestionUrlPath);
                            DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
                            ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
                            MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
                            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
                            exoPlayerforQuestion.prepare(videoSource);
                        }
                        // The video setup repeats the audio setup, because both kinds play in the
                        // same ExoPlayer view.
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("video")){
                            exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                            imageViewForQ.setVisibility(View.GONE);
                            DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
                            exoPlayerforQuestion= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
                            mediaPlayers.add(exoPlayerforQuestion);
                            Uri videoUri= Uri.parse(QuestionUrlPath);
                            DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
                            ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
                            MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
                            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
                            exoPlayerforQuestion.prepare(videoSource);
                        }
                        // The tv_ans label appears only for MCQ questions. The answer rows below
                        // are added for every type.
                        if (type.equalsIgnoreCase("MCQ")) {

                            ans.setVisibility(View.VISIBLE);

                        } else {

                            ans.setVisibility(View.GONE);

                        }
                        // Marks is read before CorrectAnswerId. If Marks is absent, the exception
                        // skips the second read as well, and both keep their previous values.
                        try {
                            marks = object1.getInt("Marks");
                            correctAnswerId = object1.getInt("CorrectAnswerId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        textViewDispMarks.setText(String.valueOf(marks));

                        textViewQuestiondeatils.setText(Q);

                        // Each answer object needs AnswerId, Answers and UploadFile. A missing key
                        // stops parsing at that answer, and rows already added stay on screen.
                        JSONArray AnswerList = object.getJSONArray("AnswerList");
                        for (int a = 0; a < AnswerList.length(); a++) {

                            JSONObject object2 = AnswerList.getJSONObject(a);
                            int AId = object2.getInt("AnswerId");
                            String Acat = object2.getString("Answers");
                            // The field is overwritten for each answer, so after the loop it holds
                            // the last answer's file URL. setVidioToAnswer1 reads it.
                            AnswerurlPath = object2.getString("UploadFile");



                            LayoutInflater layoutInflater = LayoutInflater.from(this);
                            // A fresh row is inflated for each answer. The fields assigned below
                            // always point to the newest row's views.
                            View view = layoutInflater.inflate(R.layout.display_question_answers_inflator, null, false);

                            textViewAnswerId = view.findViewById(R.id.tvdispAnswerId);
                            textViewAnswers = view.findViewById(R.id.tvDisplayAnswer);
                            textViewCorrectAnswer= view.findViewById(R.id.tvCAnswerId);
                            exoPlayerViewforAnswer = (SimpleExoPlayerView) view.findViewById(R.id.simpleExoPlayerViewForAnswer);
                            imageViewForAnswer = view.findViewById(R.id.imageViewForAnswer);
                            // Both media views in the row start hidden, so an answer whose file is
                            // "other" shows only its text.
                            imageViewForAnswer.setVisibility(View.GONE);
                            exoPlayerViewforAnswer.setVisibility(View.GONE);
                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("image")){
                                imageViewForAnswer.setVisibility(View.VISIBLE);
                                exoPlayerViewforAnswer.setVisibility(View.GONE);
                                Picasso.get().load(AnswerurlPath).placeholder(R.drawable.loading1).into(imageViewForAnswer);
                            }
                            //set audio and video to exo player
                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("audio")){
                                exoPlayerViewforAnswer.setVisibility(View.VISIBLE);
                                imageViewForAnswer.setVisibility(View.GONE);
                                DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
                                exoPlayerforAnswer= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
                                mediaPlayers.add(exoPlayerforAnswer);
                                Uri videoUri= Uri.parse(AnswerurlPath);
                                DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
                                ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
                                MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
                                exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
                                exoPlayerforAnswer.prepare(videoSource);
                            }
                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("video")){
                                exoPlayerViewforAnswer.setVisibility(View.VISIBLE);
                                imageViewForAnswer.setVisibility(View.GONE);
                                DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
                                exoPlayerforAnswer= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
                                mediaPlayers.add(exoPlayerforAnswer);
                                Uri videoUri= Uri.parse(AnswerurlPath);
                                DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
                                ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
                                MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
                                exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
                                exoPlayerforAnswer.prepare(videoSource);
                            }

                            // Numbers the rows from 1 by position, e.g. a = 0 gives "1." and a = 2
                            // gives "3.", whatever the server's AnswerId is.
                            textViewAnswerId.setText((a + 1) + ".");
                            textViewAnswers.setText(Acat);
                            // The answer id goes into the tag and is parsed back for the
                            // comparison. For example, tag 57 against correctAnswerId 57 shows the
                            // tick. When correctAnswerId stayed 0, only an answer with id 0 would
                            // be ticked.
                            textViewCorrectAnswer.setTag(AId);
                            if (Integer.parseInt(String.valueOf(textViewCorrectAnswer.getTag()))== correctAnswerId){
                                textViewCorrectAnswer.setText("✓");
                            }
                            linearLayoutsetAnswers.addView(view);
                        }

                    }

                } catch (Exception e) {
                    // Any JSON, parse or view error ends parsing of the remaining items and shows
                    // the exception text in a toast.
                    Log.e("", e.toString());
                    Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestType == 2) {
                try {

                    JSONArray jsonArray=new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);

                        // The status value is not used, but getString throws if DeleteStatus is
                        // absent. That skips the success path and shows "Not Successfull" instead.
                        object.getString("DeleteStatus");
                        Toast.makeText(getApplicationContext(),"Deleted Successfull",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(),QuestionListActivity.class);
                        startActivity(intent);
                        // Dismisses the dialog shown by setProgressDialog before its 10-second
                        // timer would.
                        progressDialog.dismiss();
                        // finish only schedules this activity's closing. The code below still runs
                        // and sends the marks update.
                        finish();
                      // Reads TopicId from the preferences file of the same name, defaulting to 0
                      // when it was never stored.
                      SharedPreferences sharedPreferences = getSharedPreferences("TopicId",MODE_PRIVATE);
                        TopicId  = sharedPreferences.getInt("TopicId",0);

                        String URL = Common.Entryurl + "UpdateTotalMarksInTestMaster?"
                                + "InstituteId=" + Common.getInstituteId(getApplicationContext())+
                                "&AcademicYearId=" + Common.getYearId(getApplicationContext())+
                                "&TopicId=" + TopicId ;
                        // Type 101 routes the reply to the branch below, which parses it but does
                        // not act on it.
                        AsyncUtilities asyncUtilities = new AsyncUtilities(this, false, URL, "", 101, this);
                        asyncUtilities.execute();

                    }
                }catch (Exception e){

                    Toast.makeText(this,"Not Successfull   "+e,Toast.LENGTH_LONG).show();
                    Log.e("Error",""+e);
                }

            }

            if (requestType == 101) {
                // Stays null when the reply is not a JSON array, so the loop is skipped. Element
                // errors are only printed, and nothing reaches the user.
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
        }

    }

    public void deletequestionInList(){

        // Uses the questionId set in getQuestionDeatils. Its reply arrives in onComplete as
        // request type 2.
        String url=Common.Entryurl+"deleteQuestioninQuestionMaster?QuestionId="+questionId+"&InstituteId="+Common.getInstituteId(getApplicationContext())+
                "&YearId="+Common.getYearId(getApplicationContext());
        AsyncUtilities asyncUtilities=new AsyncUtilities(this,false,url,"",2,this);
        asyncUtilities.execute();
    }
    /**
     * Shows a spinner that back-press cannot cancel. A background thread dismisses it after 10
     * seconds even if no reply has arrived. setMax has no visible effect in spinner style.
     */
    public void setProgressDialog(){
        progressDialog=new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();

    }
    //get extension of Q and answers
    public String getFileExtension(String eString){
        String fileName=eString;
        int lastposition=fileName.lastIndexOf(".");
        String extension="";
        if (lastposition>0){
            extension=fileName.substring(lastposition+1).toLowerCase();
        }

        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")){
            return "image";
        }

        else  //audio formats
            if (extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wma")
                    || extension.equalsIgnoreCase("wav") || extension.equalsIgnoreCase("mp2") || extension.equalsIgnoreCase("aac")
                    || extension.equalsIgnoreCase("ac3") || extension.equalsIgnoreCase("au") || extension.equalsIgnoreCase("flac") )
            {
                return "audio";

            }

            else
                //extra video formats
                if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("m4a")
                        || extension.equalsIgnoreCase("aac") || extension.equalsIgnoreCase("ts") )
                {
                    return "video";

                }

                else
                {
                    return "other";
                }
    }

    /**
     * Shows a back-cancelable dialog, builds the question player through setVidioToExoPlayer on
     * the background thread, then dismisses the dialog and logs the fixed result string.
     */
    public class QuestionVideoUpload1 extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            setVidioToExoPlayer();
            return "Exucuted";
        }

        @Override
        protected void onPostExecute(String data) {
            Log.d("data",""+data.toString());
            progressDialog.dismiss();
        }
    }
    //load the question media into its exo player, repeating
    public void setVidioToExoPlayer(){
        try {
            DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
            exoPlayerforQuestion= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            Uri videoUri= Uri.parse(QuestionUrlPath);
            DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
            MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
            exoPlayerforQuestion.prepare(videoSource);
            exoPlayerforQuestion.setRepeatMode(Player.REPEAT_MODE_ALL);
        }catch (Exception e){
            Log.e("",""+e.toString());
        }
    }

        /**
         * Mirrors QuestionVideoUpload1 for the answer player, and closes its dialog with cancel
         * rather than dismiss.
         */
        public class Answer1VideoUpload extends AsyncTask<String,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog= new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                setVidioToAnswer1();
                return "Exucuted";
            }

            @Override
            protected void onPostExecute(String data) {
                Log.d("data",""+data.toString());
                progressDialog.cancel();
            }
        }

        /**
         * Builds a player for AnswerurlPath, which by now is the last answer's file, and attaches
         * it to the answer view that was assigned last. Failures are only logged.
         */
        public void setVidioToAnswer1(){
        try {
            DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
            exoPlayerforAnswer= ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            Uri videoUri= Uri.parse(AnswerurlPath);
            DataSource.Factory dataFactory= new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
            MediaSource videoSource=new ExtractorMediaSource(videoUri,dataFactory,extractorsFactory,null,null);
            exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
            exoPlayerforAnswer.prepare(videoSource);
        }catch (Exception e){
            Log.e("",""+e.toString());
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Each collected player is released before super.onDestroy. Clearing the list keeps any
        // player from being released twice.
        for (SimpleExoPlayer player : mediaPlayers) {
            player.release();
        }
        mediaPlayers.clear();
        super.onDestroy();
    }
}
