package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

public class LabeledDataSeries extends DataSeries<ChartEntry> {

  private float tiltAngle = 0F;

  private float textSize = 18F;

  public LabeledDataSeries(List<ChartEntry> yValues, String label) {
    super(yValues, label);
  }

  /**
   * Sets the text size, default 18f. The given size is converted before it is stored.
   *
   * @param size
   */
  public void setTextSize(float size) {
    try {
      this.textSize = DisplayUnits.convert(size);
    } catch (SeriesException e) {

    }
  }

  /**
   * Sets the tilt angle, clamped to min = 0, max = 45.
   *
   */
  public void setTiltAngle(float a) {

    if (a > 45f) {
      a = 45f;
    }
    if (a < 0f) {
      a = 0f;
    }
    try {
      this.tiltAngle = a;
    } catch (SeriesException e) {
    }
  }

  public float getTextSize() {
    return textSize;
  }

  public float getTiltAngle() {
    return tiltAngle;
  }

  @Override
  public DataSeries<ChartEntry> copy() {

    List<ChartEntry> yVals = new ArrayList<ChartEntry>();

    for (int i = 0; i < entries.size(); i++) {
      yVals.add(entries.get(i).copy());
    }

    LabeledDataSeries copied = new LabeledDataSeries(yVals, getLabel());
    copied.style = style;
    copied.tiltAngle = tiltAngle;
    copied.textSize = textSize;

    return copied;
  }

}
