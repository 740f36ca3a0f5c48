/*
 * Data binding id holder; _all is id 0.
 */
package com.garvelor.playgamewala;

public class BR {
    public static final int _all = 0;
}
