package com.cyratro.library.widget.ninegridview;

import java.io.Serializable;

/**
 * One image of a picture grid; passed to the preview screen in an Intent extra.
 */
public class NineImageData implements Serializable {

    /**
     * Handed to Glide as-is by the preview screen.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
