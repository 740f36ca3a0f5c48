package com.garvelor.playgamewala.SlotMachine.WheelSlot.Adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a wheel's items. The wheel asks for items 0..getItemsCount()-1 and passes back, as
 * cachedView, a view this adapter returned before and the wheel no longer shows (or null).
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
