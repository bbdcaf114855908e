/*
 * A candidate grid link between two cells, with the door each side uses to reach the other.
 */
package upei.cs2920.daedalus;

final class Passage {
    Cell fromCell;
    Cell toCell;
    Door fromDoor;
    Door toDoor;

    public Passage(Cell from, Cell to, Door fromDoor, Door toDoor) {
        this.fromCell = from;
        this.toCell = to;
        this.fromDoor = fromDoor;
        this.toDoor = toDoor;
    }
}
