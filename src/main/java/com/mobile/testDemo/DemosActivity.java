/*
 * Menu screen that opens the live, on-demand or file player activity, chosen by the clicked view's
 * id, each through an explicit Intent with no extras.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormenix.push.R;

public class DemosActivity extends Activity implements View.OnClickListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.pribevan.main.R.layout.demo_demos);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three player buttons are ignored.
		int id = v.getId();
		if (id == R.id.demo_live_player) {
			this.openLivePlayer();
		} else if (id == R.id.demo_vod_player) {
			this.openVodPlayer();
		} else if (id == R.id.demo_file_player) {
			openFilePlayer();
		}
	}
	
	private void openLivePlayer() {
		this.startActivity(new Intent(this, LivePlayerActivity.class));
	}
	
	private void openVodPlayer() {
		this.startActivity(new Intent(this, VodPlayerActivity.class));
	}
	
	private void openFilePlayer() {
		this.startActivity(new Intent(this, FilePlayerActivity.class));
	}
}
