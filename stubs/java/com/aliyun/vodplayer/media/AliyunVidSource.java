// Stand-in for a part of the video-on-demand player SDK (com.aliyun.vodplayer), not served by any
// registry: the video id and the credentials and server the play-info request uses.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {

    private boolean mFourceQuality;
    private String mQuality;
    private String mVid;
    private String mDomainRegion;
    private String mAcId;
    private String mAcKey;
    private String mAuthInfo;
    private String mStsToken;
    private String mDomain;
    private String mHlsUriToken;

    public boolean isFourceQuality() {
        return mFourceQuality;
    }

    public void setFourceQuality(boolean fourceQuality) {
        mFourceQuality = fourceQuality;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getDomainRegion() {
        return mDomainRegion;
    }

    public void setDomainRegion(String domainRegion) {
        mDomainRegion = domainRegion;
    }

    public String getAcId() {
        return mAcId;
    }

    public void setAcId(String acId) {
        mAcId = acId;
    }

    public String getAcKey() {
        return mAcKey;
    }

    public void setAcKey(String acKey) {
        mAcKey = acKey;
    }

    public String getAuthInfo() {
        return mAuthInfo;
    }

    public void setAuthInfo(String authInfo) {
        mAuthInfo = authInfo;
    }

    public String getStsToken() {
        return mStsToken;
    }

    public void setStsToken(String stsToken) {
        mStsToken = stsToken;
    }

    /** the play-info server: a host[:port], or a URL starting with http */
    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getHlsUriToken() {
        return mHlsUriToken;
    }

    public void setHlsUriToken(String hlsUriToken) {
        mHlsUriToken = hlsUriToken;
    }
}
