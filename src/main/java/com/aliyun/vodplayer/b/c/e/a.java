/*
 * Fetches play information for one video source in two steps. b() first runs a(Context, listener),
 * which in this class reports success at once with an empty request id. That success runs s() and
 * then r(), which sends the request built in b(Context, listener) from the source's credentials. A
 * successful reply is kept in b_4, and h() and q() read from it, so d() and e() see nulls until
 * then. Failures of either step reach a_3 when it is set, and the context is held weakly, so
 * contextRef.get() can return null.
 */
package com.aliyun.vodplayer.b.c.e;

import android.content.Context;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.b.c.a_2;
import com.aliyun.vodplayer.b.c.b_2;
import com.aliyun.vodplayer.playinfo.c;
import com.aliyun.vodplayer.b.c.d.b;
import com.aliyun.vodplayer.b.d;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class a extends a_2 {

    /**
     * Parsed reply of the last successful request, with that request's client random value
     * attached; null until one succeeds.
     */
    protected com.aliyun.vodplayer.b.c.d.a.a b_4;
    protected String c;

    private WeakReference<Context> contextRef;

    private AliyunVidSource vidSource;

    public a(Context context, com.aliyun.vodplayer.b.a_2 dataSourceProxy) {
        contextRef = new WeakReference<Context>(context);
        vidSource = dataSourceProxy.b();
    }

    /**
     * Second step: the request's error and its success are both forwarded to a_3 when it is set.
     */
    private void r() {

        b(contextRef.get(), new a_2.a(){

            @Override
            public void a(int code, String msg, String requestId) {
                if (a_3 != null) {
                    a_3.a(code, msg, requestId);
                }
            }

            @Override
            public void a(String requestId) {
                if (a_3 != null) {
                    a_3.a(requestId);
                }
            }

        });

    }

    private void s() {
    }

    private com.aliyun.vodplayer.b.c.b.a.a.a t() {
        return null;
    }

    /**
     * First step as done here: it never fails and passes an empty request id, and a null listener
     * makes it do nothing.
     */
    protected void a(Context context, a_2.a listener) {
        if (listener != null) {
            listener.a("");
        }
    }

    @Override
    public boolean a() {
        return vidSource.isFourceQuality();
    }

    /**
     * a_3 hears a first-step error directly, but it hears success only through r(), that is, once
     * the request itself succeeds.
     */
    @Override
    public void b() {
        a(contextRef.get(), new a_2.a() {

            @Override
            public void a(int code, String msg, String requestId) {
                if (a_3 != null) {
                    a_3.a(code, msg, requestId);
                }
            }

            @Override
            public void a(String requestId) {
                s();
                r();
            }
        });
    }

    /**
     * The client random value is kept in c before the request is sent; the success callback
     * attaches the value of its own request to the parsed result, even when a later call has
     * overwritten c.
     */
    protected void b(Context context, final a_2.a listener) {
        String regionStr = j();
        String accessKeyId = k();
        String accessKeySecret = l();
        String securityToken = m();
        String stsToken = n();
        String domain = o();
        String videoId = i();
        String hlsUriToken = p();

        // A fresh client random value is made for each request. Only its encrypted form goes into
        // the request; the plain value is kept in c and captured for the callback.
        final String clientRand = TBMPlayer.getClientRand();
        c = clientRand;
        String encryptRand = TBMPlayer.getEncryptRand(clientRand);

        b request = new b(context,
                regionStr, videoId, securityToken, accessKeyId, accessKeySecret,
                stsToken, domain, encryptRand, hlsUriToken,
                new b_2.a<com.aliyun.vodplayer.b.c.d.a.a>() {
                    @Override
                    public void a(int code, String msg, String requestId) {
                        if (listener != null) {
                            listener.a(code, msg, requestId);
                        }
                    }

                    @Override
                    public void a(com.aliyun.vodplayer.b.c.d.a.a vodPlayerConfig, String requestId) {
                        // b_4 is replaced before the listener runs, so a listener that reads h()
                        // or q() already sees this reply.
                        b_4 = vodPlayerConfig;
                        b_4.a(clientRand);
                        if (listener != null) {
                            listener.a(requestId);
                        }
                    }
                });
        request.a(g());
        request.b();
    }

    /**
     * Quality asked for by the source, or "OD" when the source or its quality is null.
     */
    @Override
    public String c() {
        if (vidSource != null && vidSource.getQuality() != null) {
            return vidSource.getQuality();
        }
        return "OD";
    }

    /**
     * Adds one quality entry per play info, in list order. dur ends as b() of the last entry, so
     * it stays 0 for an empty or null list. No duration is set at all when there is no play info
     * list.
     */
    @Override
    public AliyunMediaInfo d() {
        int dur = 0;
        AliyunMediaInfo aliMediaInfo = new AliyunMediaInfo();
        c playInfoList = h();
        if (playInfoList != null) {
            List<com.aliyun.vodplayer.b.c.d.a.b> infoList = playInfoList.a();
            if (null != infoList) {
                for (com.aliyun.vodplayer.b.c.d.a.b playInfo : infoList) {
                    String quality = d.a(playInfo);
                    VcPlayerLog.d("VidFlow","quality = " + quality);
                    aliMediaInfo.addQuality(quality, playInfo.i());
                    dur = playInfo.b();
                }
            }
            aliMediaInfo.setDuration(dur);
        }

        com.aliyun.vodplayer.b.c.b.a.a.a videoInfo = t();
        if (videoInfo != null) {
            aliMediaInfo.setTitle(videoInfo.b());
            aliMediaInfo.setStatus(videoInfo.c());
            aliMediaInfo.setVideoId(videoInfo.a());
            aliMediaInfo.setPostUrl(videoInfo.d());
        }

        return aliMediaInfo;
    }

    /**
     * Both arguments are null before a request has succeeded.
     */
    @Override
    public d e() {
        c playInfoList = h();
        String clientRand = q();
        VcPlayerLog.w("lfj1022","createQualityChooser = VidFlow");
        return new d(playInfoList, clientRand, d.b.Mts);
    }

    @Override
    protected boolean f() { return vidSource != null; }

    protected c h() {
        return b_4 != null ? b_4.a() : null;
    }

    /**
     * These getters return null when there is no source, and b(Context, listener) hands their
     * values to the request as they are.
     */
    protected String i() {
        return vidSource != null ? vidSource.getVid() : null;
    }

    protected String j() {
        return vidSource != null ? vidSource.getDomainRegion() : null;
    }

    protected String k() {
        return vidSource != null ? vidSource.getAcId() : null;
    }

    protected String l() {
        return vidSource != null ? vidSource.getAcKey() : null;
    }

    protected String m() {
        return vidSource != null ? vidSource.getAuthInfo() : null;
    }

    protected String n() {
        return vidSource != null ? vidSource.getStsToken() : null;
    }

    protected String o() {
        return vidSource != null ? vidSource.getDomain() : null;
    }

    protected String p() {
        return vidSource != null ? vidSource.getHlsUriToken() : null;
    }

    /**
     * Can differ from c while a newer request is in flight, because c is set when a request is
     * sent and this value only when its reply arrives.
     */
    protected String q() { return b_4 != null ? b_4.b() : null; }
}
