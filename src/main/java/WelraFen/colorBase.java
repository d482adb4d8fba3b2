/*
 * Holds RGB components, each from 0 to 255. gaugeUI reads them from a fresh instance every time it
 * draws, and nothing here changes them.
 */
package WelraFen;

/**
 * The colours of taskMonitor: its background and the gauge that gaugeUI draws.
 */
public class colorBase {
  int backGroundR = 255;
  int backGroundG = 255;
  int backGroundB = 255;
  int gaugeFrameR = 0;
  int gaugeFrameG = 0;
  int gaugeFrameB = 128;
  int gaugeBarR = 0;
  int gaugeBarG = 160;
  int gaugeBarB = 0;
  int gaugeTextR = 0;
  int gaugeTextG = 0;
  int gaugeTextB = 0;
}
