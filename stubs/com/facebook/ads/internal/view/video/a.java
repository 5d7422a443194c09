/*
 * Stand-in for the Facebook Audience Network SDK's video view: a VideoView whose playback is
 * watched by a$a (the play report) and a$b (the furthest position).
 */
package com.facebook.ads.internal.view.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class a extends FrameLayout {
    final VideoView a_3;
    final Handler j = new Handler();
    final Handler k = new Handler();
    int i;
    private final String videoPlayReportURI;

    public a(Context context, String videoPlayReportURI) {
        super(context);
        this.videoPlayReportURI = videoPlayReportURI;
        a_3 = new VideoView(context);
        addView(a_3);
    }

    public String getVideoPlayReportURI() {
        return videoPlayReportURI;
    }

    /**
     * Plays the video and starts watching its position.
     */
    public void start(Uri video) {
        a_3.setVideoURI(video);
        a_3.start();
        j.post(new a$a(this));
        k.post(new a$b(this));
    }
}
