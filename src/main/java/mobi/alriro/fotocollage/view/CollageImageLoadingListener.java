/*
 * A pair of callbacks marking the start and the stop of collage image loading.
 */
package mobi.alriro.fotocollage.view;

public interface CollageImageLoadingListener {
	public void startCollageImageLoad();
	public void stopCollageImageLoad();
}
