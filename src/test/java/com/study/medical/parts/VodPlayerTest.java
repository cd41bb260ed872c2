/*
 * Runs the Aliyun player's vid flow against the stub server, and feeds JSON objects to the static
 * a.a of class a. runFlow points an AliyunVidSource at the server and builds a flow whose field
 * a_3 holds an object that appends either code and message or ok to outcome. It then calls b() and
 * polls until an entry arrives. The tests then check the qualities, duration and other results for
 * an allowed vid and a refused one.
 */
package com.study.medical.parts;

import com.aliyun.vodplayer.b.c.d.a.a;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.study.medical.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class VodPlayerTest extends AppTest {

    /**
     * A thread-safe list, since the callbacks add to it while the polling loop reads it; JUnit
     * makes a new instance per test, so each test starts empty.
     */
    private final List<String> outcome = new CopyOnWriteArrayList<>();

    /** The vid flow for vid against the stub server, run until it reports its outcome. */
    private com.aliyun.vodplayer.b.c.e.a runFlow(String vid) {
        AliyunVidSource source = new AliyunVidSource();
        source.setVid(vid);
        // The server URL serves as the domain, so the flow's requests go to the stub server.
        source.setDomain(server.getUrl());
        com.aliyun.vodplayer.b.c.e.a flow = new com.aliyun.vodplayer.b.c.e.a(RuntimeEnvironment.getApplication(),
                new com.aliyun.vodplayer.b.a_2(source)) {
            {
                // An instance initializer of the anonymous subclass, so a_3 is assigned after the
                // superclass constructor has run and before b() is called.
                a_3 = new com.aliyun.vodplayer.b.c.a_2.a() {
                    @Override
                    public void a(int code, String msg, String requestId) {
                        outcome.add(code + " " + msg);
                    }

                    @Override
                    public void a(String requestId) {
                        outcome.add("ok");
                    }
                };
            }
        };
        flow.b();
        // Polls until either callback has added an entry.
        waitUntil(() -> !outcome.isEmpty());
        return flow;
    }

    @Test
    public void vidFlowGivesTheQualitiesAndDurationOfThePlayInfo() {
        com.aliyun.vodplayer.b.c.e.a flow = runFlow("vid1111");
        assertEquals(Collections.singletonList("ok"), outcome);
        AliyunMediaInfo info = flow.d();
        // The allowed vid gives two qualities in order, LD then SD, and a duration of 125.
        assertEquals(Arrays.asList("LD", "SD"), info.getQualities());
        assertEquals(125, info.getDuration());
        assertEquals("OD", flow.c());
        assertNotNull(flow.e());
    }

    @Test
    public void vidFlowReportsARefusedRequestAndHasNoQualities() {
        com.aliyun.vodplayer.b.c.e.a flow = runFlow("vid1112");
        assertEquals(Collections.singletonList("403 请先购买课程"), outcome);
        // After the 403 refusal, d() still returns an object, with an empty quality list and
        // duration 0.
        assertEquals(Collections.emptyList(), flow.d().getQualities());
        assertEquals(0, flow.d().getDuration());
    }

    @Test
    public void playInfoParsingKeepsEachPartItCanRead() throws Exception {
        // A null JSONObject gives null.
        assertNull(a.a((JSONObject) null));
        // VideoBase is a string here rather than an object; the result still keeps both PlayInfo
        // entries while c() gives null.
        a onlyList = a.a(new JSONObject("{RequestId:'r1',VideoBase:'broken',PlayInfoList:{PlayInfo:["
                + "{PlayURL:'u1',Definition:'LD'},{PlayURL:'u2',Definition:'SD'}]}}"));
        assertNull(onlyList.c());
        assertEquals(2, onlyList.a().a().size());
        // With no PlayInfoList, c() is present and a() is null.
        a onlyBase = a.a(new JSONObject("{RequestId:'r2',VideoBase:{VideoId:'v',Title:'t'}}"));
        assertNotNull(onlyBase.c());
        assertNull(onlyBase.a());
    }
}
