/*
 * Turns curve file bytes into three 256-entry lookup tables and hands them to the curve-map shader
 * as a 256x1 bitmap, so the map filter's rim falloff applies the curve. loadCurveStream keeps the
 * raw bytes, which lets setCurveFileType re-parse them later under the other format. Both paths
 * end in buildCurve. A parse failure is printed and leaves the earlier tables and bitmap in place.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.alriro.module_gpuimage.lib.filter.gpu.normal.GPUImageToneCurveFilter;

/**
 * Tone curve that takes hold toward the rim. The curve is read from a stream, an "acv" file
 * (Photoshop curves: composite, red, green, blue) or a "dat" file (three 256-entry tables); the
 * type may be set after loading. The curve becomes a 256x1 map picture.
 */
public class GPUImageVignetteToneCurveFilter extends GPUImageVignetteToneCurveMapFilter {
    /**
     * Raw bytes of the last loaded stream, kept so that a later type change can rebuild from them.
     */
    private byte[] curveData;
    private String curveFileType = "acv";
    /**
     * Last successfully built tables, indexed [channel][input level] with channels red, green,
     * blue.
     */
    private int[][] tables;

    public GPUImageVignetteToneCurveFilter(PointF center, float vignetteStart, float vignetteEnd) {
        super(center, vignetteStart, vignetteEnd);
    }

    /**
     * Reads the whole stream into memory, then rebuilds. The stream is closed even if a read
     * fails, and the loop stops when read returns 0 or -1.
     */
    public void loadCurveStream(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            input.close();
        }
        curveData = out.toByteArray();
        buildCurve();
    }

    /**
     * Any value other than "dat" is parsed as acv. Before a stream is loaded this only records the
     * type.
     */
    public void setCurveFileType(String type) {
        curveFileType = type;
        buildCurve();
    }

    private void buildCurve() {
        if (curveData == null) {
            return;
        }
        try {
            int[][] t = new int[3][256];
            if ("dat".equals(curveFileType)) {
                // Reads 256 points per channel and scales y from 0..1 to 0..255, e.g. 0.5 becomes
                // 128. A shorter curve throws an index error, which is caught below.
                PointF[][] curves = GPUImageToneCurveFilter.readDatCurves(new ByteArrayInputStream(curveData));
                for (int c = 0; c < 3; c++) {
                    for (int i = 0; i < 256; i++) {
                        t[c][i] = Math.round(curves[c][i].y * 255);
                    }
                }
            } else {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(curveData));
                // Skips the version field. DataInputStream reads each value as big-endian 16 bits.
                in.readShort();
                int count = in.readShort();
                // At least four slots are allocated, so curves the file lacks stay null and fall
                // back to identity below.
                int[][] read = new int[Math.max(count, 4)][];
                for (int k = 0; k < count; k++) {
                    int points = in.readShort();
                    int[] xs = new int[points];
                    int[] ys = new int[points];
                    for (int j = 0; j < points; j++) {
                        // Each point is stored as output then input, so y is read before x.
                        ys[j] = in.readShort();
                        xs[j] = in.readShort();
                    }
                    read[k] = linear(xs, ys);
                }
                int[] identity = linear(new int[]{0, 255}, new int[]{0, 255});
                // The channel curve is applied first and the composite after: t =
                // composite[channel[i]]. E.g. if the channel maps 100 to 120 and the composite
                // maps 120 to 130, level 100 becomes 130.
                int[] composite = read[0] == null ? identity : read[0];
                for (int c = 0; c < 3; c++) {
                    int[] ch = read[c + 1] == null ? identity : read[c + 1];
                    for (int i = 0; i < 256; i++) {
                        t[c][i] = composite[ch[i]];
                    }
                }
            }
            tables = t;
            // One pixel per input level along x; the map shader samples it at (level, 0.5).
            Bitmap map = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < 256; i++) {
                map.setPixel(i, 0, Color.rgb(t[0][i], t[1][i], t[2][i]));
            }
            setBitmap(map);
        } catch (IOException | RuntimeException e) {
            // Truncated data (EOFException) and runtime errors such as a negative point count end
            // here. They are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Builds a piecewise-linear table from points in ascending x. j ends at the segment whose
     * right end is at or past i. Levels before the first point or after the last take that point's
     * y, and results are clamped to 0..255. Example: for points (0,0), (128,200), (255,255), i =
     * 64 gives f = 0.5 and 100. Zero points throw an index error, which buildCurve catches.
     */
    private static int[] linear(int[] xs, int[] ys) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int j = 0;
            while (j < xs.length - 2 && i > xs[j + 1]) {
                j++;
            }
            if (xs.length == 1 || i <= xs[0]) {
                table[i] = ys[0];
            } else if (i >= xs[xs.length - 1]) {
                table[i] = ys[ys.length - 1];
            } else {
                // Math.max(1, …) keeps duplicate x values from dividing by zero.
                float f = (i - xs[j]) / (float) Math.max(1, xs[j + 1] - xs[j]);
                table[i] = Math.round(ys[j] + f * (ys[j + 1] - ys[j]));
            }
            table[i] = Math.max(0, Math.min(255, table[i]));
        }
        return table;
    }
}
