/*
 * A GLSurfaceView that throws at construction on devices without OpenGL ES 2.0 and, after
 * setupRenderer, renders continuously through a renderer built with a filter. getFilter and
 * setFilter delegate to that renderer, so they need setupRenderer to have run first.
 */
package shi.jia.su.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.marvhong.videoeffect.d_2;

public class GlVideoView extends GLSurfaceView {
  private com.marvhong.videoeffect.l.a renderer;

  public GlVideoView(Context context) {
    super(context);
    checkGlEsSupport(context);
  }

  public GlVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    checkGlEsSupport(context);
  }

  private void checkGlEsSupport(Context context) {
    if (!isGlEs2Supported(context)) {
      throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
    }
  }

  private boolean isGlEs2Supported(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (activityManager != null) {
      ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
      // reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower, so
      // 0x20000 is 2.0 and 0x30000 also passes.
      return info.reqGlEsVersion >= 0x20000;
    }
    // With no ActivityManager the device counts as unsupported, so the constructor throws.
    return false;
  }

  public void setupRenderer(d_2 callback) {
    com.marvhong.videoeffect.j.z.a mFilter = new com.marvhong.videoeffect.j.z.a();
    renderer = new com.marvhong.videoeffect.l.a(mFilter, callback);
    // Client version and config must be set before setRenderer, which GLSurfaceView accepts only
    // once, so call this once per view.
    setEGLContextClientVersion(2);
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    getHolder().setFormat(PixelFormat.RGBA_8888);
    setRenderer(renderer);
    setRenderMode(RENDERMODE_CONTINUOUSLY);
  }

  public com.marvhong.videoeffect.j.z.a getFilter() {
    return renderer.f();
  }

  public void setFilter(final com.marvhong.videoeffect.j.z.a filter) {
    renderer.k(filter);
  }
}
