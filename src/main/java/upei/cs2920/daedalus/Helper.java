/*
 * Checks whether a string of door letters walks a maze from the entrance and meets all four
 * contents values. Each step records the current cell's contents and then follows a door. Stepping
 * from a null cell fails the path.
 */
package upei.cs2920.daedalus;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class Helper {

	public static List<Door> stringToDoors(String s) {
		Map<Integer,Door> charToDoor = Map.of((int)'R',Door.RED,(int)'G',Door.GREEN,(int)'B',Door.BLUE,(int)'Y',Door.YELLOW);
		s = s.toUpperCase();
		// Case is ignored, and an empty string passes, giving no moves.
		if (!s.matches("[RGBY]*"))
			throw new IllegalArgumentException("invalid path of doors");
		return s.chars().mapToObj(charToDoor::get).collect(Collectors.toList());
	}

	public static Cell processCellAndExitThroughDoor(Cell startCell,Door exitDoor,Consumer<Contents> processContents) {
		if (startCell == null)
			throw new NullPointerException("Followed non-existent door");
		// Contents are recorded before leaving, so the final cell is added separately after the
		// loop.
		processContents.accept(startCell.contents);
		// Null when the cell has no such door; the next step or the final check reports it.
		return startCell.doors.get(exitDoor);
	}
	
	public static boolean isValidSolution(Cell entranceCell, String path) {
		System.out.println("Trying to navigate the maze through the following doors:"+"\n"+path);
		List<Door> listPath = stringToDoors(path);
		// EMPTY counts as one of the four values, so an empty cell must be visited too.
		Set<Contents> contentsFound = new HashSet<>();
		Cell currentCell = entranceCell;
		for (Door door: listPath) {
			try { // method may throw an exception, so try/catch
				currentCell = processCellAndExitThroughDoor(currentCell, door, contentsFound::add); 
			} catch (NullPointerException e) {
				System.out.println("oops followed a non-existent door");
				return false;
			}
		}
		// make sure we haven't gone off the edge of the maze
		if (currentCell == null) {
			System.out.println("oops followed a non-existent door");
			return false;
		}
		// process contents of final cell (no exit door to provide!)
		contentsFound.add(currentCell.contents);
		// test if all 4 contents present
		if (contentsFound.size()==4) 
			return true; 
		else
			return false;		
	}
}
