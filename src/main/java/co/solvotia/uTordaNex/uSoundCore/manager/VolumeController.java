/*
 * Keeps left and right channel volumes in LiveData, stores each change in preferences under keys
 * picked by device type, and reports them to the system through an absolute VolumeProviderCompat.
 * Hardware volume steps reach onAdjustVolume, which moves both channels within the min/max bounds,
 * passes their mean back to the provider and invokes the callback. The three-argument constructor
 * must be used: it runs the no-argument constructor to build the LiveData and the provider, then
 * sets the context, device type and callback, loads preferences and registers the provider with
 * AudioStreamManager. getLeftLevel and getRightLevel convert a channel volume to a level with the
 * USB or mini scale.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media.VolumeProviderCompat;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

public final class VolumeController {
/**
 * Type 2 selects the USB keys, a maximum of 50 and computeUsbLevel; any other value selects the
 * mini plug keys, a maximum of 15 and computeMiniLevel.
 */
private int deviceType;
  private MutableLiveData<Integer> minVolume;
  private MutableLiveData<Integer> maxVolume;
  /**
   * Level that computeMiniLevel gives for a channel at the maximum volume, 64.
   */
  private final int miniScale = 8 * 8;
  private final int usbScale = 50;
  private VolumeProviderCompat volumeProvider;
  private MutableLiveData<Integer> leftVolume;
  private MutableLiveData<Integer> rightVolume;
  private Context context;

  private Function0<Unit> callback;

  /**
   * Leaves context, device type and callback unset. The provider takes its maximum of 50 and its
   * initial current volume of 0 from the LiveData as they are at this point.
   */
  public VolumeController() {
    minVolume = new MutableLiveData<>();
    minVolume.setValue(0);

    maxVolume = new MutableLiveData<>();
    maxVolume.setValue(50);

    leftVolume = new MutableLiveData<>();
    leftVolume.setValue(5);

    rightVolume = new MutableLiveData<>();
    rightVolume.setValue(5);

    (new MutableLiveData<Integer>()).setValue(this.deviceType == 2 ? this.computeUsbLevel(5) : this.computeMiniLevel(5));

    (new MutableLiveData<Integer>()).setValue(this.deviceType == 2 ? this.computeUsbLevel(5) : this.computeMiniLevel(5));

    // Steps both channel volumes by one, staying within the min/max bounds.
    this.volumeProvider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE, maxVolume.getValue() != null ? maxVolume.getValue() : this.miniScale, minVolume.getValue() != null ? minVolume.getValue() : 5) {
      @Override
      public void onAdjustVolume(int direction) {
        boolean changed = false;
        UsbAudioIoManager usbManager = UsbAudioIoManager.getInstance();
        // In any USB manager mode other than 2, the system stream is set to its maximum before
        // each step, so only the channel values change what is heard.
        if (usbManager.getCurrentMode() != 2) {
          AudioStreamManager.getInstance().setVolume(VolumeController.this.context, AudioStreamManager.getInstance().getMaxSystemVolume());
        }

        int current;
        // Each channel is checked on its own, so a step down with left at the minimum and right
        // above it lowers only right. Any direction other than -1 or 1, such as 0, changes
        // nothing. A null bound falls back to 0 or 10.
        if (direction == -1) {
          Integer oldLeft = VolumeController.this.leftVolume.getValue();
          if (oldLeft != null) {
            current = oldLeft.intValue();
            Integer minVolume = VolumeController.this.minVolume.getValue();
            if (current > (minVolume != null ? minVolume : 0)) {
              VolumeController.this.setLeftVolume(oldLeft - 1);
              changed = true;
            }
          }

          Integer rightVolume = VolumeController.this.rightVolume.getValue();
          if (rightVolume != null) {
            current = rightVolume.intValue();
            Integer minVolume = VolumeController.this.minVolume.getValue();
            if (current > (minVolume != null ? minVolume : 0)) {
              VolumeController.this.setRightVolume(rightVolume - 1);
              changed = true;
            }
          }
        } else if (direction == 1) {
          Integer leftVolume = VolumeController.this.leftVolume.getValue();
          if (leftVolume != null) {
            current = leftVolume.intValue();
            Integer maxVolume = VolumeController.this.maxVolume.getValue();
            if (current < (maxVolume != null ? maxVolume : 10)) {
              VolumeController.this.setLeftVolume(leftVolume + 1);
              changed = true;
            }
          }

          Integer rightVolume = VolumeController.this.rightVolume.getValue();
          if (rightVolume != null) {
            current = rightVolume.intValue();
            Integer maxVolume = VolumeController.this.maxVolume.getValue();
            if (current < (maxVolume != null ? maxVolume : 10)) {
              VolumeController.this.setRightVolume(rightVolume + 1);
              changed = true;
            }
          }
        }

        // Fires once per adjust, even when both channels moved. The provider then reports the
        // channel mean, as the constructor does, so the system shows the new level.
        if (changed) {
          setCurrentVolume((VolumeController.this.leftVolume.getValue() + VolumeController.this.rightVolume.getValue()) / 2);
          VolumeController.this.callback.invoke();
        }

      }
    };
  }

  /**
   * Integer division truncates: volume 5 with maximum 15 gives 64*5/15 = 320/15 = 21.
   */
  private final int computeMiniLevel(int volume) {
    Integer currentMax = this.maxVolume.getValue();
    return this.miniScale * volume / (currentMax != null ? currentMax : 10);
  }

  /**
   * The division is done in integers before the 0.86 factor is applied: volume 25 with maximum 50
   * gives 50*25/50 = 25, and 25*0.86 = 21.5 rounds to 22. Volume 5 gives 5, then 4.3, which rounds
   * to 4.
   */
  private final int computeUsbLevel(int volume) {
    Integer currentMax = this.maxVolume.getValue();
    return MathKt.roundToInt(this.usbScale * volume / (currentMax != null ? currentMax : 10) * 0.86);
  }

  /**
   * Values are set directly on the LiveData rather than through the setters, so nothing is written
   * back. The channel defaults are 25 for USB and 5 for mini plug.
   */
  private final void loadPrefs() {
    this.minVolume.setValue(BasePrefs.getInt(this.context, "min_volume", 0));

    this.maxVolume.setValue(this.deviceType == 2 ? 50 : 15);

    if (this.deviceType == 2) {
      this.leftVolume.setValue(BasePrefs.getInt(this.context, "left_volumeusb_vol", 25));

      this.rightVolume.setValue(BasePrefs.getInt(this.context, "right_volumeusb_vol", 25));
    } else {
      this.leftVolume.setValue(BasePrefs.getInt(this.context, "left_volumemini_plug_vol", 5));

      this.rightVolume.setValue(BasePrefs.getInt(this.context, "right_volumemini_plug_vol", 5));
    }

  }

  /**
   * Returns 0 when no value is set.
   */
  public final int getLeftLevel() {
    Integer value = this.leftVolume.getValue();
    return value != null ? (this.deviceType == 2 ? this.computeUsbLevel(value.intValue()) : this.computeMiniLevel(value.intValue())) : 0;
  }

  public final LiveData<Integer> getLeftVolume() {
    return this.leftVolume;
  }

  /**
   * No range check is made here. The value is stored under the key for the current device type, so
   * each type keeps its own level.
   */
  public final void setLeftVolume(int newVal) {
    this.leftVolume.setValue(newVal);
    BasePrefs.putInt(this.context, this.deviceType == 2 ? "left_volumeusb_vol" : "left_volumemini_plug_vol", newVal);
  }

  public final int getRightLevel() {
    Integer value = this.rightVolume.getValue();
    return value != null ? (this.deviceType == 2 ? this.computeUsbLevel(value.intValue()) : this.computeMiniLevel(value.intValue())) : 0;
  }

  public final LiveData<Integer> getRightVolume() {
    return this.rightVolume;
  }

  public final void setRightVolume(int newVal) {
    this.rightVolume.setValue(newVal);
    BasePrefs.putInt(this.context, this.deviceType == 2 ? "right_volumeusb_vol" : "right_volumemini_plug_vol", newVal);
  }

  /**
   * Sets the maximum for the current device type and reapplies the stored channel volumes through
   * the setters, which write them back. The maximum is then stored under "max_volume".
   */
  public final void resetVolumes() {
    if (this.deviceType == 2) {
      this.maxVolume.setValue(50);
      this.setLeftVolume(BasePrefs.getInt(this.context, "left_volumeusb_vol", 25));
      this.setRightVolume(BasePrefs.getInt(this.context, "right_volumeusb_vol", 25));
    } else {
      this.maxVolume.setValue(15);
      this.setLeftVolume(BasePrefs.getInt(this.context, "left_volumemini_plug_vol", 5));
      this.setRightVolume(BasePrefs.getInt(this.context, "right_volumemini_plug_vol", 5));
    }

    Integer currentMax = this.maxVolume.getValue();
    BasePrefs.putInt(this.context, "max_volume", currentMax != null ? currentMax : 50);
  }

  public final LiveData<Integer> getMaxVolume() {
    return this.maxVolume;
  }

  /**
   * Changes only which keys and scale later calls use; it neither reloads preferences nor changes
   * maxVolume.
   */
  public final void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public VolumeController(Context context, int deviceType, Function0<Unit> callback) {
    this();
    this.context = context;
    this.deviceType = deviceType;
    this.callback = callback;
    this.loadPrefs();

    // The provider is registered only after loadPrefs, so the stored values are in place first.
    AudioStreamManager.getInstance().prepareVolumeControl(context, this.volumeProvider);
    Integer left = leftVolume.getValue();
    if (left == null) {
      left = 5;
    }

    Integer right = rightVolume.getValue();
    if (right == null) {
      right = 5;
    }

    // For example, stored volumes 25 and 24 give a current volume of 24. A null channel counts as
    // 5.
    this.volumeProvider.setCurrentVolume((left + right) / 2);
  }
}
