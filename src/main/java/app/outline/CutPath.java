package app.outline;

/** The outline path traced around a cut-out, which a cut-out image keeps until its bitmaps change. */
public class CutPath {
}
