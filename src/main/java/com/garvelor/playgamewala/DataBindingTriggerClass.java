/*
 * Empty class with no members or behaviour.
 */
package com.garvelor.playgamewala;

public class DataBindingTriggerClass {
}
