// Stand-in for the in-app YouTube player (the YouTube player API can't be had here): it shows the
// topic and the id of the video it was asked to play.
package youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YouTubePlayerViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String topic = getIntent().getStringExtra("TopicName");
        setTitle(topic == null ? "YouTube" : topic);
        TextView text = new TextView(this);
        text.setText("YouTube video " + getIntent().getStringExtra("utubeID"));
        setContentView(text);
    }
}
