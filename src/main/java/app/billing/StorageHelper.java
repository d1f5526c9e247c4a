package app.billing;

/**
 * Unused helper the parameter objects are built with; their builders pass null.
 */
final class StorageHelper {
}
