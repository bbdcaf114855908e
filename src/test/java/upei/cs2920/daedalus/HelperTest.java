/*
 * Unit tests for Helper on small hand-wired mazes. The cell and connect helpers build cells and
 * two-way doors, and each test chains them into a short corridor before checking door parsing,
 * single steps and whole-path validation.
 */
package upei.cs2920.daedalus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class HelperTest {

	/**
	 * Makes a fresh cell with the given contents; its doors come only from later connect calls.
	 */
	private static Cell cell(Contents contents) {
		Cell cell = new Cell();
		cell.contents = contents;
		return cell;
	}

	/**
	 * Wires a passage both ways, so a path can go from `from` to `to` through `there` and return
	 * through `back`; the two doors may differ in colour, as these tests pair BLUE with YELLOW.
	 */
	private static void connect(Cell from, Door there, Cell to, Door back) {
		from.doors.put(there, to);
		to.doors.put(back, from);
	}

	@Test
	void stringToDoorsReadsEitherCaseAndRefusesOtherLetters() {
		assertEquals(List.of(Door.RED, Door.GREEN, Door.BLUE, Door.YELLOW), Helper.stringToDoors("rGbY"));
		assertThrows(IllegalArgumentException.class, () -> Helper.stringToDoors("RXB"));
	}

	@Test
	void processCellAndExitThroughDoorHandsOnContentsAndReturnsTheCellBehind() {
		Cell sword = cell(Contents.SWORD), next = cell(Contents.EMPTY);
		connect(sword, Door.BLUE, next, Door.YELLOW);
		List<Contents> seen = new ArrayList<>();
		// Stepping through an existing door returns that very neighbour and hands the current
		// cell's contents to the consumer.
		assertSame(next, Helper.processCellAndExitThroughDoor(sword, Door.BLUE, seen::add));
		assertEquals(List.of(Contents.SWORD), seen);
		assertNull(Helper.processCellAndExitThroughDoor(sword, Door.RED, seen::add));
		assertThrows(NullPointerException.class, () -> Helper.processCellAndExitThroughDoor(null, Door.RED, seen::add));
	}

	@Test
	void isValidSolutionNeedsAllThreeItemsAndOnlyExistingDoors() {
		// entrance -BLUE-> sword -BLUE-> minotaur -GREEN-> ring
		Cell entrance = cell(Contents.EMPTY), sword = cell(Contents.SWORD);
		Cell minotaur = cell(Contents.MINOTAUR), ring = cell(Contents.RING);
		connect(entrance, Door.BLUE, sword, Door.YELLOW);
		connect(sword, Door.BLUE, minotaur, Door.YELLOW);
		connect(minotaur, Door.GREEN, ring, Door.RED);
		assertTrue(Helper.isValidSolution(entrance, "BBG"));
		assertFalse(Helper.isValidSolution(entrance, "BB")); // misses the ring
		assertFalse(Helper.isValidSolution(entrance, "BBGGR")); // follows a missing door midway
		assertFalse(Helper.isValidSolution(entrance, "BBGG")); // ends through a missing door
	}
}
