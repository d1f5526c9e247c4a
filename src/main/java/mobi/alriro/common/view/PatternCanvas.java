/*
 * Builds repeating wallpaper-style pattern bitmaps from one or two source images, for the screen
 * size and options carried by a RandomBean. newBitmap is the entry point: it scales both sources
 * with zoomImage, fixes margins and, for some patterns, the rotation, and then hands off to one of
 * thirteen createBitmapN layouts. Each layout rotates, mirrors or shrinks its tiles, pads them to
 * a 215×215 square with changeWidth, fills an RGB_565 canvas with the background colour, and
 * stamps the tiles row by row. createRepeater is a separate grid drawer that alternates two tiles
 * by flags and keeps its row-swap state in static fields, so calls to it from more than one thread
 * at once would share that state.
 */
package mobi.alriro.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.socks.library.KLog;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.pattern.bean.RandomBean;

public class PatternCanvas {
	/**
	 * 80 dp and 60 dp in pixels. Every tile in every layout is drawn shifted left by size80 and up
	 * by size60, so the grid starts outside the top-left corner.
	 */
	private static float size80;
	private static float size60;
	static {
		// The static initializer runs once, when the class is first loaded, so both sizes use
		// dpsize as it is at that moment; a later change to dpsize does not reach them.
		size80 = FotoCollageApplication.dpsize*80;
		size60 = FotoCollageApplication.dpsize*60;
	}

	/**
	 * Returns the pattern for index 1 to 13, or null for any other index. Both bitmaps are read
	 * before the switch, so bitmap2 must be non-null even for patterns that draw only bitmap1 (1
	 * to 4 and 13). The margins and rotation are written into the caller's RandomBean, so they
	 * stay set after the call returns.
	 */
	public static Bitmap newBitmap(int index, Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap newBitmap = null;
		// The diagonal of a square on the longer side, e.g. 100×60 gives sqrt(100*100*2) = 141.
		if (bitmap1.getWidth() >= bitmap1.getHeight()) {
			changeWidth=(int) Math.sqrt(bitmap1.getWidth() * bitmap1.getWidth()
					* 2);
		} else {
			changeWidth=(int) Math.sqrt(bitmap1.getHeight() * bitmap1.getHeight()
					* 2);
		}
		// The horizontal and vertical gaps scale inversely with dsize, e.g. a dsize of 2 gives 25
		// px and 4 gives 12.5 px.
		random.setMarginH(50f / random.getDsize());
		random.setMarginW(50f / random.getDsize());
		// Divides each side by getSizeImg(); for example, 300×200 with 2 becomes 150×100.
		// zoomImage also applies the user's transparency here.
		bitmap1 = zoomImage(bitmap1, bitmap1.getWidth()/(random.getSizeImg()),
				bitmap1.getHeight()/(random.getSizeImg()), change);
		bitmap2 = zoomImage(bitmap2, bitmap2.getWidth()/(random.getSizeImg()),
				bitmap2.getHeight()/ (random.getSizeImg()), change);
		switch (index) {
		case 1:
			newBitmap = createBitmap1(bitmap1, random, change);
			break;
		case 2:
			newBitmap = createBitmap2(bitmap1, random, change);
			break;
		case 3:
			newBitmap = createBitmap3(bitmap1, random, change);
			break;
		case 4:
			newBitmap = createBitmap4(bitmap1, random, change);
			break;
		case 5:
			// Patterns 5, 8 and 9 rotate bitmap1 by 180° (plus the user's own rotation), while
			// bitmap2 gets only the user's rotation, so the two tiles face opposite ways.
			random.setRotateValue(180);
			newBitmap = createBitmap5(bitmap1, bitmap2, random, change);
			break;
		case 6:
			newBitmap = createBitmap6(bitmap1, bitmap2, random, change);
			break;
		case 7:
			newBitmap = createBitmap7(bitmap1, bitmap2, random, change);
			break;
		case 8:
			random.setRotateValue(180);
			newBitmap = createBitmap8(bitmap1, bitmap2, random, change);
			break;
		case 9:
			random.setRotateValue(180);
			newBitmap = createBitmap9(bitmap1, bitmap2, random, change);
			break;
		case 10:
			// Pattern 10 uses a 315° tilt and no margins at all, because its diagonal lattice
			// places tiles at exact multiples of the layout size.
			random.setRotateValue(315);
			random.setMarginH(0);
			random.setMarginW(0);
			newBitmap = createBitmap10(bitmap1, bitmap2, random, change);
			break;
		case 11:
			random.setRotateValue(15);
			newBitmap = createBitmap11(bitmap1, bitmap2, random, change);
			break;
		case 12:
			newBitmap = createBitmap12(bitmap1, bitmap2, random, change);
			break;
		case 13:
			random.setRotateValue(-30);
			newBitmap = createBitmap13(bitmap1, random, change);
			break;
		default:
			break;
		}

		return newBitmap;
	}

	/**
	 * Tiles bitmap1 and bitmap2 without rotating or padding them. Which tile lands in each cell
	 * depends on row and column parity and on the isTopBottom, isHCross, isCross and isVMirror
	 * flags. Odd rows are offset like brickwork, and optional isV and isGradient offsets move
	 * tiles vertically.
	 */
	public static Bitmap createRepeater(RandomBean random, Bitmap bitmap1,
			Bitmap bitmap2) {
		// This resets the row counter and the row swap state, so each call starts unswapped.
		is=0;
		PatternCanvas.isisis = false;
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		// These are starting counts only; both loops below extend their own bounds until the
		// canvas is covered.
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(),
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		for (a=0;a<bx;a++) {
			int index = 0;
			// The row's top edge: row index times layout size plus accumulated vertical gaps. For
			// example, a = 3, L = 200 and marginH = 25 give 675.
			c=(int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				float mx = b * random.getMarginW();
				float y0 = 0;
				// With gradient on, each column in the row climbs further up. For example, the
				// fourth tile (index 3) with L = 200 and dsize = 2 rises 3*200/2/2 = 150 px.
				if (random.isGradient()) {
					y0 = index * random.getLayoutSize() / 2 / random.getDsize();
				}

				// Picking a tile: when isisis is true, every branch takes its first choice, so
				// columns alternate bitmap1, bitmap2 in every row. Otherwise, in top/bottom mode
				// every condition is false and columns alternate bitmap2, bitmap1. Without
				// top/bottom mode, the cross and mirror flags decide.
				if (a % 2 == 0) {
					if (b % 2 == 0) {
						canvas.drawBitmap(
								(PatternCanvas.isisis || !random.isTopBottom() && (random.isHCross() || !random.isCross() && !random.isVMirror())) ? bitmap1
										: bitmap2,
										b * random.getLayoutSize()
								+ mx-random.getX()-size80, 
								c
								+ (random.isV() ? bitmap1.getHeight() / 2 : 0) 
								- y0-size60, null);
						index ++;

					} else {
						canvas.drawBitmap(
								(PatternCanvas.isisis || !random.isTopBottom() && random.isHCross()) ? bitmap2
										: bitmap1,
										b * random.getLayoutSize()+ mx-random.getX()-size80,
										c
										- y0-size60, null);
						index ++;

					}
				} else if (b % 2 == 0) {
					// Odd rows start further left by L/getSize() plus half a horizontal gap, e.g.
					// L = 200, size 2 and marginW 25 give 112.5 px, so the rows interlock like
					// bricks.
					canvas.drawBitmap(
							(PatternCanvas.isisis || !random.isTopBottom() && !random.isHCross() && random.isCross()) ? bitmap1
									: bitmap2,
									b * random.getLayoutSize()
							+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2-random.getX()-size80,
									c
							+ (random.isV() ? bitmap1.getHeight() / 2 : 0)
							- y0-size60, null);
					index ++;

				} else {
					canvas.drawBitmap(
							(PatternCanvas.isisis || !random.isTopBottom() && !random.isHCross() && !random.isVMirror()) ? bitmap2
									: bitmap1,
									b * random.getLayoutSize() + mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2-random.getX()-size80, 
									c
							- y0-size60, null);
					index ++;
				}
				// Grows ay while the current column still starts inside the width, so the row runs
				// past the right edge. With W = 1080 and L = 200, columns 0 to 5 each add one. The
				// loop ends only if the layout size is positive.
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}
			// In top/bottom mode the swap flag flips after every second row. Rows 0 and 1 start
			// bitmap2, bitmap1; rows 2 and 3 start bitmap1, bitmap2; and so on.
			if(random.isTopBottom()) {
				is ++;
				if (is == 2) {
					if (PatternCanvas.isisis) {
						PatternCanvas.isisis = false;
					} else {
						PatternCanvas.isisis = true;
					}
					is = 0;
				}
			}
			// Same growth rule for rows: one more row is added while the current row still starts
			// above the bottom edge.
			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	public static int changeWidth =0 ;
	/**
	 * Pads a tile onto a transparent 215×215 ARGB_4444 square, centred, so every layout steps with
	 * the same tile size. A 150 px tile sits at offset 32.5. A tile wider or taller than 215 gets
	 * a negative offset, and its edges are cut off.
	 */
	private static Bitmap changeWidth(Bitmap bitmap) {
		KLog.e("bitmap1:"+bitmap.getWidth());
		// The diagonal of a square on the tile's width, e.g. 100 gives 141; it is stored in the
		// shared static field.
		changeWidth = (int) Math.sqrt(bitmap.getWidth()*bitmap.getWidth()*2);
		Bitmap newBitmap = Bitmap.createBitmap(215
				, 215
				,  Bitmap.Config.ARGB_4444);
		Canvas canvas=new Canvas(newBitmap); 
		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, (215-bitmap.getWidth())/2f, (215-bitmap.getHeight())/2f, paint);
		KLog.e("bitmap2:"+newBitmap.getWidth());
		return newBitmap;
	}

	/**
	 * Scales bgimage to newWidth×newHeight through a scale Matrix with filtering, then redraws it
	 * onto a fresh ARGB_8888 bitmap through a Paint whose alpha comes from change. The result is a
	 * semi-transparent copy that shows the background colour through it when stamped.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight, PatternChangeBean change) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		int[] pix = new int[bgimage.getWidth() * bgimage.getHeight()];
		bgimage.getPixels(pix, 0, bgimage.getWidth(), 0, 0, bgimage.getWidth(), bgimage.getHeight());
		int alpha = 0x7F << 24; 
		for(int i = 0; i < pix.length; i++) {
			int clr = pix[i];
			int red = (clr & 0x00ff0000) >> 16; // 取高两位
			int green = (clr & 0x0000ff00) >> 8; // 取中两位
			int blue = clr & 0x000000ff; // 取低两位
			clr = alpha | (red << 16) | (green << 8) | blue;
			pix[i] = clr;
		}
		// 产生缩放后的Bitmap对象
		Bitmap resizeBitmap = Bitmap.createBitmap(bgimage, 
				0,
				0, (int)width, (int)height, matrix, true);
		// ARGB_8888 keeps the alpha channel, so the fade applied by the paint below survives in
		// the returned bitmap.
		Bitmap result = Bitmap.createBitmap(resizeBitmap.getWidth(),
				resizeBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// 与背景混合
		KLog.e("alpha:"+change.getAlpha());
		// A change alpha of 0 draws fully opaque (255), and 40 gives 255 - 80 = 175.
		paint.setAlpha(255-change.getAlpha()*2);
		canvas.drawBitmap(resizeBitmap, 0, 0, paint);
		// 返回新的Bitmap对象
		return result;
	}
	/**
	 * Returns a copy of bp turned about its centre by rotate + change degrees, or null for a null
	 * bitmap. For angles that are not multiples of 90, Bitmap.createBitmap sizes the result to the
	 * rotated bounds: a 100×100 tile at 45° comes out about 141×141.
	 */
	private static Bitmap rotateBitmap(Bitmap bp,float rotate,float change) {
		if (null == bp) {
			return null;
		}
		float newRotate = rotate + change;
		// Only one wrap is applied, e.g. 315 + 60 = 375 becomes 15. Negative sums such as -30 are
		// passed to the Matrix unchanged.
		if (newRotate >= 360) {
			newRotate -= 360;
		}
		int bmWidth = bp.getWidth();
		int bmHeight = bp.getHeight();
		Matrix matrix = new Matrix();
		matrix.setRotate(newRotate, bp.getWidth() / 2, bp.getHeight() / 2);
		Bitmap bitmap = Bitmap.createBitmap(bp, 0, 0, bmWidth, bmHeight,
				matrix, true);
		if (bitmap.equals(bp)) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Returns a left-right mirror image of bp, or null for a null bitmap.
	 */
	private static Bitmap mirrorBitmap(Bitmap bp) {
		if (null == bp) {
			return null;
		}
		int bmWidth = bp.getWidth();
		int bmHeight = bp.getHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(-1, 1);
		matrix.postTranslate(bp.getWidth(), 0);
		Bitmap bitmap = Bitmap.createBitmap(bp, 0, 0, bmWidth, bmHeight,
				matrix, false);
		if (bitmap.equals(bp)) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Returns an upside-down copy of bp (scale y by -1), or null for a null bitmap.
	 */
	private static Bitmap mirrorBitmapTop(Bitmap bp) {
		if (null == bp) {
			return null;
		}
		int bmWidth = bp.getWidth();
		int bmHeight = bp.getHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(1, -1);
		matrix.postTranslate(bp.getWidth(), 0);
		Bitmap bitmap = Bitmap.createBitmap(bp, 0, 0, bmWidth, bmHeight,
				matrix, false);
		if (bitmap.equals(bp)) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Returns a canvas the size of bp with a half-size copy of bp centred on it and the rest
	 * transparent. This copy passes through zoomImage a second time, so the fade from change is
	 * applied again.
	 */
	private static Bitmap smallBitmap(Bitmap bp, PatternChangeBean change) {
		Bitmap result = Bitmap.createBitmap(
				bp.getWidth(), 
				bp.getHeight(), 
				Bitmap.Config.ARGB_8888
				);
		Bitmap bitmap = PatternCanvas.zoomImage(bp, bp.getWidth()/2, 
				bp.getHeight()/2, change);
		Canvas canvas = new Canvas(result); 
		// A quarter of each side as offset centres the half-size copy, e.g. 200×200 puts a 100×100
		// copy at (50, 50).
		canvas.drawBitmap(bitmap, result.getWidth()/4, result.getHeight()/4, null);
		result.isRecycled();
		return result;
	}
	/**
	 * Brick layout with one tile. Even rows start at x = -getX() - size80. Odd rows start further
	 * left by L/getSize() plus half a horizontal gap.
	 */
	private static Bitmap createBitmap1(Bitmap bitmap1, RandomBean random,
			PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		// Rotate first and pad afterwards, because rotation can enlarge the tile and the 215
		// square must hold the rotated result.
		bitmap1=changeWidth(rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate()));
		is=0;

		// After changeWidth the tile is always 215 wide and high, e.g. W = 1080 gives 1080/215 + 3
		// = 8 starting columns and H = 1920 gives 8 starting rows.
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {

					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-random.getX()-size80, c-size60, 
							null);

				} else {
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2-random.getX()-size80,
							c-size60, null);
				}
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}
			if (c<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

	// Row counter and swap flag used by createRepeater to alternate rows in top/bottom mode
	public static int is;  
	public static boolean isisis;  
	/**
	 * Plain aligned grid with one tile. When gradient is on, each row drifts left and each column
	 * within a row climbs upward.
	 */
	private static Bitmap createBitmap2(Bitmap bitmap1, RandomBean random,
			PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;


		bitmap1=changeWidth(rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate()));
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			int i = 0;
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				float x0 = 0;
				float y0 = 0;
				if (random.isGradient()) {
					// The left shift uses the live ay, which keeps growing during the row, e.g. ay
					// = 10 gives 30 px. Tiles later in the row can therefore shift further than
					// earlier ones.
					x0 = ay * 3;
					y0 = i * random.getLayoutSize() / 2 / random.getDsize();
				}
				canvas.drawBitmap(
						bitmap1, b * random.getLayoutSize()
						+ mx-random.getX()-size80-x0, c-size60-y0, 
						null);
				i ++;
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

	/**
	 * Plain aligned grid with one tile. Unlike the other layouts, it ignores getX(), so it does
	 * not slide horizontally.
	 */
	private static Bitmap createBitmap3(Bitmap bitmap1, RandomBean random,
			PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;


		bitmap1=changeWidth(rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate()));
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(),  
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				canvas.drawBitmap(
						bitmap1, b * random.getLayoutSize()
						+ mx-size80, c-size60, 
						null);
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Zigzag with one tile: even columns sit half a layout size lower than odd columns in every
	 * row.
	 */
	private static Bitmap createBitmap4(Bitmap bitmap1, RandomBean random,
			PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=changeWidth(rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate()));
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (b % 2 == 0) {
					// Even columns drop by L/2, e.g. 100 px when L is 200.
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-size80, 
							c+random.getLayoutSize()/2f-size60, 
							null);

				} else {
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-size80, 
							c-size60, 
							null);
				}

				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}
			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Checkerboard of two tiles: even rows go bitmap1, bitmap2 and odd rows go bitmap2, bitmap1.
	 * newBitmap has already set bitmap1's rotation to 180°.
	 */
	private static Bitmap createBitmap5(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		// bitmap2 gets only the user's rotation, with no base angle.
		bitmap2=rotateBitmap(bitmap2, 0, change.getRotate());
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {
					if (b % 2 == 0) {
						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, 
								null);
					} else {

						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, null);
					}
				} else {
					if (b % 2 == 0) {
						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, 
								null);
					} else {

						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, 
								null);
					}
				}

				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

	/**
	 * Alternates whole rows between the rotated tile and its mirror image; the bitmap2 argument is
	 * replaced and not drawn.
	 */
	private static Bitmap createBitmap6(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		// The mirror is taken from the rotated tile before padding, so both tiles pad to the same
		// 215 square.
		bitmap2=mirrorBitmap(bitmap1);
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {
					// Even rows start a full layout size further left, so the original tiles start
					// one column before the mirrored rows.
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-random.getLayoutSize()-size80, 
							c-size60, 
							null);

				} else {

					// Odd rows shift left by (L + marginW)/getSize() rather than the half-gap used
					// by the other brick layouts.
					canvas.drawBitmap(
							bitmap2, b * random.getLayoutSize()
							+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/random.getSize()-size80, c-size60, 
							null);
				}
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Alternates columns between the rotated tile and its mirror. The originals in even columns
	 * sit half a layout size lower than the mirrors, giving a zigzag.
	 */
	private static Bitmap createBitmap7(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		bitmap2=mirrorBitmap(bitmap1);
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (b % 2 == 0) {
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-size80, 
							c+random.getLayoutSize()/2f-size60, 
							null);
				} else {
					canvas.drawBitmap(
							bitmap2, b * random.getLayoutSize()
							+ mx-size80, 
							c-size60, 
							null);
				}
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

	/**
	 * Checkerboard like pattern 5, but shifted by getX(), with odd rows offset like bricks by
	 * L/getSize() plus half a gap.
	 */
	private static Bitmap createBitmap8(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;

		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		bitmap2=rotateBitmap(bitmap2, 0, change.getRotate());
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {
					if (b % 2 == 0) {
						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-random.getX()-size80, 
								c-size60, 
								null);
					} else {
						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-random.getX()-size80, 
								c-size60, 
								null);
					}
				} else {
					if (b % 2 == 0) {
						// In odd rows even columns take bitmap2 first, so that the checkerboard
						// stays alternating when the rows are offset.
						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2f-random.getX()-size80, c-size60, 
								null);
					} else {
						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2f-random.getX()-size80, c-size60, 
								null);
					}
				}

				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

	/**
	 * Checkerboard of two tiles where even columns sit half a layout size lower, combining the
	 * pattern 5 alternation with the pattern 4 zigzag.
	 */
	private static Bitmap createBitmap9(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		bitmap2=rotateBitmap(bitmap2, 0, change.getRotate());
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {
					if (b % 2 == 0) {

						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-size80, 
								c+random.getLayoutSize()/2f-size60, 
								null);
					} else {
						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, 
								null);
					}

					// This column-extension check is repeated in both row branches, so it runs
					// once for every column, the same as in the other layouts.
					if (b
							* random.getLayoutSize()<random.getWidth()) {
						ay++;
					}
				} else {
					if (b % 2 == 0) {
						canvas.drawBitmap(
								bitmap2, b * random.getLayoutSize()
								+ mx-size80, 
								c+random.getLayoutSize()/2f-size60, 
								null);
					} else {
						canvas.drawBitmap(
								bitmap1, b * random.getLayoutSize()
								+ mx-size80, 
								c-size60, 
								null);
					}

					if (b
							* random.getLayoutSize()<random.getWidth()) {
						ay++;
					}
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Diagonal lattice of a tile and its upside-down copy: even rows fill only even columns and
	 * odd rows only odd columns. newBitmap sets the margins to zero, and no horizontal gap is
	 * added here.
	 */
	private static Bitmap createBitmap10(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		// The flipped copy is taken from the rotated tile, before padding.
		bitmap2=mirrorBitmapTop(bitmap1);
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		int ad = 1;
		// ad runs 1, 2, 3, 4 and then wraps, so it equals a % 4 + 1. Rows 0 and 1 start with
		// bitmap1 and rows 2 and 3 start with bitmap2. This happens because b1 is inverted when ad
		// is 3 or 4, and odd rows read b1 the other way round.
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			boolean b1;
			if (a % 2 == 0) {
				b1 = true;
			} else {
				b1 = false;
			}
			if (ad >= 3) {
				b1 = !b1;
			}
			for (b = 0; b < ay; b++) {
				// b1 flips only after a tile is drawn, so the skipped cells in each row do not
				// disturb the alternation.
				if (a % 2 == 0) {
					if (b % 2 == 0) {
						Bitmap b3 = b1 ? bitmap1 : bitmap2;

						canvas.drawBitmap(
								b3, b * random.getLayoutSize()
								-size80, 
								c-size60, 
								null);
						b1 = !b1;
					}

				} else {
					if (b % 2 == 0) {
					} else {
						Bitmap b3 = b1 ? bitmap2 : bitmap1;

						canvas.drawBitmap(
								b3, b * random.getLayoutSize()
								-size80, 
								c-size60, 
								null);
						b1 = !b1;
					}
				}
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
			ad++;
			if (ad == 5) {
				ad = 1;
			}
		}

		return bitmap;
	}

	/**
	 * Brick layout that alternates the rotated tile and its mirror along each row. Even rows start
	 * with the mirror and odd rows with the original. newBitmap sets the base angle to 15°.
	 */
	private static Bitmap createBitmap11(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;

		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		bitmap2=mirrorBitmap(bitmap1);
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			boolean b1;
			// Starting parity per row: false picks bitmap2 (the mirror) first.
			if (a % 2 == 0) {
				b1 = false;
			} else {
				b1 = true;
			}
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {
					Bitmap b3 = b1 ? bitmap1 : bitmap2;
					canvas.drawBitmap(
							b3, b * random.getLayoutSize()
							+ mx-random.getX()-size80, 
							c-size60, 
							null);
					b1 = !b1;
				} else {
					Bitmap b3 = b1 ? bitmap1 : bitmap2;
					canvas.drawBitmap(
							b3, b * random.getLayoutSize()
							+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2f-random.getX()-size80, c-size60, 
							null);
					b1 = !b1;
				}

				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Alternates full-size tiles with half-size copies of bitmap2 along each row, on a plain grid.
	 * Even rows start with the small tile and odd rows with the large one.
	 */
	private static Bitmap createBitmap12(Bitmap bitmap1, Bitmap bitmap2,
			RandomBean random, PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;

		bitmap1=rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate());
		// Shrink before rotating, so the small copy is turned by the same angle as bitmap1 and
		// stays centred in its own square.
		bitmap2=smallBitmap(bitmap2,  change);
		bitmap2=rotateBitmap(bitmap2, random.getRotateValue(), change.getRotate());
		bitmap1=changeWidth(bitmap1);
		bitmap2=changeWidth(bitmap2);
		is=0;
		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(), 
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			boolean b1;
			if (a % 2 == 0) {
				b1 = false;
			} else {
				b1 = true;
			}
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				Bitmap b3 = b1 ? bitmap1 : bitmap2;

				canvas.drawBitmap(
						b3, b * random.getLayoutSize()
						+ mx-size80, 
						c-size60, 
						null);
				b1 = !b1;
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}

			if (c
					<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}
	/**
	 * Same brick layout as pattern 1; newBitmap sets the base angle to -30° before calling this.
	 */
	private static Bitmap createBitmap13(Bitmap bitmap1, RandomBean random,
			PatternChangeBean change) {
		Bitmap bitmap = null;
		int a = 0;
		int b = 0;
		float c = 0;
		float mx;
		bitmap1=changeWidth(rotateBitmap(bitmap1, random.getRotateValue(), change.getRotate()));
		is=0;

		int ay = random.getWidth() / bitmap1.getWidth()+3;
		int bx = random.getHeight()/bitmap1.getHeight();

		bitmap = Bitmap.createBitmap(
				random.getWidth(),
				random.getHeight(), Bitmap.Config.RGB_565); //颜色模式
		Canvas canvas = new Canvas(bitmap); //画布
		canvas.drawColor(random.getColor());    //画背景图
		//绘制背景图
		for (a = 0; a < bx; a++) {
			c = (int)(a * random.getLayoutSize())+(a*random.getMarginH());
			for (b = 0; b < ay; b++) {
				mx = b * random.getMarginW();
				if (a % 2 == 0) {

					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-random.getX()-size80, c-size60, 
							null);

				} else {
					canvas.drawBitmap(
							bitmap1, b * random.getLayoutSize()
							+ mx-random.getLayoutSize()/random.getSize()-random.getMarginW()/2-random.getX()-size80,
							c-size60, null);
				}
				if (b
						* random.getLayoutSize()<random.getWidth()) {
					ay++;
				}
			}
			if (c<random.getHeight()) {
				bx++;
			}
		}

		return bitmap;
	}

}
