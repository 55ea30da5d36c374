/*
 * Builds the swipeable pages of a test, one page per question model in the list, and writes the
 * user's answers back into those models. instantiateItem inflates a page, then either wires a
 * free-text answer box for "Theory" questions or builds a radio group of answer options for other
 * questions. Question and answer media are classified by file extension and shown with Picasso
 * (images) or ExoPlayer (audio and video). The player setup runs through AsyncTasks whose
 * onPreExecute reads the shared fields pos1, i1 and the latest player views, so those fields must
 * be set just before execute is called. destroyItem releases every player in a page before
 * removing it.
 */
package menu.testmodule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import menu.testmodule.ModelTestModule.Model_TestQuestionMaster_And_TestAnswerDetails;

import org.json.JSONObject;

public class MyFragmentPagerAdapter extends PagerAdapter {
    /**
     * Static, and overwritten on every instantiateItem, so it holds the counter of the page
     * inflated last, which need not be the page on screen.
     */
    static TextView textViewCounter;
    int counter = 1;
    ProgressDialog progressDialog;
    /**
     * Static, like the counter, so it refers to the answer box of the most recently inflated
     * theory page.
     */
    static   EditText etAnsweer;
    RadioGroup radioGroupDyanyamic;
    TextView tvQuestion;
    TextView tvQuestionNumber;
    RadioButton rdbtn;
    Activity activity;
    ImageView imageViewAnswer1;
    int i1;
    SimpleExoPlayerView exoPlayerViewforQuestion;
    /**
     * Static player handles are replaced on each media setup; destroyItem releases players through
     * the page's views rather than through these fields.
     */
    static SimpleExoPlayer exoPlayerforQuestion;
    static SimpleExoPlayer exoPlayerAnswer1;
    JSONObject jsonObject;
    /**
     * Position of the page being built, read by QuestionVideoUpload.onPreExecute during execute.
     */
    int pos1;
    SimpleExoPlayerView exoPlayerViewforAnswer1;
    ImageView imageViewforQuestion;
    String Qstatus;
    int Qmarks;
    /**
     * One model per page; the adapter writes answers, status, marks and duration into these same
     * objects.
     */
    List<Model_TestQuestionMaster_And_TestAnswerDetails> model_testQuestionMaster_and_testAnswerDetailsList;
    public MyFragmentPagerAdapter(Activity activity,
                                  List<Model_TestQuestionMaster_And_TestAnswerDetails> model_testQuestionMaster_and_testAnswerDetailsList) {
        this.activity = activity;
        this.model_testQuestionMaster_and_testAnswerDetailsList = model_testQuestionMaster_and_testAnswerDetailsList;
    }


    @Override
    public int getCount() {
        return model_testQuestionMaster_and_testAnswerDetailsList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // onPreExecute runs synchronously inside execute on this thread, so the video task started
        // below still sees this position.
        this.pos1 = position;
        view =
                LayoutInflater.from(container.getContext()).
                        inflate(R.layout.fragment_start_test_module, container, false);
        tvQuestion = (TextView) view.findViewById(R.id.tvDisplayQuestion);
        tvQuestionNumber = (TextView) view.findViewById(R.id.tvDisplayQuestionNumber);
        etAnsweer = (EditText) view.findViewById(R.id.etEnterAnswer);
        textViewCounter = (TextView) view.findViewById(R.id.textVieCounter);
        radioGroupDyanyamic = view.findViewById(R.id.radiogroupDyanyamic);
        exoPlayerViewforQuestion = view.findViewById(R.id.simpleExoPlayerView);
        exoPlayerViewforQuestion.setVisibility(View.GONE);
        imageViewforQuestion = view.findViewById(R.id.imageViewForQuestion);
        imageViewforQuestion.setVisibility(View.GONE);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayoutEnterTheoryAnswer);
        // Any question type other than "Theory" (ignoring case) is treated as multiple choice.
        if (model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionType().equalsIgnoreCase("Theory")) {
            linearLayout.setVisibility(View.VISIBLE);
            // The number shown follows the page position.
            tvQuestionNumber.setText((position + 1) + "");
            tvQuestion.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionDetail());
            final Model_TestQuestionMaster_And_TestAnswerDetails theoryQuestion = model_testQuestionMaster_and_testAnswerDetailsList.get(position);
            // The saved answer is restored before the watcher is attached, so the restore is not
            // echoed back into the model.
            etAnsweer.setText(theoryQuestion.getSelectedAnswer());
            // The typed text is stored in this page's model as it changes.
            etAnsweer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    theoryQuestion.setSelectedAnswer(s.toString());
                    // Clearing the box resets the status to null, so an emptied theory answer no
                    // longer counts as solved.
                    theoryQuestion.setQuestionStatus(s.length() > 0 ? "Solved" : null);
                }
            });
            Qmarks = model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionMarks();
            Qstatus = "Solved";
            // A page rebuilt after the user typed an answer marks the question solved again
            // without waiting for new input.
            if (!TextUtils.isEmpty(theoryQuestion.getSelectedAnswer())) {
                model_testQuestionMaster_and_testAnswerDetailsList.get(position).
                        setQuestionStatus(Qstatus);
            }


            String QmediaPath = model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionUrlPath();
            // An "audio" result matches none of these three checks, so neither media view is shown
            // for a theory question with an audio file.
            if (getFileExtension(QmediaPath).equals("image")) {
                imageViewforQuestion.setVisibility(View.VISIBLE);
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                Picasso.get().load(QmediaPath).placeholder(R.drawable.loading1).into(imageViewforQuestion);
            }
            if (getFileExtension(QmediaPath).equals("video")) {
                imageViewforQuestion.setVisibility(View.GONE);
                exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                QuestionVideoUpload questionVideoUpload = new QuestionVideoUpload();
                // Below Honeycomb, execute already used a parallel pool; from Honeycomb on it is
                // serial, so the thread-pool executor keeps this task from queuing behind others.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    questionVideoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    questionVideoUpload.execute();
                }
            }
            if (getFileExtension(QmediaPath).equals("other")) {
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                imageViewforQuestion.setVisibility(View.GONE);
            }
        } else {
            // Choice questions hide the free-text area and show their options in the radio group
            // instead.
            linearLayout.setVisibility(View.GONE);

            String QmediaPath = model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionUrlPath();
            if (getFileExtension(QmediaPath).equals("image")) {
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                imageViewforQuestion.setVisibility(View.VISIBLE);
                Picasso.get().load(QmediaPath).placeholder(R.drawable.loading1).into(imageViewforQuestion);
            }
            if (getFileExtension(QmediaPath).equals("video")) {
                exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                imageViewforQuestion.setVisibility(View.GONE);
                QuestionVideoUpload questionVideoUpload = new QuestionVideoUpload();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    questionVideoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    questionVideoUpload.execute();
                }
            }
            if (getFileExtension(QmediaPath).equals("other")) {
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                imageViewforQuestion.setVisibility(View.GONE);
            }

            tvQuestionNumber.setText((position + 1) + "");
            tvQuestion.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(position).getQuestionDetail());


            // Options are added after the question text so they appear below it in the inflated
            // layout.
            addDynamicRadioGroupForAnswers(position);
        }
        // The page must be attached to the container before it is returned as its own key.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull  View view,@NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // suffices.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Players are released before removal so a discarded page keeps no decoder or network
        // stream.
        releasePlayers((View) object);
        // The cast requires the root of fragment_start_test_module to be a ScrollView.
        container.removeView((ScrollView) object);
    }

    /**
     * Walks the view tree depth first; each SimpleExoPlayerView found has its player released and
     * detached, and other views without children are skipped.
     */
    private void releasePlayers(View view) {
        if (view instanceof SimpleExoPlayerView) {
            SimpleExoPlayerView playerView = (SimpleExoPlayerView) view;
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().release();
                playerView.setPlayer(null);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releasePlayers(group.getChildAt(i));
            }
        }
    }

    /**
     * Shows a blocking, non-cancelable dialog while the question player is created on the UI
     * thread in onPreExecute; the background step only returns a fixed string, and onPostExecute
     * logs it and dismisses the dialog.
     */
    public class QuestionVideoUpload extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Called while pos1 and exoPlayerViewforQuestion still belong to the page that started
            // this task.
            setVidioToExoPlayer(pos1);
        }

        @Override
        protected String doInBackground(String... strings) {
            return "Exucuted";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data", s.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Creates a player with an adaptive track selector, streams the question URL over HTTP with
     * the user agent "exoplayer_video", binds it to the current question view and prepares it.
     * Repeat-all makes the clip loop. Any exception is only logged, leaving the view without a
     * working player.
     */
    public void setVidioToExoPlayer(final int pos) {
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // Each call creates a new player; the previous one stays attached to its own page's
            // view until destroyItem releases it.
            exoPlayerforQuestion = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);

            Uri videoUri = Uri.parse(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionUrlPath());

            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
            exoPlayerforQuestion.prepare(videoSource);
            exoPlayerforQuestion.setRepeatMode(Player.REPEAT_MODE_ALL);
        } catch (Exception e) {
            Log.e("", e.toString() + "");
        }
    }


    /**
     * Binds the current answer's media player in onPreExecute, reading i1 and
     * exoPlayerViewforAnswer1 as set by the loop that started the task.
     */
    public class Answer1VideoUpload extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setVidioToAnswer1(pos1);
        }

        @Override
        protected String doInBackground(String... strings) {
            return "Exucuted";

        }
    }


    /**
     * Same player setup as for the question, but the URL comes from answer i1 of the question at
     * pos, and the media does not loop.
     */
    public void setVidioToAnswer1(final int pos) {
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayerAnswer1 = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);

            Uri videoUri = Uri.parse(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i1).getUploadFile());

            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerViewforAnswer1.setPlayer(exoPlayerAnswer1);
            exoPlayerAnswer1.prepare(videoSource);
        } catch (Exception e) {
            Log.e("", e.toString() + "");
        }
    }

    public String getFileExtension(String path) {
        String url = path;
        String extension = "";

        int i = url.lastIndexOf('.');
        // Requiring index above zero treats a leading dot as no extension.
        if (i > 0) {
            extension = url.substring(i + 1).toLowerCase();
        }

        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
            return "image";
        } else if (extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wma") || extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase("mp2")
                || extension.equalsIgnoreCase("aac")
                || extension.equalsIgnoreCase("ac3")
                || extension.equalsIgnoreCase("au")
                || extension.equalsIgnoreCase("flac")) {
            return "audio";

        } else if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("m4a")
                || extension.equalsIgnoreCase("aac")
                || extension.equalsIgnoreCase("ts")) {
            return "video";
        } else
            return "other";

    }


    /**
     * Builds one vertical RadioGroup per call, since the outer loop runs once, and adds it to the
     * page's radiogroupDyanyamic. Each answer contributes, in order, an image view, a player view
     * and a radio button, with the unused media view hidden.
     */
    public void addDynamicRadioGroupForAnswers(final int pos) {
        for (int row = 0; row < 1; row++) {
            RadioGroup ll = new RadioGroup(activity);
            ll.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getAnswersLength(); i++) {
                // Set before the task below starts, because Answer1VideoUpload reads i1 to pick
                // the answer's file.
                this.i1 = i;
                imageViewAnswer1 = new ImageView(activity);
                imageViewAnswer1.setVisibility(View.GONE);
                rdbtn = new RadioButton(activity);
                exoPlayerViewforAnswer1 = new SimpleExoPlayerView(activity);
                exoPlayerViewforAnswer1.setVisibility(View.GONE);
                // Generated ids let the RadioGroup keep only one of its direct radio-button
                // children checked.
                rdbtn.setId(View.generateViewId());
                imageViewAnswer1.setId(View.generateViewId());
                // Sizes and padding are raw pixel values, so a 900 by 900 box with 200 left
                // padding has a different physical size on each screen density.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(900, 900);
                imageViewAnswer1.setLayoutParams(lp);
                imageViewAnswer1.setPadding(200, 0, 0, 0);
                exoPlayerViewforAnswer1.setPadding(200,0,0,0);
                exoPlayerViewforAnswer1.setLayoutParams(new ViewGroup.LayoutParams(900, 900));

                String mediaPath = model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getUploadFile();
                if (getFileExtension(mediaPath).equals("image")) {
                    imageViewAnswer1.setVisibility(View.VISIBLE);
                    exoPlayerViewforAnswer1.setVisibility(View.GONE);
                    Picasso.get().load(mediaPath).into(imageViewAnswer1);
                }
                // Audio and video answers share the player view, unlike question media, where only
                // video gets a player.
                if (getFileExtension(mediaPath).equals("video") ||getFileExtension(mediaPath).equals("audio")){
                    imageViewAnswer1.setVisibility(View.GONE);
                    exoPlayerViewforAnswer1.setVisibility(View.VISIBLE);
                    Answer1VideoUpload videoUpload = new Answer1VideoUpload();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        videoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        videoUpload.execute();

                    }
                }
                if (getFileExtension(mediaPath).equals("other")) {
                    imageViewAnswer1.setVisibility(View.GONE);
                        exoPlayerViewforAnswer1.setVisibility(View.GONE);
                }

                rdbtn.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getAnswers());
                // The tag carries the answer ID that the listener reads back when the button is
                // checked.
                rdbtn.setTag(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getIDs());

                ll.addView(imageViewAnswer1);
                ll.addView(exoPlayerViewforAnswer1);
                ll.addView(rdbtn);
                final int finalI = i;
                // Checking one button unchecks the previous one, whose callback arrives with b
                // false and is ignored, so only the newly chosen answer updates the model.
                rdbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton adapterView, boolean b) {
                        if (b) {
                                // The cast unboxes the tag, so the tag must hold an Integer.
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setSetAnswerIdByUser((int) adapterView.getTag());
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setSelectedAnswer(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(finalI).getAnswers());
                                // For example, with 2 marks and correct ID 7, choosing ID 7 stores
                                // 2 marks and "Correct", while choosing ID 5 stores 0 and
                                // "Incorrect". Either way the duration is copied from
                                // StartTestModuleActivity.QtotaltimeinMillis at the moment of
                                // choice.
                                if (model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getCorrectAnswerId() == model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(finalI).getIDs()) {
                                Qmarks = model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionMarks();
                                Qstatus = "Correct";
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setObtainedMarks(Qmarks);
                                    model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setQuestionStatus(Qstatus);
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setDurationOfQ(StartTestModuleActivity.QtotaltimeinMillis);
                            }
                            else {
                                Qmarks = 0;
                                Qstatus = "Incorrect";
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setObtainedMarks(Qmarks);
                                    model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setQuestionStatus(Qstatus);
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setDurationOfQ(StartTestModuleActivity.QtotaltimeinMillis);
                            }

                        }

                    }
                });

            }
            // The group is attached to the layout's container, not to the page root, so it shows
            // where that container sits.
            radioGroupDyanyamic.addView(ll);
        }
    }

}
