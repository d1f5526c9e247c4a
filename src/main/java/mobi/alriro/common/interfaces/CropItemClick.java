/*
 * Callback that hands the chosen CropRes to a listener when a crop item is clicked.
 */
package mobi.alriro.common.interfaces;

import mobi.alriro.common.crop.CropRes;

public interface CropItemClick {
    public void OnItemClick(CropRes cropRes);
}
