/*
 * Shows the details of one learning-resource topic to a teacher and lets an admin delete it.
 * onCreate binds the views, reads the topic id from the launching intent and asks AsyncUtilities
 * to fetch the topic. Both the fetch and the delete request come back through onComplete, which
 * tells them apart by request type 2 or 1. The fetch reply fills the text fields and sorts the
 * attached file by its extension into image, audio, video or other. That category decides which
 * viewer, player and download buttons appear and what their click handlers do, and a single shared
 * ExoPlayer serves both the audio and the video view until the activity is destroyed.
 */
package menu.learningResources.teacher;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torvanex.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import common.Common;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The activity is handed to AsyncUtilities as its DownloadUtility callback, so every network reply
 * lands in onComplete on this instance.
 */
public class TearcherTopicDetailsActivity_LR extends AppCompatActivity implements DownloadUtility {
    TextView tvTopic,tvTopicDetails,tvLessonNo,tvInstruction,tvStatus,tvLink;
    ImageView iv;
    Button btn_open_file,btn_audio,btn_video,btn_image,iv_download,btnDelete,btnUpdate;
    /**
     * Shared by the audio and the video view: getAudioFile and getVideoFile release any existing
     * instance before creating a new one, and onDestroy releases it for good.
     */
    SimpleExoPlayer player;
    SimpleExoPlayerView simpleExoPlayerView_Video,simpleExoPlayerView_audio;
    LinearLayout pb_ll,ll_link;
    Toolbar toolbar;
    TextView tv_dwnload,tv_link;
    int SubjectId,TopicId;
    /**
     * Filled from the AllowDownload field of the fetch reply; it decides whether the download
     * button is shown for the attached file.
     */
    Boolean allowDownload=false;
    /**
     * Holds the category returned by getFileExtension ("image", "audio", "video" or "other"), so
     * the back handler knows whether a player was started.
     */
    String typeOfFile="";
    public static boolean isOwn=false;
    int RESID;




    /**
     * Order matters here: init must bind the views before the listeners are attached, and TopicId
     * must be read before the fetch URL is built from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearcher_view_lr_details);

        init();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Topic Details"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // isAdmin is a static flag on Chapt_Summary_Activity; only when it is set does this method
        // make the delete button visible.
        if(Chapt_Summary_Activity.isAdmin) {
            btnDelete.setVisibility(View.VISIBLE);
        }


        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTopicRecords();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTopicRecord();
            }
        });


        // The extras bundle must be present; if the intent carried no topicID, Bundle.getInt
        // returns 0 and the fetch asks for topic 0.
        Bundle b=getIntent().getExtras();
        TopicId =b.getInt("topicID");

        // Starts the asynchronous fetch; the screen is filled later in onComplete, not in this
        // method.
        ViewLearningResourceResult();



    }



    /**
     * The toolbar's home arrow behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            // typeOfFile only ever holds one of the string literals returned by getFileExtension,
            // so the == comparison matches the same interned constants; player is non-null in
            // these two cases because the audio and video branches of onComplete create it.
            if(typeOfFile=="audio" || typeOfFile=="video")
            {
                player.stop();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress panel and requests the topic's details; the panel is hidden again in
     * onComplete once the reply is parsed or fails to parse.
     */
    private void ViewLearningResourceResult() {
        pb_ll.setVisibility(View.VISIBLE);
        // TopicId and the institute and academic-year ids from Chapt_Summary_Activity's static
        // fields go into the query string as plain numbers, with no encoding needed.
        String url="http://learning.service.example/learningresource/Service1.svc"
                +"/GetLearningDetailsByTopicId"
                +"?TopicId="+TopicId
                +"&InstituteId="+ Chapt_Summary_Activity.InstituteID
                +"&AcademicYearId="+ Chapt_Summary_Activity.AcadmicYearID;

        // Request type 2 routes the reply to the detail-parsing branch of onComplete.
        new AsyncUtilities(this, false, url,"", 2,this).execute();
    }
    /**
     * Asks for confirmation first, and only the Yes button sends the delete request.
     */
    private void deleteTopicRecords() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Delete?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Same service and query parameters as the fetch, but aimed at the delete
                        // operation.
                        String url = "http://learning.service.example/learningresource/Service1.svc" +
                                "/DeleteLearningResourceRecord" +
                                "?TopicId=" + TopicId +
                                "&InstituteId=" + Chapt_Summary_Activity.InstituteID +
                                "&AcademicYearId=" + Chapt_Summary_Activity.AcadmicYearID ;

                        // Request type 1 routes the reply to the branch of onComplete that
                        // confirms the deletion and returns to the chapter summary.
                        new AsyncUtilities(TearcherTopicDetailsActivity_LR.this, false, url, "", 1, TearcherTopicDetailsActivity_LR.this).execute();

                    }});

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();



    }

    /**
     * Called by the update button's listener; the body is empty, so a tap does nothing.
     */
    private void updateTopicRecord() {
    }

    /**
     * Binds the layout's widgets to the fields; it must run after setContentView, or every lookup
     * returns null.
     */
    private void init(){
        tvTopic=(TextView)findViewById(R.id.tv_view_learningres_topic);
        tvTopicDetails=(TextView)findViewById(R.id.tv_view_learningres_topic_details);
        tvLessonNo=(TextView)findViewById(R.id.tv_view_learningres_lesson_no);
        tvInstruction=(TextView)findViewById(R.id.tv_view_learningres_instruction);
        tvStatus=(TextView)findViewById(R.id.tv_view_learningres_status);
        pb_ll=(LinearLayout)findViewById(R.id.ll_show_pb_on_learning);
        iv=(ImageView)findViewById(R.id.iv_view_learning_resource_image);
        btn_open_file=(Button)findViewById(R.id.btn_view_learning_resource_open);
        simpleExoPlayerView_audio=(SimpleExoPlayerView)findViewById(R.id.exoplayer_learning_audio);
        simpleExoPlayerView_Video=(SimpleExoPlayerView)findViewById(R.id.exoplayer_learning_video);
        btn_image=(Button)findViewById(R.id.btn_image);
        iv_download=(Button) findViewById(R.id.btn_download_file);
        tv_dwnload=(TextView)findViewById(R.id.tv_view_download);
        tv_link=(TextView)findViewById(R.id.tv_view_learningres_link);
        ll_link=(LinearLayout)findViewById(R.id.ll_link);
        btnDelete=(Button)findViewById(R.id.btn_delete_topic);
        btnUpdate=(Button)findViewById(R.id.btn_Update_topic);

    }



    /**
     * reqType tells which request this reply belongs to, and operation is compared with 200, so a
     * reply with any other status is ignored in both branches.
     */
    @Override
    public void onComplete(String outPut, int reqType, int operation) {
        // After a successful delete, the chapter summary screen is opened again with its ids
        // passed back as extras; FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing
        // instance of it from the back stack.
        if(reqType==1 && operation == 200 ){
            Toast.makeText(this, "Record deleted successfully", Toast.LENGTH_SHORT).show();
            Intent i=new Intent(this,Chapt_Summary_Activity.class);
            i.putExtra("InstituteID", Chapt_Summary_Activity.InstituteID);
            i.putExtra("AcademicID", Chapt_Summary_Activity.AcadmicYearID);
            i.putExtra("StudentMainId", Chapt_Summary_Activity.StudentMainId);
            i.putExtra("rollName", Chapt_Summary_Activity.Rollname);
            i.putExtra("empID", Chapt_Summary_Activity.EmployeeMainId);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }

        // The reply is a JSON array of topic records; each pass through the loop overwrites the
        // same views, so when several records arrive the last one is what stays on screen.
        if(reqType==2 && operation == 200 ) {
            try {
                JSONArray jsonArray = new JSONArray(outPut);
                // With an empty array the loop body never runs, so the progress panel stays
                // visible.
                for (int i = 0; i <jsonArray.length(); i++) {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                     String Topic=jsonObject.getString("Topic");
                     String TopicDetails=jsonObject.getString("TopicDetails");
                     int LessonNumber=jsonObject.getInt("LessonNumber");
                     String Instruction=jsonObject.getString("Instruction");
                     String Status=jsonObject.getString("Status");
                     // Declared final because the click listeners below capture it.
                     final String UploadFile=jsonObject.getString("UploadFile");
                      allowDownload=jsonObject.getBoolean("AllowDownload");
                     String Link=jsonObject.getString("Link");

                // The progress panel is hidden as soon as a record has been read, before the views
                // are filled.
                pb_ll.setVisibility(View.GONE);

                tvTopic.setText(Topic);
                // An empty string is shown as a dash so the row never looks blank.
                if (TopicDetails.equalsIgnoreCase("")|| TopicDetails.equals(null)) {
                    tvTopicDetails.setText("-");
                } else {
                    tvTopicDetails.setText(TopicDetails);
                }
                tvLessonNo.setText(Integer.toString(LessonNumber));
                if (Instruction.equalsIgnoreCase("")|| Instruction.equals(null))
                {
                    tvInstruction.setText("-");
                } else {
                    tvInstruction.setText(Instruction);
                }

                if(Status.equalsIgnoreCase("")|| Status.equals(null))
                {
                    tvStatus.setText("-");
                }
                else {
                    tvStatus.setText(Status);
                }


                // With no link, the whole link row is hidden rather than left with an empty label.
                if(Link.equals("")){
                    ll_link.setVisibility(View.GONE);
                }
                else {
                    tv_link.setText(Link);
                }


                    if (allowDownload==false) {

                        tv_dwnload.setText("NO");
                    } else {
                        tv_dwnload.setText("Yes");
                    }

                // For example, "lesson.MP4" gives "mp4" and so "video", while "notes.pdf" falls
                // through to "other"; the result is kept in typeOfFile for the back handler.
                final String mType=getFileExtension(UploadFile);
               typeOfFile=mType;

                // The literal text null marks a topic with no attached file, so every file-related
                // control is hidden; such a value has no dot, so mType is "other" as well.
                if(UploadFile.equalsIgnoreCase("null")){

                    btn_open_file.setVisibility(View.GONE);
                    btn_image.setVisibility(View.GONE);
                    iv.setVisibility(View.GONE);
                    iv_download.setVisibility(View.GONE);
                    simpleExoPlayerView_audio.setVisibility(View.GONE);
                    simpleExoPlayerView_Video.setVisibility(View.GONE);

                }
                else if(mType.equalsIgnoreCase("image")){

                    if(allowDownload==false)
                    {
                        iv_download.setVisibility(View.GONE);
                        btn_image.setVisibility(View.VISIBLE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                    }
                    else{
                        btn_image.setVisibility(View.VISIBLE);
                        iv_download.setVisibility(View.VISIBLE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                    }
                    btn_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The dialog inflates R.layout.sample and loads the image straight
                            // from the UploadFile URL into its ImageView.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(TearcherTopicDetailsActivity_LR.this);
                            // Picasso loads asynchronously, so this progress dialog is dismissed
                            // right after the load starts; the loading1 placeholder covers the
                            // wait inside the image dialog itself.
                            final ProgressDialog pd = ProgressDialog.show(TearcherTopicDetailsActivity_LR.this,"Loading","Please wait....",true);
                            View myview= LayoutInflater.from(TearcherTopicDetailsActivity_LR.this).inflate(R.layout.sample,null);
                            ImageView img = (ImageView) myview.findViewById(R.id.dialog_imageview);
                            Picasso.
                                    get().
                                    load(UploadFile).
                                    placeholder(R.drawable.loading1).
                                    into(img, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }
                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    });
                            builder.setView(myview);
                            pd.dismiss();
                            builder.show();
                        }
                    });

                    // Enqueues a system download of the image into Pictures/Images with the fixed
                    // file name "image", over mobile or Wi-Fi but not while roaming, with a
                    // notification shown when it finishes.
                    iv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url=UploadFile;
                            File sourceFile=new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Images/");
                            // mkdir creates only this last folder level, so it relies on the
                            // public Pictures directory already existing.
                            if(!sourceFile.exists()){
                                sourceFile.mkdir();
                            }
                            DownloadManager downloadManager= (DownloadManager) TearcherTopicDetailsActivity_LR.this.getApplicationContext()
                                    .getSystemService(DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            DownloadManager.Request request= new DownloadManager.Request(uri);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    |DownloadManager.Request.NETWORK_WIFI)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("image")
                                    .setMimeType(mType)
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                                            File.separator+"Images"+File.separator+"image");
                            downloadManager.enqueue(request);

                        }
                    });
                }
                 else if(mType.equalsIgnoreCase("audio")){

                    if(allowDownload==false) {
                        iv_download.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                        simpleExoPlayerView_audio.setVisibility(View.VISIBLE);

                        getAudioFile(UploadFile);
                    }
                    else{
                        iv.setVisibility(View.GONE);
                        btn_image.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                        iv_download.setVisibility(View.VISIBLE);
                        simpleExoPlayerView_audio.setVisibility(View.VISIBLE);

                        getAudioFile(UploadFile);

                    }


                    // Same download flow as for images, but into Music/Audio with the fixed file
                    // name "audio".
                    iv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url=UploadFile;
                            File sourceFile=new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/Audio/");
                            if(!sourceFile.exists()){
                                sourceFile.mkdir();
                            }
                            DownloadManager downloadManager= (DownloadManager) TearcherTopicDetailsActivity_LR.this.getApplicationContext()
                                    .getSystemService(DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            DownloadManager.Request request= new DownloadManager.Request(uri);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    |DownloadManager.Request.NETWORK_WIFI)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("audio")
                                    .setMimeType(mType)
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,
                                    File.separator+"Audio"+File.separator+"audio");
                            downloadManager.enqueue(request);

                        }
                    });

                }

                else if(mType.equalsIgnoreCase("video")){

                    if(allowDownload==false) {
                        iv_download.setVisibility(View.GONE);
                        btn_image.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.VISIBLE);

                        getVideoFile(UploadFile);
                    }
                    else{
                        btn_image.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        iv_download.setVisibility(View.VISIBLE);
                        simpleExoPlayerView_Video.setVisibility(View.VISIBLE);

                        getVideoFile(UploadFile);
                    }

                    // Same download flow again, saving into Download/Video with the fixed file
                    // name "video".
                    iv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url=UploadFile;
                            File sourceFile=new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Video/");
                            if(!sourceFile.exists()){
                                sourceFile.mkdir();
                            }
                            DownloadManager downloadManager= (DownloadManager) TearcherTopicDetailsActivity_LR.this.getApplicationContext()
                                    .getSystemService(DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            final DownloadManager.Request request= new DownloadManager.Request(uri);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                    |DownloadManager.Request.NETWORK_WIFI)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("video")
                                    .setMimeType(mType)
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                            File.separator+"Video"+File.separator+"video");
                            downloadManager.enqueue(request);

                        }
                    });

                }
                else {

                    if(allowDownload==false) {
                        iv_download.setVisibility(View.GONE);
                        btn_image.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                        btn_open_file.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn_image.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        simpleExoPlayerView_audio.setVisibility(View.GONE);
                        simpleExoPlayerView_Video.setVisibility(View.GONE);
                        btn_open_file.setVisibility(View.VISIBLE);
                        iv_download.setVisibility(View.VISIBLE);

                    }
                    // Hands the file's URL to whatever installed app can view it through
                    // ACTION_VIEW.
                    btn_open_file.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           String url=UploadFile;
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            TearcherTopicDetailsActivity_LR.this.startActivity(i);




                        }


                    });
                }
                // Without braces this if covers only the listener registration below, so the
                // generic download handler is attached only for the "other" category; the other
                // categories set their own handlers above.
                if (mType.equalsIgnoreCase("other"))
                iv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = UploadFile;
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(url));
                        // Unlike the typed handlers, this request sets no MIME type and no network
                        // restriction, and it always saves to Download/File.
                        request.setDescription("File");
                        request.setTitle("File Downloading--");
                        // The version check gates media scanning and the completion notification
                        // behind Honeycomb or later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        }
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "File");
                        DownloadManager manager = (DownloadManager) TearcherTopicDetailsActivity_LR.this.getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                });
                }

            } catch (JSONException e) {
                // A malformed reply leaves the fields unfilled, but the progress panel is still
                // hidden so the screen does not stay in a loading state.
                e.printStackTrace();
                pb_ll.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Builds a player with adaptive track selection on top of a bandwidth meter, attaches it to
     * the video view, and prepares an extractor-based source that reads straight from the URL.
     */
    private void getVideoFile(String filePath){

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        //create the player
        if (player != null) player.release();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        simpleExoPlayerView_Video.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(filePath);
        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        // Playback starts by itself once enough of the stream is buffered; nothing else in this
        // activity starts it.
        player.setPlayWhenReady(true);


    }

    /**
     * Classifies a file path by the text after its last dot, lower-cased. A path with no dot, or
     * with its only dot at index 0, gets an empty extension and so returns "other".
     */
    private String getFileExtension(String filePath) {

        String fileExtension;
          int extension=filePath.lastIndexOf(".");
          // For example, "a/b/song.MP3" has its last dot at index 9, so the substring "MP3"
          // becomes "mp3" and the method returns "audio"; a dot earlier in the path instead yields
          // a longer tail that matches nothing and returns "other".
          if (extension>0){
              fileExtension=   filePath.substring(extension+1).toLowerCase();
      } else   {
              fileExtension="";
          }


         // Only jpg and png count as images; any other picture format falls through to "other".
         if(fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png")) {
             return  "image";
         }
         else  if(fileExtension.equalsIgnoreCase("ogg")||fileExtension.equalsIgnoreCase("mp3")||
                 fileExtension.equalsIgnoreCase("wma")|| fileExtension.equalsIgnoreCase("wav")||
                 fileExtension.equalsIgnoreCase("mp2")|| fileExtension.equalsIgnoreCase("aac")||
                 fileExtension.equalsIgnoreCase("ac3")|| fileExtension.equalsIgnoreCase("au")||
                 fileExtension.equalsIgnoreCase("flac")){
             // aac appears in both the audio and the video list, but the audio test runs first, so
             // an aac file is always classed as audio.
             return  "audio";
          }
          else if(fileExtension.equalsIgnoreCase("3gp")||fileExtension.equalsIgnoreCase("mp4")||
                  fileExtension.equalsIgnoreCase("m4a")||fileExtension.equalsIgnoreCase("aac")||
                  fileExtension.equalsIgnoreCase("ts"))
          {
              return  "video";
          }
          else {
              return  "other";
             }

    }

    /**
     * The same player setup as getVideoFile, but the player is attached to the audio view.
     */
    private void getAudioFile(String filePath) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =new DefaultTrackSelector(videoTrackSelectionFactory);
        // The player field is shared with getVideoFile, so any existing instance is released
        // before it is replaced.
        if (player != null) player.release();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        simpleExoPlayerView_audio.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(filePath);
        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Releases the player's resources when the activity goes away and nulls the field, so a later
     * release call cannot act on a dead instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
