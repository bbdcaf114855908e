package upei.cs2920.daedalus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

/**
 * Generates random mazes.
 */
public class MazeBuilder {
    // Prevent instantiation.
    private MazeBuilder() { }

    // Combines a string seed and extra integers into a non-negative hash value.
    private static int hashSeed(String seed, int... data) {
        // This is h = 33*h + c starting from 5381, with overflow wrapping. For example, seed "A"
        // (65) gives 33*5381+65 = 177638.
        int h = 5381;
        for (char ch: seed.toCharArray())
            h = 33 * h + ch;
        // Clearing the sign bit keeps the intermediate value and the returned seed non-negative.
        h = h & 0x7fffffff;
        for (int n: data)
            h = 33 * h + n;
        return h & 0x7fffffff;
    }

    public static Cell mazeFor(String seed) {
        final int GRIDWIDTH = 4, GRIDHEIGHT = 4;
        Cell[][] cells
                = carveGrid(GRIDWIDTH, GRIDHEIGHT, new Random(hashSeed(seed, GRIDWIDTH, GRIDHEIGHT)));

        List<Cell> allCells = new ArrayList<>();
        for (int row = 0; row < cells.length; row++)
            for (int col = 0; col < cells[0].length; col++)
                allCells.add(cells[row][col]);
        
        // Indices are row-major, so the cell at (row, col) has index row*4 + col.
        int[][] shortestDistances = shortestDistances(allCells);
		// determine best random layout
        int[] layout = bestLayout(shortestDistances);
		// place ring, sword, and minotaur
		allCells.get(layout[1]).contents = Contents.RING;
		allCells.get(layout[2]).contents = Contents.SWORD;
		allCells.get(layout[3]).contents = Contents.MINOTAUR;

        // The entrance is layout[0] and stays EMPTY, so every walk sees EMPTY in its first cell.
        return allCells.get(layout[0]);
    }

    public static Cell complexMazeFor(String seed) {
        final int NUMCELLS = 12;
        List<Cell> cells = generateCells(NUMCELLS, new Random(hashSeed(seed, NUMCELLS)));
        int[][] shortestDistances = shortestDistances(cells);
		// determine best random layout
        int[] layout = bestLayout(shortestDistances);
		// place sword, minotaur, and ring
		cells.get(layout[1]).contents = Contents.SWORD;
		cells.get(layout[2]).contents = Contents.MINOTAUR;
		cells.get(layout[3]).contents = Contents.RING;

        // The four layout indices are distinct, so no placement overwrites another or the
        // entrance.
        return cells.get(layout[0]);
    }

// ====================== Code that works with cell graphs ======================

    // return matrix of shortest distances between all pairs of cells (unreachable = size+1)
    private static int[][] shortestDistances(List<Cell> cells) {
        // The unreachable value size+1 exceeds any real path length, which is at most size-1.
        // Summing two such values cannot overflow.
        int[][] dist = new int[cells.size()][cells.size()];
        // dist is a 2D array initialized to zeros: need to change to inf (size+1)
        // dist[fromCell][toCell]
        for (int row = 0; row < dist.length; row++) {
            Arrays.fill(dist[row], cells.size() + 1); 
        }
        // diagonal needs to be zeros, not size+1
        for (int d = 0; d < cells.size(); d++) dist[d][d] = 0;
        // now initialize with direct connections (1)
        for (int fromCell = 0; fromCell < cells.size(); fromCell++) {
            for (int toCell = 0; toCell < cells.size(); toCell++) {
                Cell from = cells.get(fromCell);
                Cell to = cells.get(toCell);
                // Only direct door links count, in the direction from the cell to the neighbour.
                if (from.doors.values().contains(to)) dist[fromCell][toCell] = 1;
            }
        }
        // Floyd-Warshall
        for (int k = 0; k < cells.size(); k++) {
            int[][] newdist = new int[cells.size()][cells.size()];
            for (int i = 0; i < cells.size(); i++) {
                for (int j = 0; j < cells.size(); j++) {
                    // After pass k, routes may pass through cells 0..k. Unreachable pairs stay at
                    // size+1 or more.
                    newdist[i][j] = Math.min(dist[i][j], dist[i][k]+dist[k][j]);
                }
            }
            dist = newdist;
        }
        return dist;
    }

    // helper method to get the distances between four cells indices
    private static List<Integer> distancesAmong(int[] layout, int[][] distances) {
        List<Integer> result = new ArrayList<Integer>();
        // Four cells give six pairs.
        for (int i = 0; i<4; i++) for (int j = i+1; j<4; j++) {
            result.add(distances[layout[i]][layout[j]]);
        }
        // With the list sorted ascending, comparison first maximises the closest pair, then the
        // next one, and so on.
        Collections.sort(result); // sort smallest to largest for comparison
        return result;
    }

    // picks the four cells whose sorted pairwise distances compare largest
    private static int[] bestLayout(int[][] distances) {
        // At least four cells are needed, or the indices 0..3 go out of bounds.
        int[] best = new int[] {0,1,2,3};
        for (int cell0 = 0; cell0 < distances.length; cell0++)
            for (int cell1 = cell0+1; cell1 < distances.length; cell1++)
                for (int cell2 = cell1+1; cell2 < distances.length; cell2++)
                    for (int cell3 = cell2+1; cell3 < distances.length; cell3++) {
                        // Because cell0<cell1<cell2<cell3, each set of four is tried once. The
                        // lowest index becomes the entrance.
                        int[] newperm = new int[]{cell0,cell1,cell2,cell3};
                        List<Integer> newDist = distancesAmong(newperm,distances);
                        List<Integer> bestDist = distancesAmong(best,distances);
                        boolean improved = false;
                        for (int i = 0; i < newDist.size(); i++) {
                            if (newDist.get(i) != bestDist.get(i)) {
                                // The first differing distance decides. Equal lists leave improved
                                // false.
                                improved = newDist.get(i) > bestDist.get(i);
                                break;
                            }
                        }
                        // Only a strictly better set replaces best, so ties keep the earliest set
                        // found.
                        if (improved) best = newperm;
                    }
        return best;
    }

    // resets contents and doors of all cells
    private static void clearCells(List<Cell> cells) {
        for (Cell cell: cells) {
            cell.contents = Contents.EMPTY;
            // Doors from a failed attempt must go before the next attempt.
            cell.doors.clear();
        }
    }
    private static Door randomFreeDoor(Cell cell, Random rand) {
        List<Door> freeDoorList = new ArrayList<Door>();
        for (Door door: Door.values()) {
            if (!cell.doors.containsKey(door))
                freeDoorList.add(door);
        }
        // Null means all four doors are taken.
        if (freeDoorList.isEmpty()) return null;
        return freeDoorList.get(rand.nextInt(freeDoorList.size())); 
    }
    private static void connect(Cell from, Cell to, Door d) {
        // This adds one direction only. Callers connect both ways for a two-way passage.
        from.doors.put(d,to);
    }
    // Each edge exists with probability ln(n)/n to match the classical threshold
    // for a random graph, but we make sure all vertices have available doors
    // and return false if that's a problem.
    private static boolean addRandomDoors(List<Cell> cells, Random rand) {
        // For 12 cells, ln(12)/12 ≈ 0.207 per pair, over 66 pairs.
        double threshold = Math.log(cells.size())/cells.size();
        for (int i = 0; i < cells.size(); i++)
            for (int j = i+1; j < cells.size(); j++) {
                // Pairs and draws come in a fixed order, so one Random seed always yields the same
                // graph.
                if (rand.nextDouble() <= threshold) {
                    Door doorfrom = randomFreeDoor(cells.get(i), rand);
                    Door doorto = randomFreeDoor(cells.get(j), rand);
                    // Doors added so far remain; the caller clears them before retrying.
                    if (doorfrom == null || doorto == null) return false; // we ran out of free doors, return false
                    connect(cells.get(i),cells.get(j),doorfrom);
                    connect(cells.get(j),cells.get(i),doorto);
                }
            }
        return true;
    }
    private static boolean isConnected(List<Cell> cells) {
        Set<Cell> visited = new HashSet<Cell>();
        Queue<Cell> queue = new LinkedList<Cell>();
        // The list must not be empty.
        queue.add(cells.get(0)); // start at vertex 0
        while (!queue.isEmpty()) {
            Cell current = queue.remove();
            // A cell can be queued several times, so repeats are skipped.
            if (visited.contains(current)) continue;
            visited.add(current);
            current.doors.forEach((d,c) -> queue.add(c)); // add all neighbours to queue
        }
        // Doors are always added in pairs, so reaching every cell from cell 0 means the graph is
        // connected.
        if (visited.size()==cells.size()) return true;  // all vertices visited?
        return false;
    }
    private static List<Cell> generateCells(int n, Random rand) {
        List<Cell> list = new ArrayList<Cell>();
        // first we need to initialize all the cells with no doors, and no contents
        for (int i = 0; i < n; i++)
            list.add(new Cell());
        boolean finished = false;
        // Retries draw further values from the same Random, so the result stays deterministic for
        // a seed.
        while (!finished) {
            clearCells(list); // reset the graph
            // build random graph, retry until doors fit and the graph is connected
            finished = addRandomDoors(list, rand) && isConnected(list);
        }
        return list;
    }
// ====================== end of code to generate random graphs of cells ======================

    // ---- Other utility functions ----

	// Returns the root of the tree containing x by following parent pointers
	private static Cell find(Map<Cell,Cell> rootPointers, Cell x) {
		while (rootPointers.get(x) != x) x = rootPointers.get(x);
		return x;
	}

    private static void shuffle(List<Passage> passages, Random rand) {
        for (int i = 0; i < passages.size(); i++) {
            // j is uniform in [i, size-1], which gives a Fisher–Yates shuffle.
            int j = rand.nextInt(passages.size() - i) + i;
            Passage temp = passages.get(i);
            passages.set(i, passages.get(j));
            passages.set(j, temp);
        }
    }

    // Uses Kruskal's algorithm to build a random spanning tree over a 4x4 grid of cells.
    private static Cell[][] carveGrid(int width, int height, Random rand) {
        // Create the grid of cells without any doors.
        Cell[][] cells = new Cell[height][width];
        for (int row = 0; row < height; row++)
        for (int col = 0; col < width; col++) {
            cells[row][col] = new Cell();
        }

        List<Passage> connections = new ArrayList<>();
        for (int row = 0; row < cells.length; row++)
        for (int col = 0; col < cells[row].length; col++) {
            // GREEN leads down and RED leads back up. BLUE leads right and YELLOW leads back left.
            if (row + 1 < cells.length) {
                connections.add(new Passage(cells[row][col], cells[row + 1][col],
                        Door.GREEN, Door.RED));
            }
            if (col + 1 < cells[row].length) {
                connections.add(new Passage(cells[row][col], cells[row][col + 1],
                        Door.BLUE, Door.YELLOW));
            }
        }
        // This order alone decides which passages form the tree.
        shuffle(connections, rand);

        // Each node is the root of a tree, whose other nodes have
        // pointers that eventually lead to the root.
        Map<Cell,Cell> rootPointers = new HashMap<>();
        for (int row = 0; row < height; row++)
        for (int col = 0; col < width; col++) {
            Cell node = cells[row][col];
            rootPointers.put(node, node);
        }
        // A spanning tree over width*height cells has one edge fewer. For a 4x4 grid that is 15.
        int edgesRemaining = (width * height) - 1;
        for (int i = 0; edgesRemaining > 0 && i < connections.size(); i++) {
            Passage conn = connections.get(i);
            Cell fromRoot = find(rootPointers, conn.fromCell);
            Cell toRoot = find(rootPointers, conn.toCell);
            // A passage is skipped when its cells already share a root, because it would close a
            // loop. This leaves exactly one route between any two cells.
            if (fromRoot != toRoot) {
                // Change the root of the tree containing 'fromRoot'.
                rootPointers.put(fromRoot, toRoot);
                // Both directions are added so the passage can be walked either way.
                connect(conn.fromCell, conn.toCell, conn.fromDoor);
                connect(conn.toCell, conn.fromCell, conn.toDoor);
                edgesRemaining--;
            }
        }
        // Every grid passage is offered and the grid is connected, so all needed unions happen.
        if (edgesRemaining != 0)
            throw new RuntimeException("Edges remain?");
        return cells;
    }
}
