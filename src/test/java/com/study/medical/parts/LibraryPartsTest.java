/*
 * Exercises several library and app parts in Robolectric against the stub server from the
 * inherited server field. The parts are the image preview's page counter, the time popup's item
 * callback, the video presenter's success and refusal paths, and PersistentUtil's object cache.
 * The last test covers the download chain of HttpInterceptor, DownloadAction and
 * DownloadSubscriber, with both a complete body and one whose connection fails partway.
 */
package com.study.medical.parts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyratro.library.utils.PersistentUtil;
import com.cyratro.library.widget.ChooseTimePopWindow;
import com.cyratro.library.widget.ninegridview.NineImageData;
import com.cyratro.library.widget.preview.ImagePreviewActivity;
import com.study.medical.AppTest;
import com.study.medical.net.DownloadAction;
import com.study.medical.net.DownloadCallback;
import com.study.medical.net.DownloadSubscriber;
import com.study.medical.net.HttpInterceptor;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoContract;
import com.study.medical.ui.frame.model.VideoModel;
import com.study.medical.ui.frame.presenter.VideoPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LibraryPartsTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds one NineImageData per name, in order, each pointing at the stub server's media path;
     * repeated names stay as separate entries.
     */
    private static ArrayList<NineImageData> images(String... names) {
        ArrayList<NineImageData> list = new ArrayList<>();
        for (String name : names) {
            NineImageData image = new NineImageData();
            image.setUrl(server.getUrl() + "media/" + name);
            list.add(image);
        }
        return list;
    }

    @Test
    public void imagePreviewOpensAtTheGivenImageAndCountsThePages() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is zero-based, so the preview should open on the second of three images and
        // label it 2/3.
        ImagePreviewActivity.launch(caller, 1, images("pic.png", "handout.png", "pic.png"));
        // Robolectric records the intent instead of starting the activity, so the preview is built
        // here from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TextView count = preview.findViewById(com.cyratro.library.R.id.tv_num);
        assertEquals("2/3", count.getText().toString());
        ((ViewPager) preview.findViewById(com.cyratro.library.R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    @Test
    public void timePopupReportsThePickedItemAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Final so the anonymous callback can append to it; each entry is the position and the
        // item joined by a space.
        final List<String> picked = new ArrayList<>();
        ChooseTimePopWindow popup = new ChooseTimePopWindow(activity, Arrays.asList("上午", "下午"),
                new ChooseTimePopWindow.PopWindowGridItemClickCallBack() {
                    @Override
                    public void onItemClick(String item, int position) {
                        picked.add(position + " " + item);
                    }
                });
        popup.showAsDropDown(activity.getWindow().getDecorView());
        // The rows are not there right after showAsDropDown, so the test polls until both exist
        // before reading one.
        waitUntil(() -> ((ListView) popup.getContentView().findViewById(com.cyratro.library.R.id.gridview_choose)).getChildCount() == 2);
        ListView list = popup.getContentView().findViewById(com.cyratro.library.R.id.gridview_choose);
        assertEquals("下午", ((TextView) list.getChildAt(1).findViewById(com.cyratro.library.R.id.title)).getText().toString());
        // The click goes to ll_back inside the row; the callback must then get position 1 with its
        // text, and the popup must close.
        list.getChildAt(1).findViewById(com.cyratro.library.R.id.ll_back).performClick();
        assertEquals(Arrays.asList("1 下午"), picked);
        assertFalse(popup.isShowing());
    }

    @Test
    public void videoPresenterHandsThePlayInfoOrTheRefusalToItsView() {
        // Collects, in arrival order, either the error message or a marker for received play info.
        final List<String> shown = new ArrayList<>();
        VideoPresenter presenter = new VideoPresenter();
        presenter.setVM(new VideoContract.View() {
            @Override
            public void showErrorMsg(String msg) {
                shown.add(msg);
            }

            @Override
            public void getVideoSuccess(VideoData data) {
                // Records the vid only when the second PlayInfo's URL names the requested vid, so
                // play info for another video shows up as ?.
                shown.add(data.getPlayInfoList().getPlayInfo().get(1).getPlayURL().contains("vid=vid1111") ? "vid1111" : "?");
            }
        }, new VideoModel());
        // vid1111 is answered with play info and vid1112 with a refusal; each call waits for its
        // own callback, so the two entries keep their order.
        presenter.getVideo("vid1111");
        waitUntil(() -> shown.size() == 1);
        presenter.getVideo("vid1112");
        waitUntil(() -> shown.size() == 2);
        assertEquals(Arrays.asList("vid1111", "请先购买课程"), shown);
    }

    @Test
    public void persistentUtilKeepsAnObjectUntilTheCacheIsRemoved() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        PersistentUtil.saveObject(context, "images", images("pic.png"));
        // readObject returns Object, so the cast relies on saveObject having stored the list under
        // the same key.
        assertEquals(server.getUrl() + "media/pic.png", ((List<NineImageData>) PersistentUtil.readObject(context, "images")).get(0).getUrl());
        // After removeDataCache the same key reads back as null instead of the old list.
        PersistentUtil.removeDataCache(context);
        assertNull(PersistentUtil.readObject(context, "images"));
    }

    @Test
    public void downloadThroughTheInterceptorSavesTheWholeFile() throws Exception {
        // The body comes from a real OkHttp call through HttpInterceptor, so the bytes that
        // DownloadAction writes are the ones the interceptor passes on.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build();
        ResponseBody body = client.newCall(new Request.Builder().url(server.getUrl() + "media/video.mp4").build()).execute().body();
        final List<String> calls = new ArrayList<>();
        DownloadCallback<ResponseBody> callback = new DownloadCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody downloadFile) {
                calls.add("saved");
            }

            @Override
            public void onFailure(int code, String msg) {
                calls.add(msg);
            }

            @Override
            public void progress(long progress, long total) {
            }
        };
        // DownloadAction runs in doOnNext and writes the body under the given folder and name;
        // DownloadSubscriber then reports to the callback, onSuccess when the action finished and
        // onFailure when it threw.
        Observable.just(body).doOnNext(new DownloadAction(folder.getRoot() + "/video", "lesson.mp4"))
                .subscribe(new DownloadSubscriber<ResponseBody>(callback));
        // The saved file must equal the server's source file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/video.mp4").toPath()),
                Files.readAllBytes(new File(folder.getRoot(), "video/lesson.mp4").toPath()));
        assertEquals(Arrays.asList("saved"), calls);

        // the connection drops halfway: the subscriber is told and no truncated file stays
        Source dropping = new ForwardingSource(new Buffer().write(new byte[4096])) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read == -1) {
                    throw new IOException("connection reset");
                }
                return read;
            }
        };
        // A null content type and length -1 make a body of unknown length, which is read until the
        // stream ends and so reaches the thrown error.
        Observable.just(ResponseBody.create(null, -1, Okio.buffer(dropping)))
                .doOnNext(new DownloadAction(folder.getRoot() + "/video", "broken.mp4"))
                .subscribe(new DownloadSubscriber<ResponseBody>(callback));
        // onFailure receives the exception's toString as its message; the callback is shared, so
        // the list still holds the first run's entry, and the partly written file must be gone.
        assertEquals(Arrays.asList("saved", "java.io.IOException: connection reset"), calls);
        assertFalse(new File(folder.getRoot(), "video/broken.mp4").exists());
    }
}
