/*
 * Wraps MediaRecorder and MediaPlayer behind one shared instance that records microphone audio to
 * files in a subfolder of the public Music directory and plays files back. getInstance builds the
 * instance once and creates that folder. startRecording opens a fresh recorder and stores the
 * output path in a static field that getReoFilePath returns; stopRecording stops and frees the
 * recorder. startPlaying creates the player that the seek, pause, resume and position methods act
 * on, and each of those returns early or gives a default value while no player exists.
 */
package audio_video;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorderUtility {
	 
	MediaRecorder mRecorder ;
	MediaPlayer   mPlayer;
	String mFileName;
	/**
	 * Single shared instance; after the first call, the Context passed to getInstance is ignored.
	 */
	static AudioRecorderUtility audioRecorderUtility;
	/**
	 * Static and assigned before prepare() runs, so it holds the newest path even when that
	 * prepare() fails.
	 */
	static String reoFilePath;
	Context context;
	public static AudioRecorderUtility getInstance(Context context){
		if(audioRecorderUtility==null){
			audioRecorderUtility=new AudioRecorderUtility(context);
		}
		return audioRecorderUtility;
	}

	private AudioRecorderUtility(Context context) {
		this.context=context;
		mFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        mFileName+="/Eduscoop";
		File dir=new File(mFileName);
		if(!dir.exists())dir.mkdir();
	}
	
	public void startRecording() {
		mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The millisecond timestamp gives each recording started in a different millisecond its
        // own file name.
        long currentTime=System.currentTimeMillis();
        
        
        
        mRecorder.setOutputFile(mFileName+"/Rec"+currentTime+".mp3");
        reoFilePath=mFileName+"/Rec"+currentTime+".mp3";
         mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

         // If prepare() fails, the recorder is released and nulled so that stopRecording skips it.
         try {
        	 mRecorder.prepare();
         } catch (IOException e) {
             Log.e("Err", " "+e.toString());
             mRecorder.release();
             mRecorder = null;
             return;
         }

        mRecorder.start();
	}

	public String getReoFilePath(){
		return reoFilePath;
	}
	public int getMaxDuration(){
		if(mPlayer==null)return 0;
		// Whole seconds, truncated: 61500 ms gives 61.
		return mPlayer.getDuration()/1000;
	}
	public int getCurrentPos(){
		// Returns 1, not 0, while no player exists.
		if(mPlayer==null)return 1;
		return mPlayer.getCurrentPosition()/1000;
	}
	public void stopRecording() {
		if(mRecorder!=null){
	        mRecorder.stop();
	        mRecorder.release();
	        mRecorder = null;
		}
	}
	public void startPlaying(String file) {
		// Each call replaces the player field; a failed prepare is only logged and leaves the
		// unstarted player in the field.
		mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(file);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("Err", "prepare() failed");
        }
    }
	public void stopPlaying(){
		mPlayer.release();
		mPlayer = null;
	}
	public void setMPlayer(int position){
		if(mPlayer==null)return;
		// Inputs are whole seconds only: 5 seeks to 5000 ms.
		mPlayer.seekTo(position*1000);//position is in seconds, seekTo takes milliseconds
	}
	public void pausePlayer(){
		if(mPlayer==null)return;
		mPlayer.pause();
	}
	public void resumePlayer(){
		if(mPlayer==null)return;
		mPlayer.start();
	}
}
