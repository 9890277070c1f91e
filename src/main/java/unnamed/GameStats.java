/*
 * Shared static counters for the current world, stage, scores, move limits and round percentages,
 * read and written directly by the level code.
 */
package unnamed;

public class GameStats
{
	public static byte world = 1;
	public static byte stage = 1;

	public static int parScore = 0;
	public static int score = 0;
	public static int bonusScore = 0;
	public static int maxMoves = 0;
	public static int movesUsed = 0;

	public static int progressPercent;
	public static int efficiencyPercent;
	public static int totalProgress = 0;
	public static int totalEfficiency = 0;
}
