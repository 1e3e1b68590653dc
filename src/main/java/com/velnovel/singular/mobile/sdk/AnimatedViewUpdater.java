/*
 * Holds a target point and, when run, copies it into a new two-element array. It lets the listener
 * transform that array and then asks the renderer to center the view on the result.
 */
package com.velnovel.singular.mobile.sdk;

import android.view.View;

public class AnimatedViewUpdater implements Runnable {

  public ViewRenderer renderer;
  public View view;
  public float targetX = 0;
  public float targetY = 0;
  public PointTransformer listener;

  public AnimatedViewUpdater(ViewRenderer renderer, float x, float y, PointTransformer listener, View view) {
    this.renderer = renderer;
    this.targetX = x;
    this.targetY = y;
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void run() {

    float[] p = new float[2];
    p[0] = (float) targetX ;
    p[1] = (float) targetY ;

    // Any return value of transform is ignored, so the renderer receives p exactly as it stands
    // after this call.
    listener.transform(p);
    renderer.centerOn(p,view);
  }

}
