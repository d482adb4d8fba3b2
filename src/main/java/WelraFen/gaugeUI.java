/*
 * Draws in the constructor and keeps no state. value is clamped to 0..100 first, so the bar is
 * never wider than the frame; width 200 at value 37 fills 74 pixels. The bar is filled before the
 * frame is drawn so the outline stays visible over it.
 */
package WelraFen;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a gauge on a canvas: a frame, a bar filled to value percent, the caption and the percent.
 */
public class gaugeUI {
  public gaugeUI(Graphics g, int x, int y, int width, int height, int value, String caption) {
    colorBase colorbase = new colorBase();
    if (value < 0) value = 0;
    if (value > 100) value = 100;
    g.setColor(colorbase.gaugeBarR, colorbase.gaugeBarG, colorbase.gaugeBarB);
    g.fillRect(x, y, width * value / 100, height);
    g.setColor(colorbase.gaugeFrameR, colorbase.gaugeFrameG, colorbase.gaugeFrameB);
    g.drawRect(x, y, width, height);
    g.setColor(colorbase.gaugeTextR, colorbase.gaugeTextG, colorbase.gaugeTextB);
    g.drawString(caption, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
    g.drawString(String.valueOf(value) + "%", x + width / 2, y + height - 2, Graphics.BOTTOM | Graphics.HCENTER);
  }
}
