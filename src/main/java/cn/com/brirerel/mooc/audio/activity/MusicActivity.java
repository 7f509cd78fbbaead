/*
 * Lets a URL typed into a text box be played through MusicBGService, using a layout built in code
 * with one input and two buttons. Play wraps the URL in a one-item AudioBGBean list and starts the
 * service with that list and index 0. Any other button stops the service.
 */
package cn.com.brirerel.mooc.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cn.com.brirerel.mooc.audio.framework.MusicBGService;
import cn.com.brirerel.mooc.bean.AudioBGBean;
import cn.com.brirerel.mooc.main.BaseActivity;

/**
 * Tries the background audio player (from the labs screen): plays the audio at a url through
 * MusicBGService, and stops it.
 */
public class MusicActivity extends BaseActivity implements View.OnClickListener {

    private EditText urlInput;
    private Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        urlInput = new EditText(this);
        urlInput.setHint("http://…/audio.mp3");
        layout.addView(urlInput);
        playButton = new Button(this);
        playButton.setText("播放");
        playButton.setOnClickListener(this);
        layout.addView(playButton);
        Button stopButton = new Button(this);
        stopButton.setText("停止");
        stopButton.setOnClickListener(this);
        layout.addView(stopButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the play button is the stop button.
        if (v != playButton) {
            stopService(new Intent(this, MusicBGService.class));
            return;
        }
        String url = urlInput.getText().toString().trim();
        // An empty or blank URL does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AudioBGBean bean = new AudioBGBean();
        // The name is the part after the last slash: "a/b/song.mp3" gives "song.mp3", and a URL
        // with no slash keeps the whole string because -1 + 1 is 0.
        bean.name = url.substring(url.lastIndexOf('/') + 1);
        bean.url = url;
        // The same URL fills url, video_audio_url and materialId.
        bean.video_audio_url = url;
        bean.materialId = url;
        ArrayList<AudioBGBean> musics = new ArrayList<>();
        musics.add(bean);
        Intent service = new Intent(this, MusicBGService.class);
        // The list travels as a parcelable extra under this key.
        service.putParcelableArrayListExtra("MusicBGService.musics", musics);
        // Plays the first (only) item once the service has its list.
        service.putExtra("MusicBGService.mIntent", 0);
        // Each tap starts the service again with a new one-item list.
        startService(service);
    }
}
