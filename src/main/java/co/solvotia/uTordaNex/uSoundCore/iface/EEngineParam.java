/*
 * Lists named integer codes for sound engine settings, each carrying the number that getValue
 * returns. Module groups sit in the top hex digit (0x1000 to 0xE000), band slots in the
 * second-lowest digit (0x0010 to 0x00D0), and per-module settings mostly in the lowest digit.
 * Their digits don't overlap; for example, 0x2000 + 0x0030 + 0x0001 gives 0x2031.
 */
package co.solvotia.uTordaNex.uSoundCore.iface;

import androidx.annotation.Keep;

@Keep
public enum EEngineParam
{
  /**
   * getValue does not depend on the order of constants, but ordinal() and values() do, so
   * reordering changes those results.
   */
  ENGINE(0x1000),
  ENG_BYPASS(0x0000),
  ENG_CHANNELS(0x0001),
  ENG_SAMPLE_RATE(0x0002),
  ENG_BUFFER_SIZE(0x0003),
  ENG_PROCESS_MODE(0x0004), 
  ENG_BANDS(0x0005),
  
  EQU(0x2000),
  FCT(0x3000),
  LMR(0x4000),
  COM(0x5000),
  EXP(0x6000),
  NGT(0x8000),
  SPC(0x7000),
  TGR(0xB000),
  MSM(0xD000),
  WAV(0x9000),
  PNG(0xE000),


  /**
   * EQU_BAND_1 to EQU_BAND_13 step by 0x10, so band n has the value n × 0x10; for example, band 10
   * is 0xA0.
   */
  EQU_BAND_1(0x0010),
  EQU_BAND_2(0x0020),
  EQU_BAND_3(0x0030),
  EQU_BAND_4(0x0040),
  EQU_BAND_5(0x0050),
  EQU_BAND_6(0x0060),
  EQU_BAND_7(0x0070),
  EQU_BAND_8(0x0080),
  EQU_BAND_9(0x0090),
  EQU_BAND_10(0x00A0),
  EQU_BAND_11(0x00B0),
  EQU_BAND_12(0x00C0),
  EQU_BAND_13(0x00D0),

  /**
   * Many constants share a value, such as ENG_BYPASS, EQU_BYPASS and COM_BYPASS, which are all 0.
   * EQU_IN_GAIN and EQU_FILTER_FREQ are both 1. getValue alone can't tell them apart.
   */
  EQU_BYPASS(0x0000),
  EQU_IN_GAIN(0x0001),
  EQU_OUT_GAIN(0x0002),

  EQU_FILTER_FREQ(0x0001),
  EQU_LEFT_GAIN(0x0002),
  EQU_RIGHT_GAIN(0x0003),
  EQU_FILTER_Q_PARAM(0x0004),
  EQU_FILTER_TYPE(0x0005),
  EQU_FILTER_ENABLED(0x0006),

  EQU_NUM_BANDS(0x0007),
  EQU_BOOST_VOLUME(0x0008),
  EQU_LEFT_CHANNEL_GAIN(0x0009),
  EQU_RIGHT_CHANNEL_GAIN(0x000a),
  /**
   * These three use the third hex digit (0x100 to 0x300), unlike the other EQU settings.
   */
  EQU_SMOOTH_CHANGE(0x0100),
  EQU_MAX_TUNING(0x0200),
  EQU_MIN_TUNING(0x0300),

  COM_BYPASS(0x0000),
  COM_ATTACK(0x0001),
  COM_RELEASE(0x0002),
  COM_THRESHOLD(0x0003),
  COM_RATIO(0x0004),

  EXP_BYPASS(0x0000),
  EXP_ATTACK(0x0001),
  EXP_RELEASE(0x0002),
  EXP_THRESHOLD(0x0003),
  EXP_RATIO(0x0004),

  FCT_LOWPASS(0x0010),
  FCT_HIGHPASS(0x0020),
  FCT_BYPASS(0x0000),
  FCT_FILTER_FREQ(0x0001),
  FCT_LEFT_GAIN(0x0002),
  FCT_RIGHT_GAIN(0x0003),
  FCT_FILTER_Q_PARAM(0x0004),
  FCT_FILTER_TYPE(0x0005),
  FCT_FILTER_ENABLED(0x0006),

  LMR_BYPASS(0x0000),
  LMR_ATTACK(0x0001),
  LMR_RELEASE(0x0002),
  LMR_THRESHOLD(0x0003),
  LMR_RATIO(0x0004),
  
   
  MSM_BYPASS(0x0000),
  MSM_SIDE_FACTOR(0x0001),
  MSM_MID_FACTOR(0x0002),
  
  WR_BYPASS(0x0000),
  
  PN_BYPASS(0x0000),
  PN_GAIN(0x0001),


  NGT_BYPASS(0x0000),
  NGT_ATTACK(0x0001),
  NGT_DECAY(0x0002),
  NGT_THRESHOLD(0x0003),
  
  /**
   * These are written in decimal. 48, 64 and 80 are 0x30, 0x40 and 0x50, the same values as
   * EQU_BAND_3 to EQU_BAND_5.
   */
  SPC_BYPASS(48),
  SPC_TYPE_CHANGE(64),
  SPC_WINDOW(80),
  SPC_RMS_PEAK(0x0001),
  SPC_SPECTRUM_MAX(0x0002),
  SPC_AVERAGES_MAX(0x0003),
  SPC_SPECTRUM_MAX_INDEX(0x0004),
  SPC_SPECTRUM_MAX_FREQ(0x0006),
  SPC_AVERAGES_MAX_FREQ(0x0007),

  TGR_BYPASS(0x0000),
  TGR_FREQ(0x0001),
  TGR_GAIN(0x0002),
  TGR_PAN(0x0003),

  ;

  /**
   * This is the code that getValue exposes; it is set once per constant and never changes.
   */
  private final int param;

  private EEngineParam(int param)
  {
    this.param = param;
  }

  public int getValue()
  {
    return this.param;
  }

}
