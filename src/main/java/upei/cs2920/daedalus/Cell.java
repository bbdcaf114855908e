/*
 * A maze room with its contents, EMPTY by default, and its neighbouring cells keyed by door.
 */
package upei.cs2920.daedalus;

import java.util.HashMap;
import java.util.Map;

public class Cell {
  public Contents contents;
  public Map<Door, Cell> doors = new HashMap<>();

  public Cell() {
    contents = Contents.EMPTY;
  }
}
