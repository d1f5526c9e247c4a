/*
 * Wraps GPUImage's tone-curve filter as the delegate. It forwards acv curve streams and
 * per-channel control points to it, and adds a reader for dat curves. readDatCurves turns three
 * 256-byte tables into control points. setFromDatFileInputStream then hands those points to the
 * red, green and blue curves.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.normal;

import android.graphics.PointF;
import java.io.IOException;
import java.io.InputStream;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** The module's name for GPUImage's GPUImageToneCurveFilter, which does the rendering. */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    public GPUImageToneCurveFilter() {
        super(new jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter());
    }

    /**
     * The wrapped GPUImage filter parses the acv stream itself.
     */
    public void setFromCurveFileInputStream(InputStream a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter) delegate).setFromCurveFileInputStream(a0);
    }

    public void setRgbCompositeControlPoints(PointF[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter) delegate).setRgbCompositeControlPoints(a0);
    }

    public void setRedControlPoints(PointF[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter) delegate).setRedControlPoints(a0);
    }

    public void setGreenControlPoints(PointF[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter) delegate).setGreenControlPoints(a0);
    }

    public void setBlueControlPoints(PointF[] a0) {
        ((jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter) delegate).setBlueControlPoints(a0);
    }

    private String fileType = "acv";

    /** "acv" for Photoshop curve files, "dat" for 256-entry tables. */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * A dat curve holds three 256-byte tables, red, green and blue, each mapping an input level to
     * its output level; every entry becomes a control point of that channel.
     */
    public void setFromDatFileInputStream(InputStream input) throws IOException {
        // All three tables are read before the filter is touched, so a short stream throws without
        // changing any channel.
        PointF[][] curves = readDatCurves(input);
        // The composite RGB curve is left as it was; only the three channel curves are replaced.
        setRedControlPoints(curves[0]);
        setGreenControlPoints(curves[1]);
        setBlueControlPoints(curves[2]);
    }

    /**
     * Reads 768 bytes in order: 256 for red, then green, then blue. Byte v at position i becomes
     * the point (i/255, v/255), so entry 128 holding 64 gives (0.502, 0.251). Any bytes after the
     * 768th are never read.
     */
    public static PointF[][] readDatCurves(InputStream input) throws IOException {
        PointF[][] curves = new PointF[3][256];
        try {
            for (int c = 0; c < 3; c++) {
                for (int i = 0; i < 256; i++) {
                    int v = input.read();
                    // read returns -1 at the end of the stream, so a file shorter than 768 bytes
                    // fails, naming the channel and entry reached.
                    if (v < 0) {
                        throw new IOException("dat curve ends at channel " + c + " entry " + i);
                    }
                    curves[c][i] = new PointF(i / 255.0f, v / 255.0f);
                }
            }
        } finally {
            // Closes the stream on success and on failure alike, so the caller must not reuse it
            // afterwards.
            input.close();
        }
        return curves;
    }
}
