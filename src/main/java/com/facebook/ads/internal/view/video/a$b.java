/*
 * Polls position every 250 ms, keeping the higher of it and the stored value, and stops
 * rescheduling once the cast result is null.
 */
package com.facebook.ads.internal.view.video;

import com.facebook.ads.internal.util.t;

final class a$b extends t
{
  public a$b(a videoView)
  {
    super(videoView);
  }

  @Override
  public final void run()
  {
    a videoView = (a)a();
    if (videoView != null)
    {
      // Remember the furthest playback position reached
      int i = videoView.a_3.getCurrentPosition();
      if (i > videoView.i)
        videoView.i = i;
      videoView.k.postDelayed(this, 250L);
    }
  }
}
