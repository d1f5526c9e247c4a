package app.common;

import android.graphics.Path;

/** Turns SVG path data (the "d" attribute) into a Path. */
public class PathParser {
    public Path parsePath(String data) {
        // Throws on malformed path data rather than answering null.
        return androidx.core.graphics.PathParser.createPathFromPathData(data);
    }
}
