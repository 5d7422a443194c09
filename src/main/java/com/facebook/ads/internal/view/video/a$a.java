package com.facebook.ads.internal.view.video;

import com.facebook.ads.internal.util.o;
import com.facebook.ads.internal.util.t;

final class a$a extends t
{
  public a$a(a videoView)
  {
    super(videoView);
  }

  @Override
  public final void run()
  {
    a videoView = (a)a();
    // A null view ends the polling. After the report no rerun is posted, so it fires once.
    if (videoView != null)
    {
      // Report the play once more than 3 seconds have been watched, otherwise check again later
      if (videoView.a_3.getCurrentPosition() > 3000)
        new o().execute(new String[] { videoView.getVideoPlayReportURI() });
      else
        videoView.j.postDelayed(this, 250L);
    }
  }
}
