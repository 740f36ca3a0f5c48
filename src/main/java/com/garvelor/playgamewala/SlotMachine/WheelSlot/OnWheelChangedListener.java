package com.garvelor.playgamewala.SlotMachine.WheelSlot;

/**
 * Told each time the item under a wheel's centre line changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
