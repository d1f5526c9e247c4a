/*
 * Holds one fixed integer resource id for a dialog layout.
 */
package res;

public abstract class ResourceIds {
  public static final int dialogLayoutId;

  static {
    dialogLayoutId = 2131230854;
  }
}
