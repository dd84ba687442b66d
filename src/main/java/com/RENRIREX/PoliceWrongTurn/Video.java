/*
 * Plays an intro video from the app's own resources in a VideoView filling the screen. When
 * playback ends it starts the PoliceWrongTurn activity and finishes itself, so Back does not
 * return to the video.
 */
package com.RENRIREX.PoliceWrongTurn;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class Video extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		VideoView vv = new VideoView(this);
		setContentView(vv);
		Uri videoUri =  Uri.parse("android.resource://" + getPackageName() + "/2131099653");
		
		vv.setVideoURI(videoUri);
		vv.start();
		// open the game once the intro video ends
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent(Video.this, PoliceWrongTurn.class); 
				startActivity(intent);
				finish();
				
			}
		});
	}
}
