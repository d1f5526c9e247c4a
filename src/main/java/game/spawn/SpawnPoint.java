/*
 * Holds a fixed, lazily built table of spawn layouts and hands out one layout at a time as an
 * array of points. The static three-level array is indexed by difficulty, then by level, and each
 * cell is an array of points that each carry a position, a size scaled by display density and an
 * integer offset. Both static lookups build the table on first use through initLayouts, and it
 * then stays cached in the shared layouts field. Any difficulty above 14 falls back to row 14:
 * getWave returns that row's first layout and getWaveCount returns that row's layout count.
 */
package game.spawn;

import app.common.AppConfig;

import android.graphics.Point;

/**
 * Fields are private and only getters are exposed, but getPosition returns the mutable Point it
 * holds, so instances are not fully fixed after construction.
 */
public class SpawnPoint
{
	/**
	 * Kept in the unscaled units passed to the constructor; unlike size it is not multiplied by
	 * density. Table coordinates run between 20 and 350 on each axis.
	 */
	private Point position;
	/**
	 * Stays zero for points built with the three-argument constructor; table values span -10 to
	 * 10.
	 */
	private int offset =  0;
	/**
	 * Already scaled by density when stored, and kept as float so a fractional density does not
	 * truncate it; for example 180 at a density of 1.5 gives 270.0.
	 */
	private float size;
	
	/* Constructors */
	
	public SpawnPoint(int x, int y, int size)
	{
		this.position = new Point(x, y);
		// Only the size is scaled here: 270 at a density of 2 becomes 540 while the position stays
		// (180, 180).
		this.size = size * AppConfig.density;
	}
	
	/**
	 * Same as the three-argument form plus an explicit offset; passing 0 gives a point equal to
	 * one from the shorter constructor.
	 */
	public SpawnPoint(int x, int y, int size, int offset)
	{
		this.position = new Point(x, y);
		this.size = size * AppConfig.density;
		this.offset = offset;
	}
	
	/* Static Variables */
	
	static public SpawnPoint[][][] layouts;
	
	/* Public Methods */
	
	static public SpawnPoint[] getWave(int difficulty, int level)
	{
		// Lazy build: the first call from either static lookup fills the table, and later calls go
		// straight to the lookup.
		if(layouts == null)
			initLayouts();
		
		// Past the last difficulty, always use its first layout
		if(difficulty > 14)
			return layouts[14][0];
		
		// Level is not clamped: difficulty 0 has only level 0 and difficulty 1 only levels 0 and
		// 1, so level 2 there throws ArrayIndexOutOfBoundsException, as does any negative
		// difficulty. The array returned is the cached one, so a caller that changes its elements
		// changes that wave for every later call.
		return layouts[difficulty][level];
	}
	
	/**
	 * Gives the number of layouts for a difficulty: 1 for difficulty 0, 2 for difficulty 1 and 3
	 * for 2 through 14. It serves as the exclusive upper bound for getWave's level argument.
	 */
	static public int getWaveCount(int difficulty)
	{
		if(layouts == null)
			initLayouts();
		
		// Any difficulty outside 0 to 14 lands in the catch: a negative index or one past the
		// array length raises ArrayIndexOutOfBoundsException, and a slot past 14 that exists but
		// was never filled is null, so .length raises NullPointerException. Both give 3, the count
		// for row 14.
		try
		{
			return layouts[difficulty].length;
		}
		catch(Exception e)
		{
			// Out of range: fall back to the last difficulty
			e.printStackTrace();
			// Returning row 14's count instead of rethrowing keeps the caller running; the only
			// trace of the bad index is the printed stack trace.
			return layouts[14].length;
		}
	}
	
	/* Getters */
	
	public Point getPosition()
	{
		// Returns the stored Point itself rather than a copy, so moving it shifts this spawn point
		// inside the cached layout for every later getWave.
		return position;
	}
	
	public int getOffset()
	{
		// Raw value from the constructor, not scaled by density.
		return offset;
	}
	
	public float getSize()
	{
		// Already scaled at construction, so multiplying by density again would scale it twice.
		return size;
	}
	
	/* Layout Data */
	
	static public void initLayouts()
	{
		// Returning early means the table is built only once. Because layouts is public, a
		// non-null array assigned from outside also stops the build here.
		if(layouts != null)
			return;

		// Rows 0 through 14 are filled below, so AppConfig.defaultAlpha must be at least 16 or the
		// write to layouts[14] throws. Any slots past 14 stay null.
		layouts = new SpawnPoint[AppConfig.defaultAlpha - 1][][];
		
		// Row d holds waves of exactly d + 1 points, from one here up to fifteen in row 14. Rows
		// hold 1 layout, then 2, then 3 each from row 2 on.
		layouts[0] = new SpawnPoint[1][];
		layouts[0][0] = new SpawnPoint[] {
			new SpawnPoint(180,		180,		270				)
		};
		// Both layouts in this row pair each point with a partner whose offset has the opposite
		// sign: -4 with 4, and -3 with 3.
		layouts[1] = new SpawnPoint[2][];
		layouts[1][0] = new SpawnPoint[] {
			new SpawnPoint(120,		120,		220,	-4 		),
			new SpawnPoint(240,		240,		220,	4 		),
		};
		layouts[1][1] = new SpawnPoint[] {
			new SpawnPoint(240,		120,		220,	-3 		),
			new SpawnPoint(120,		240,		220,	3 		),
		};
		// Rows 0 through 2 each use a single size for all their points (270, 220 and 180 before
		// density). From row 3 on, sizes can differ within one wave.
		layouts[2] = new SpawnPoint[3][];
		layouts[2][0] = new SpawnPoint[] {
			new SpawnPoint(260,		260,		180,	8 		),
			new SpawnPoint(100,		200,		180,	-8 		),
			new SpawnPoint(180,		100,		180,	0 		),
		};
		layouts[2][1] = new SpawnPoint[] {
			new SpawnPoint(150,		250,		180				),
			new SpawnPoint(100,		100,		180,	-8 		),
			new SpawnPoint(270,		160,		180,	8 		),
		};
		layouts[2][2] = new SpawnPoint[] {
			new SpawnPoint(260,		100,		180,	9 		),
			new SpawnPoint(100,		180,		180,	-7 		),
			new SpawnPoint(200,		260,		180				),
		};
		// Sizes here range from 110 to 200 before density, so points in the same wave are no
		// longer equal.
		layouts[3] = new SpawnPoint[3][];
		layouts[3][0] = new SpawnPoint[] {
			new SpawnPoint(210,		80,			150,	-4 		),
			new SpawnPoint(100,		180,		160,	5 		),
			new SpawnPoint(160,		290,		120,	-10 	),
			new SpawnPoint(280,		230,		130,	3 		),
		};
		layouts[3][1] = new SpawnPoint[] {
			new SpawnPoint(90,		270,		130,	5 		),
			new SpawnPoint(250,		100,		130,	5 		),
			new SpawnPoint(250,		250,		180,	-7 		),
			new SpawnPoint(100,		110,		180,	-3 		),
		};
		layouts[3][2] = new SpawnPoint[] {
			new SpawnPoint(80,		80,			110,	-10 	),
			new SpawnPoint(240,		100,		180,	-2 		),
			new SpawnPoint(280,		280,		130,	-9 		),
			new SpawnPoint(100,		250,		200,	6 		),
		};
		layouts[4] = new SpawnPoint[3][];
		layouts[4][0] = new SpawnPoint[] {
			new SpawnPoint(90,		90,			140,	9 		),
			new SpawnPoint(280,		80,			140,	-2 		),
			new SpawnPoint(120,		280,		140,	-4 		),
			new SpawnPoint(280,		270,		140,	4 		),
			new SpawnPoint(200,		200,		180,	4 		),
		};
		layouts[4][1] = new SpawnPoint[] {
			new SpawnPoint(100,		100,		160,	-7 		),
			new SpawnPoint(260,		110,		140,	4 		),
			new SpawnPoint(70,		270,		140,	6 		),
			new SpawnPoint(280,		260,		140,	-6 		),
			new SpawnPoint(180,		280,		110				),
		};
		layouts[4][2] = new SpawnPoint[] {
			new SpawnPoint(70,		80,			120,	5 		),
			new SpawnPoint(290,		80,			120,	-3 		),
			new SpawnPoint(100,		270,		150,	-6 		),
			new SpawnPoint(270,		280,		140,	5 		),
			new SpawnPoint(180,		120,		160				),
		};
		// Layouts 0 and 1 keep every size at 120, while layout 2 ranges from 110 to 130.
		layouts[5] = new SpawnPoint[3][];
		layouts[5][0] = new SpawnPoint[] {
			new SpawnPoint(110,		70,			120,	10 		),
			new SpawnPoint(270,		80,			120,	-4 		),
			new SpawnPoint(90,		260,		120,	-8 		),
			new SpawnPoint(290,		270,		120,	6 		),
			new SpawnPoint(190,		290,		120,	4 		),
			new SpawnPoint(180,		160,		120,	0 		),
		};
		layouts[5][1] = new SpawnPoint[] {
			new SpawnPoint(80,		100,		120,	4 		),
			new SpawnPoint(280,		80,			120,	4 		),
			new SpawnPoint(70,		280,		120,	-5 		),
			new SpawnPoint(290,		280,		120,	-8 		),
			new SpawnPoint(200,		120,		120,	-8 		),
			new SpawnPoint(180,		250,		120,	6 		),
		};
		layouts[5][2] = new SpawnPoint[] {
			new SpawnPoint(80,		80,			110,	5 		),
			new SpawnPoint(280,		70,			110,	-4 		),
			new SpawnPoint(90,		280,		120,	3 		),
			new SpawnPoint(280,		280,		120,	-5 		),
			new SpawnPoint(260,		180,		130,	5 		),
			new SpawnPoint(120,		180,		130,	5 		),
		};
		layouts[6] = new SpawnPoint[3][];
		layouts[6][0] = new SpawnPoint[]  {
			new SpawnPoint(70,		70,			120,	-7 		),
			new SpawnPoint(230,		190,		130				),
			new SpawnPoint(190,		80,			100,	-2 		),
			new SpawnPoint(290,		70,			120,	5 		),
			new SpawnPoint(80,		220,		140,	4 		),
			new SpawnPoint(150,		300,		100,	-5 		),
			new SpawnPoint(290,		280,		120,	5 		),
		};
		layouts[6][1] = new SpawnPoint[] {
			new SpawnPoint(80,		80,			140,	4 		),
			new SpawnPoint(280,		60,			100,	-4 		),
			new SpawnPoint(200,		120,		110				),
			new SpawnPoint(70,		290,		120,	-2 		),
			new SpawnPoint(180,		250,		150,	4 		),
			new SpawnPoint(290,		280,		100,	-6 		),
			new SpawnPoint(310,		180,		80,		6 		),
		};
		layouts[6][2] = new SpawnPoint[] {
			new SpawnPoint(120,		100,		160,	-6 		),
			new SpawnPoint(270,		80,			120,	7 		),
			new SpawnPoint(120,		280,		120,	3 		),
			new SpawnPoint(270,		270,		100,	-3 		),
			new SpawnPoint(210,		210,		80,		6 		),
			new SpawnPoint(60,		180,		100,	7 		),
			new SpawnPoint(300,		150,		100,	-6 		),
		};
		// Each wave from here has eight points; at density 1 the smallest size in this row is 80.
		layouts[7] = new SpawnPoint[3][];
		layouts[7][0] = new SpawnPoint[] {
			new SpawnPoint(80,		280,		120,	6 		),
			new SpawnPoint(70,		140,		110,	-10 	),
			new SpawnPoint(280,		70,			120,	7 		),
			new SpawnPoint(300,		180,		100				),
			new SpawnPoint(250,		280,		120,	10 		),
			new SpawnPoint(150,		300,		100,	-5 		),
			new SpawnPoint(140,		70,			100,	4 		),
			new SpawnPoint(180,		170,		100,	7 		),
		};
		layouts[7][1] = new SpawnPoint[] {
			new SpawnPoint(60,		120,		100,	-3 		),
			new SpawnPoint(80,		180,		130,	5 		),
			new SpawnPoint(70,		300,		100,	-6 		),
			new SpawnPoint(280,		60,			100,	8 		),
			new SpawnPoint(300,		180,		80,		0 		),
			new SpawnPoint(290,		280,		100,	-6 		),
			new SpawnPoint(200,		120,		110,	3 		),
			new SpawnPoint(180,		270,		140,	4 		),
		};
		layouts[7][2] = new SpawnPoint[] {
			new SpawnPoint(80,		80,			120,	-6 		),
			new SpawnPoint(210,		70,			140,	5 		),
			new SpawnPoint(80,		200,		100,	2 		),
			new SpawnPoint(300,		150,		100,	-3 		),
			new SpawnPoint(60,		300,		110,	-5 		),
			new SpawnPoint(150,		300,		80,		5 		),
			new SpawnPoint(280,		280,		120,	6 		),
			new SpawnPoint(180,		180,		100,	-6 		),
		};
		// Sizes in this row drop as low as 60 before density, the smallest in the table.
		layouts[8] = new SpawnPoint[3][];
		layouts[8][0] = new SpawnPoint[] {
			new SpawnPoint(100,		70,			110,	2 		),
			new SpawnPoint(180,		60,			80,		-3 		),
			new SpawnPoint(280,		70,			110,	-4 		),
			new SpawnPoint(60,		160,		60,		4 		),
			new SpawnPoint(300,		180,		60,		5 		),
			new SpawnPoint(60,		250,		100,	-7 		),
			new SpawnPoint(170,		290,		80,		4 		),
			new SpawnPoint(290,		290,		110,	6 		),
			new SpawnPoint(200,		180,		130				),
		};
		layouts[8][1] = new SpawnPoint[] {
			new SpawnPoint(60,		60,			110,	-5 		),
			new SpawnPoint(200,		60,			100,	6 		),
			new SpawnPoint(300,		80,			110,	-5 		),
			new SpawnPoint(100,		200,		120,	9 		),
			new SpawnPoint(280,		200,		100,	5 		),
			new SpawnPoint(60,		300,		90,		-6 		),
			new SpawnPoint(150,		300,		90,		9 		),
			new SpawnPoint(300,		300,		110,	-7 		),
			new SpawnPoint(180,		150,		140,	-2 		),
		};
		layouts[8][2] = new SpawnPoint[] {
			new SpawnPoint(90,		60,			110,	-7 		),
			new SpawnPoint(180,		60,			90,		8 		),
			new SpawnPoint(310,		60,			90,		-7 		),
			new SpawnPoint(70,		180,		120,	3 		),
			new SpawnPoint(300,		200,		100,	-7 		),
			new SpawnPoint(240,		100,		100,	5 		),
			new SpawnPoint(90,		300,		90,		-7 		),
			new SpawnPoint(250,		290,		100,	8 		),
			new SpawnPoint(170,		230,		120,	-4 		),
		};
		// Ten points per wave from here, one more than row 8.
		layouts[9] = new SpawnPoint[3][];
		layouts[9][0] = new SpawnPoint[] {
			new SpawnPoint(50,		50,			80,		6 		),
			new SpawnPoint(300,		70,			100,	4 		),
			new SpawnPoint(220,		60,			110,	-7 		),
			new SpawnPoint(80,		200,		100,	5 		),
			new SpawnPoint(210,		190,		80,		5 		),
			new SpawnPoint(130,		120,		120,	-5 		),
			new SpawnPoint(300,		290,		90,		5 		),
			new SpawnPoint(300,		190,		100,	-9 		),
			new SpawnPoint(60,		300,		100,	-9 		),
			new SpawnPoint(160,		300,		90,		-2 		),
		};
		layouts[9][1] = new SpawnPoint[] {
			new SpawnPoint(160,		60,			90,		-8 		),
			new SpawnPoint(60,		60,			110,	-8 		),
			new SpawnPoint(290,		90,			110,	-6 		),
			new SpawnPoint(70,		180,		80,		-4 		),
			new SpawnPoint(170,		180,		120,	5 		),
			new SpawnPoint(300,		200,		80,		-3 		),
			new SpawnPoint(60,		300,		100,	5 		),
			new SpawnPoint(310,		300,		80,		4 		),
			new SpawnPoint(230,		300,		100,	-6 		),
			new SpawnPoint(140,		300,		100,	-6 		),
		};
		layouts[9][2] = new SpawnPoint[] {
			new SpawnPoint(160,		60,			80,		-8 		),
			new SpawnPoint(270,		70,			110,	-4 		),
			new SpawnPoint(70,		170,		80,		-6 		),
			new SpawnPoint(60,		80,			100,	7 		),
			new SpawnPoint(70,		280,		90,		10 		),
			new SpawnPoint(150,		200,		120,	2 		),
			new SpawnPoint(190,		310,		80,		5 		),
			new SpawnPoint(280,		200,		100,	5 		),
			new SpawnPoint(290,		300,		100,	-6 		),
			new SpawnPoint(310,		140,		80,		8 		),
		};
		// Eleven points per wave; offsets still stay within -10 to 10.
		layouts[10] = new SpawnPoint[3][];
		layouts[10][0] = new SpawnPoint[] {
			new SpawnPoint(130,		60,			100,	-4 		),
			new SpawnPoint(50,		100,		80,		6 		),
			new SpawnPoint(200,		60,			90,		7 		),
			new SpawnPoint(300,		100,		100,	-6 		),
			new SpawnPoint(60,		280,		100,	-9 		),
			new SpawnPoint(100,		180,		120,	7 		),
			new SpawnPoint(200,		150,		80,		-2 		),
			new SpawnPoint(290,		210,		100,	4 		),
			new SpawnPoint(140,		300,		90,		4 		),
			new SpawnPoint(310,		310,		90,		-10 	),
			new SpawnPoint(220,		280,		100,	7 		),
		};
		layouts[10][1] = new SpawnPoint[] {
			new SpawnPoint(50,		50,			80,		3 		),
			new SpawnPoint(60,		160,		90,		-10 	),
			new SpawnPoint(110,		80,			100,	-7 		),
			new SpawnPoint(190,		60,			90,		8 		),
			new SpawnPoint(140,		190,		120,	5 		),
			new SpawnPoint(300,		80,			100,	3 		),
			new SpawnPoint(300,		200,		100,	-3 		),
			new SpawnPoint(220,		170,		80,		-5 		),
			new SpawnPoint(60,		280,		70,		-5 		),
			new SpawnPoint(160,		310,		90,		-6 		),
			new SpawnPoint(260,		300,		110,	6 		),
		};
		layouts[10][2] = new SpawnPoint[] {
			new SpawnPoint(60,		90,			100,	-7 		),
			new SpawnPoint(150,		80,			80,		6 		),
			new SpawnPoint(230,		60,			100,	-5 		),
			new SpawnPoint(80,		190,		100,	5 		),
			new SpawnPoint(190,		190,		80,		0 		),
			new SpawnPoint(300,		190,		100,	-6 		),
			new SpawnPoint(290,		110,		80,		7 		),
			new SpawnPoint(60,		310,		80,		7 		),
			new SpawnPoint(200,		310,		90,		-7 		),
			new SpawnPoint(130,		280,		80,		-3 		),
			new SpawnPoint(280,		290,		90,		4 		),
		};
		// Twelve points per wave, the largest count where every point has a nonzero offset except
		// one in layout 1.
		layouts[11] = new SpawnPoint[3][];
		layouts[11][0] = new SpawnPoint[] {
			new SpawnPoint(80,		50,			80,		-7 		),
			new SpawnPoint(50,		210,		80,		5 		),
			new SpawnPoint(170,		160,		80,		5 		),
			new SpawnPoint(80,		140,		110,	4 		),
			new SpawnPoint(300,		170,		100,	-6 		),
			new SpawnPoint(220,		80,			100,	5 		),
			new SpawnPoint(310,		60,			90,		4 		),
			new SpawnPoint(70,		300,		100,	-6 		),
			new SpawnPoint(140,		270,		80,		-8 		),
			new SpawnPoint(310,		310,		80,		10 		),
			new SpawnPoint(230,		290,		100,	6 		),
			new SpawnPoint(230,		210,		80,		5 		),
		};	
		layouts[11][1] = new SpawnPoint[] {
			new SpawnPoint(80,		140,		110,	4 		),
			new SpawnPoint(200,		110,		80,		4 		),
			new SpawnPoint(50,		50,			80,		-6 		),
			new SpawnPoint(140,		60,			100,	4 		),
			new SpawnPoint(310,		90,			90,		-5 		),
			new SpawnPoint(60,		300,		100,	4 		),
			new SpawnPoint(180,		300,		100,	9 		),
			new SpawnPoint(250,		280,		80,		0 		),
			new SpawnPoint(310,		310,		80,		7 		),
			new SpawnPoint(90,		230,		80,		-6 		),
			new SpawnPoint(190,		220,		80,		-10 	),
			new SpawnPoint(300,		190,		100,	-2 		),
		};	
		layouts[11][2] = new SpawnPoint[] {
			new SpawnPoint(90,		60,			80,		-9 		),
			new SpawnPoint(270,		80,			80,		6 		),
			new SpawnPoint(200,		60,			100,	8 		),
			new SpawnPoint(60,		130,		100,	-5 		),
			new SpawnPoint(60,		220,		80,		-10 	),
			new SpawnPoint(150,		170,		110,	3 		),
			new SpawnPoint(280,		310,		90,		-7 		),
			new SpawnPoint(280,		240,		90,		4 		),
			new SpawnPoint(310,		160,		90,		-7 		),
			new SpawnPoint(100,		300,		100,	8 		),
			new SpawnPoint(180,		270,		80,		-7 		),
			new SpawnPoint(220,		190,		80,		4 		),
		};
		layouts[12] = new SpawnPoint[3][];
		// From this row on, many points give an explicit offset of 0, which yields the same point
		// as the three-argument constructor.
		layouts[12][0] = new SpawnPoint[] {
			new SpawnPoint(80,		40,			100,	3 		),
			new SpawnPoint(50,		120,		80,		0		),
			new SpawnPoint(210,		50,			110,	0		),
			new SpawnPoint(310,		80,			90,		3 		),
			new SpawnPoint(140,		110,		80,		0		),
			new SpawnPoint(230,		140,		80,		0		),
			new SpawnPoint(310,		310,		80,		0		),
			new SpawnPoint(210,		220,		100,	-3 		),
			new SpawnPoint(120,		290,		80,		0		),
			new SpawnPoint(210,		310,		80,		5 		),
			new SpawnPoint(60,		330,		100,	-4 		),
			new SpawnPoint(300,		330,		110,	0		),
			new SpawnPoint(100,		200,		100,	5 		),
		};
		layouts[12][1] = new SpawnPoint[] {
			new SpawnPoint(60,		40,			110,	5 		),
			new SpawnPoint(120,		60,			80,		0		),
			new SpawnPoint(210,		160,		90,		0		),
			new SpawnPoint(210,		60,			80,		-4 		),
			new SpawnPoint(300,		50,			100,	0		),
			new SpawnPoint(50,		200,		90,		0		),
			new SpawnPoint(150,		200,		120,	4 		),
			new SpawnPoint(310,		140,		80,		-6 		),
			new SpawnPoint(290,		220,		90,		0		),
			new SpawnPoint(60,		320,		110,	-3 		),
			new SpawnPoint(140,		320,		80,		0		),
			new SpawnPoint(200,		330,		90,		5 		),
			new SpawnPoint(300,		310,		100,	-4 		),
		};
		layouts[12][2] = new SpawnPoint[] {
			new SpawnPoint(230,		20,			80,		-5 		),
			new SpawnPoint(160,		70,			100,	0		),
			new SpawnPoint(300,		40,			110,	3 		),
			new SpawnPoint(220,		180,		100,	3 		),
			new SpawnPoint(310,		180,		90,		0		),
			new SpawnPoint(160,		220,		100,	0		),
			new SpawnPoint(80,		240,		110,	-5 		),
			new SpawnPoint(300,		320,		110,	-4 		),
			new SpawnPoint(60,		40,			100,	5 		),
			new SpawnPoint(100,		140,		90,		0		),
			new SpawnPoint(50,		340,		80,		0		),
			new SpawnPoint(140,		340,		100,	3 		),
			new SpawnPoint(220,		300,		90,		0		),
		};
		// Fourteen points per wave; y values reach 350 in layout 2, the largest in the table.
		layouts[13] = new SpawnPoint[3][];
		layouts[13][0] = new SpawnPoint[] {
			new SpawnPoint(70,		40,			100,	0		),
			new SpawnPoint(260,		20,			80,		0		),
			new SpawnPoint(180,		50,			100,	-5 		),
			new SpawnPoint(130,		140,		80,		0		),
			new SpawnPoint(280,		120,		100,	4 		),
			new SpawnPoint(70,		170,		110,	-5 		),
			new SpawnPoint(190,		180,		100,	5 		),
			new SpawnPoint(140,		260,		80,		0		),
			new SpawnPoint(300,		200,		100,	0		),
			new SpawnPoint(50,		260,		70,		0		),
			new SpawnPoint(230,		260,		70,		0		),
			new SpawnPoint(180,		320,		100,	0		),
			new SpawnPoint(300,		330,		100,	-5 		),
			new SpawnPoint(70,		340,		100,	4 		),
		};	
		layouts[13][1] = new SpawnPoint[] {
			new SpawnPoint(220,		20,			80,		4 		),
			new SpawnPoint(300,		50,			90,		0		),
			new SpawnPoint(230,		140,		80,		-5 		),
			new SpawnPoint(170,		120,		100,	0		),
			new SpawnPoint(320,		140,		70,		0		),
			new SpawnPoint(130,		20,			70,		0		),
			new SpawnPoint(60,		100,		100,	-4 		),				
			new SpawnPoint(60,		230,		110,	4 		),
			new SpawnPoint(180,		230,		110,	-4 		),
			new SpawnPoint(300,		230,		90,		5 		),
			new SpawnPoint(150,		330,		80,		5 		),
			new SpawnPoint(300,		330,		90,		-4 		),
			new SpawnPoint(230,		320,		70,		0		),
			new SpawnPoint(60,		340,		90,		0		),
		};
		layouts[13][2] = new SpawnPoint[] {
			new SpawnPoint(60,		40,			90,		0		),
			new SpawnPoint(300,		30,			100,	0		),
			new SpawnPoint(160,		20,			80,		-4 		),
			new SpawnPoint(240,		30,			80,		3 		),
			new SpawnPoint(290,		150,		110,	5 		),
			new SpawnPoint(250,		210,		80,		5 		),
			new SpawnPoint(90,		340,		80,		0		),
			new SpawnPoint(180,		110,		100,	0		),
			new SpawnPoint(60,		130,		100,	-5 		),
			new SpawnPoint(170,		190,		70,		0		),
			new SpawnPoint(60,		250,		110,	4 		),
			new SpawnPoint(170,		280,		110,	-4 		),
			new SpawnPoint(280,		290,		100,	0		),
			new SpawnPoint(230,		350,		80,		0		),
		};
		// Row 14 is the fallback for every higher difficulty: getWave returns its layout 0 and
		// getWaveCount its count of 3.
		layouts[14] = new SpawnPoint[3][];
		layouts[14][0] = new SpawnPoint[] {
			new SpawnPoint(100,		30,			100,	-3 		),
			new SpawnPoint(220,		50,			110,	0		),
			new SpawnPoint(310,		60,			90,		4 		),
			new SpawnPoint(120,		100,		70,		0		),
			new SpawnPoint(60,		160,		100,	3 		),
			new SpawnPoint(120,		210,		70,		0		),
			new SpawnPoint(300,		180,		100,	4 		),
			new SpawnPoint(40,		250,		70,		-4 		),
			new SpawnPoint(110,		290,		100,	0		),
			new SpawnPoint(210,		240,		100,	5 		),
			new SpawnPoint(300,		320,		100,	-3 		),
			new SpawnPoint(220,		330,		70,		0		),					
			new SpawnPoint(50,		340,		80,		-2 		),
			new SpawnPoint(160,		340,		80,		3 		),
			new SpawnPoint(180,		150,		100,	0		),
		};
		layouts[14][1] = new SpawnPoint[] {
			new SpawnPoint(80,		50,			110,	-4 		),
			new SpawnPoint(200,		30,			90,		6 		),
			new SpawnPoint(200,		150,		110,	0		),
			new SpawnPoint(40,		140,		70,		0		),
			new SpawnPoint(110,		140,		90,		5 		),
			new SpawnPoint(50,		220,		60,		-5 		),
			new SpawnPoint(300,		150,		100,	-7 		),
			new SpawnPoint(120,		230,		80,		0		),
			new SpawnPoint(220,		250,		90,		5 		),
			new SpawnPoint(60,		300,		90,		3 		),
			new SpawnPoint(140,		320,		100,	-4 		),
			new SpawnPoint(310,		250,		60,		0		),
			new SpawnPoint(300,		320,		90,		5 		),
			new SpawnPoint(300,		50,			100,	0		),
			new SpawnPoint(220,		340,		60,		0		),
		};
		// Once this assignment runs the table is complete, and later calls to this method return
		// at the null check above.
		layouts[14][2] = new SpawnPoint[] {
			new SpawnPoint(200,		30,			90,		0		),
			new SpawnPoint(130,		30,			70,		3 		),
			new SpawnPoint(50,		30,			80,		-2 		),
			new SpawnPoint(210,		130,		110,	4 		),
			new SpawnPoint(220,		230,		70,		-4 		),
			new SpawnPoint(140,		230,		80,		0		),
			new SpawnPoint(300,		50,			100,	-5 		),
			new SpawnPoint(90,		120,		90,		0		),
			new SpawnPoint(60,		230,		110,	4 		),
			new SpawnPoint(310,		130,		60,		0		),
			new SpawnPoint(140,		320,		80,		-5 		),
			new SpawnPoint(70,		330,		90,		0		),
			new SpawnPoint(290,		330,		90,		4 		),
			new SpawnPoint(210,		310,		100,	0		),
			new SpawnPoint(300,		220,		100,	0		),		
		};
	}
}
