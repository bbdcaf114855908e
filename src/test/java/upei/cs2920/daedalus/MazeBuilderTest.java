/*
 * Checks MazeBuilder's mazes for the seed HELLO: a known path must solve each one, and a walk over
 * every reachable cell checks the cell count, doors leading back, an empty entrance and exactly
 * one sword, minotaur and ring. The grid maze must also be a tree whose doors pair as WAY_BACK
 * says.
 */
package upei.cs2920.daedalus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MazeBuilderTest {
    /**
     * Door expected on the far side of each door in the grid maze: GREEN pairs with RED and BLUE
     * with YELLOW.
     */
    private static final Map<Door, Door> WAY_BACK
            = Map.of(Door.GREEN, Door.RED, Door.RED, Door.GREEN, Door.BLUE, Door.YELLOW, Door.YELLOW, Door.BLUE);

    // every cell reachable from the entrance
    private static List<Cell> reachable(Cell entrance) {
        List<Cell> cells = new ArrayList<>(List.of(entrance));
        Set<Cell> seen = new HashSet<>(cells);
        // Breadth-first walk: the index loop reads cells as they are appended, and seen keeps a
        // cell from being added twice, so cycles in the complex maze still end.
        for (int i = 0; i < cells.size(); i++)
            for (Cell next: cells.get(i).doors.values())
                if (seen.add(next)) cells.add(next);
        return cells;
    }

    private static void assertOneOfEachItem(Cell entrance, List<Cell> cells) {
        assertEquals(Contents.EMPTY, entrance.contents);
        Map<Contents, Integer> counts = new HashMap<>();
        // Counts cells per contents; a missing item leaves its count null, which fails the
        // equality with 1.
        for (Cell cell: cells) counts.merge(cell.contents, 1, Integer::sum);
        assertEquals(1, counts.get(Contents.SWORD));
        assertEquals(1, counts.get(Contents.MINOTAUR));
        assertEquals(1, counts.get(Contents.RING));
    }

    @Test
    void mazeForHelloIsSolvedByItsPath() {
        assertTrue(Helper.isValidSolution(MazeBuilder.mazeFor("HELLO"), "BGYGBYRBBGBYRYRRBBG"));
    }

    @Test
    void gridMazeIsASpanningTreeWithWaysBackAndOneOfEachItem() {
        Cell entrance = MazeBuilder.mazeFor("HELLO");
        List<Cell> cells = reachable(entrance);
        assertEquals(16, cells.size());
        int doors = 0;
        for (Cell cell: cells) {
            doors += cell.doors.size();
            cell.doors.forEach((door, next) -> assertSame(cell, next.doors.get(WAY_BACK.get(door))));
        }
        // Each passage is counted once from each end, so 16 cells joined by a tree's 15 passages
        // give 30 doors.
        assertEquals(2 * 15, doors); // a tree over 16 cells has 15 passages
        assertOneOfEachItem(entrance, cells);
    }

    @Test
    void complexMazeForHelloIsSolvedByItsPath() {
        assertTrue(Helper.isValidSolution(MazeBuilder.complexMazeFor("HELLO"), "RGGRYGYGGRRY"));
    }

    @Test
    void complexMazeHasTwelveCellsWithAtMostFourDoorsWaysBackAndOneOfEachItem() {
        Cell entrance = MazeBuilder.complexMazeFor("HELLO");
        List<Cell> cells = reachable(entrance);
        assertEquals(12, cells.size());
        for (Cell cell: cells) {
            assertTrue(cell.doors.size() <= 4);
            // Only checks that some door of the neighbour leads back, not which colour it is,
            // unlike the grid test.
            for (Cell next: cell.doors.values()) assertTrue(next.doors.containsValue(cell));
        }
        assertOneOfEachItem(entrance, cells);
    }
}
