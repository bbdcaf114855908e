/*
 * The four door colours; a cell's map holds at most one neighbour per colour.
 */
package upei.cs2920.daedalus;

public enum Door {RED, GREEN, BLUE, YELLOW}
