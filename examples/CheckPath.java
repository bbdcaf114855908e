import upei.cs2920.daedalus.Cell;
import upei.cs2920.daedalus.Helper;
import upei.cs2920.daedalus.MazeBuilder;

/**
 * Checks a path of door letters against the maze for a seed.
 * Usage: java -cp target/classes examples/CheckPath.java SEED PATH [complex]
 */
public class CheckPath {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: java -cp target/classes examples/CheckPath.java SEED PATH [complex]");
            System.exit(2);
        }
        // Any third argument other than exactly "complex" builds the grid maze.
        boolean complex = args.length > 2 && args[2].equals("complex");
        Cell entrance = complex ? MazeBuilder.complexMazeFor(args[0]) : MazeBuilder.mazeFor(args[0]);
        System.out.println("doors of the entrance: " + entrance.doors.keySet());
        try {
            boolean works = Helper.isValidSolution(entrance, args[1]);
            System.out.println(works ? "path works" : "path doesn't work");
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }
}
