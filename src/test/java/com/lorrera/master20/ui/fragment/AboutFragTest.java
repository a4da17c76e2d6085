/*
 * Checks the about tab's video player in MainActivity against the stub server's video. The player
 * takes the server's URL and title after launch; switching to the about tab loads the thumbnail
 * through Glide; start puts the player in the preparing state and makes it JCVideoPlayerManager's
 * current player; switching to the working tab puts it back to normal and clears the current
 * player.
 */
package com.lorrera.master20.ui.fragment;

import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.MainActivityVersionTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class AboutFragTest {

    @Test
    public void aboutTabSetsUpTheVideoAndLeavingItReleasesPlayback() {
        startServer();
        savedSession();
        wifi();
        Store.Video video = StubServer.state().video;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JCVideoPlayerStandard player = main.findViewById(R.id.videoplayer);
        // The URL arrives with the server's answer, so the test waits rather than asserting
        // straight after setup.
        waitFor(() -> video.videoPath.equals(player.url));
        assertEquals(video.title, player.titleTextView.getText().toString());

        click(main.findViewById(R.id.home_tvAboutUs));
        waitFor(() -> player.thumbImageView.getDrawable() instanceof GlideDrawable);
        click(player.startButton);
        // Preparing is checked at once, with no wait, so the state change happens within the click
        // itself.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertSame(player, JCVideoPlayerManager.getCurrentJcvd());

        click(main.findViewById(R.id.home_tvWorking));
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertNull(JCVideoPlayerManager.getCurrentJcvd());
    }
}
