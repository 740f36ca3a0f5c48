/*
 * Callback that receives a loaded ad as an untyped Object for the receiver to cast.
 */
package com.garvelor.playgamewala.adsConfigNew;

public  interface OnAdLoaded {
    void onAdLoaded(Object adInstance);
}
