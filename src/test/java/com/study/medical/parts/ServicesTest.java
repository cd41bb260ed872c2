/*
 * Drives two services in Robolectric, advancing the main looper by hand. AudioPlayService is used
 * through its binder and play-state listener, on a shadow MediaPlayer that knows the URL as a 3000
 * ms track. ReStartService is expected to launch MainActivity once the delay from its intent has
 * passed and then stop itself. When it is started with no intent, it must stop at once.
 */
package com.study.medical.parts;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.study.medical.AppTest;
import com.study.medical.service.AudioPlayService;
import com.study.medical.service.ReStartService;
import com.study.medical.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    @Test
    public void audioServicePlaysAnUrlReportsItsProgressAndPauses() throws Exception {
        String url = server.getUrl() + "media/video.mp4";
        // Registers the URL with the shadow player as a 3000 ms track with no preparation delay,
        // which is where the duration in play 3000 comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // mMediaPlayer is a static field, read here right after create, so the player exists once
        // onCreate has run.
        AudioPlayService created = Robolectric.buildService(AudioPlayService.class).create().get();
        // a call in a state that the player does not take fails as on a device
        shadowOf(AudioPlayService.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // onBind's binder is cast to PlayBinder, whose getService gives the service instance for
        // direct calls.
        AudioPlayService service = ((AudioPlayService.PlayBinder) created.onBind(
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayService.class))).getService();
        final List<String> heard = new ArrayList<>();
        service.setOnPlayStateListener(new AudioPlayService.OnPlayStateListener() {
            @Override
            public void play(int duration) {
                heard.add("play " + duration);
            }

            @Override
            public void progress(int progress) {
                heard.add("at " + progress);
            }

            @Override
            public void complete() {
                heard.add("complete");
            }
        });

        service.play(url);
        // Advancing 1000 ms runs the play callback and two progress reports, at 0 and at 1000, one
        // report per second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("play 3000", "at 0", "at 1000"), heard);
        // Playing the same URL while it plays is expected to report complete before anything else
        // runs on the looper.
        service.play(url);
        assertEquals("complete", heard.get(heard.size() - 1));
        // Idling runs what the second play posted; afterwards the player must be playing again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayService.mMediaPlayer.isPlaying());
        service.pause();
        assertFalse(AudioPlayService.mMediaPlayer.isPlaying());
        // a paused track gives way to the next url
        service.play(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayService.mMediaPlayer.isPlaying());
    }

    @Test
    public void restartLaunchesThePackageAfterTheGivenDelay() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ReStartService.class)
                .putExtra("package_name", context.getPackageName())
                .putExtra("delayed", 5000L);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
        ReStartService service = Robolectric.buildService(ReStartService.class, intent).create().startCommand(0, 1).get();

        // At 4999 ms, one short of the 5000 ms delay, nothing has been started and the service has
        // not stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The last millisecond reaches the delay: MainActivity must be started and the service
        // must stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // restarted by the system after the process was killed, the service gets no intent
        ReStartService restarted = Robolectric.buildService(ReStartService.class).create().get();
        // Called directly with a null intent and start id 2; the service must stop itself instead
        // of reading extras.
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
