/*
 * The four values a cell can hold; a valid path must meet every one.
 */
package upei.cs2920.daedalus;

public enum Contents {EMPTY, SWORD, MINOTAUR, RING}
