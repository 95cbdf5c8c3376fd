package com.soldavia.clock_solitaire_free;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for a device's media player under Robolectric. As on a device, prepare() on a player
 * with no data source throws IllegalStateException, and every data source can be played.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

	@Override
	public void doSetDataSource(DataSource dataSource) {
		setMediaInfoProvider(source -> new MediaInfo());
		super.doSetDataSource(dataSource);
	}

	@Implementation
	@Override
	protected void prepare() {
		if (getMediaInfo() == null) {
			throw new IllegalStateException("prepare() called with no data source");
		}
		super.prepare();
	}
}
