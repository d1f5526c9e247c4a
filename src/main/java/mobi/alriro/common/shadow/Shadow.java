/*
 * Contract for shadow drawers: configure with depth parameters and position, then draw on a
 * canvas.
 */
package mobi.alriro.common.shadow;

import android.graphics.Canvas;

public interface Shadow {
  public void setParameter(ZDepthParam param, int x, int y,int width, int height);
  public void onDraw(Canvas canvas);
}
