package com.garvelor.playgamewala.SlotMachine.WheelSlot;

/**
 * Told when a wheel starts moving and, once, when it has stopped on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
