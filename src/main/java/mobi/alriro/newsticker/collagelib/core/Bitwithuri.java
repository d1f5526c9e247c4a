/*
 * Holds one collage picture's editing state: its source Uri, the loaded Bitmap, an order value,
 * mirror flags, a running rotation, a crop path with a bounding Rect, a list of Bean_Myadjust
 * entries, and a GPU filter type with a position. Most members are plain accessors. The mirror and
 * rotation setters take no argument and change the value relative to what it already holds. One
 * static Context is shared by every instance.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;

import midatix.github.com.base_libs.Bean_Myadjust;

import java.util.ArrayList;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public class Bitwithuri {
    private Uri uri;
    private Bitmap bitmap;
    /**
     * Set only from the constructor or setOrder; nothing here checks that it is unique among
     * pictures.
     */
    private int order;
    private boolean ismirror_w=false;
    private boolean ismirror_h=false;
    /**
     * Degrees. It grows by 90 per setRoatenum call and is never wrapped, so five calls give 450,
     * not 90.
     */
    private int roatenum=0;
    private float bitheight;
    /**
     * Package-private and 0 until setBitsize is called.
     */
    int bitsize=0;
    private ArrayList<Bean_Myadjust> list;
    private Path croppath;
    private Rect rectF;
    private GPUFilterType gputype;
    private int gpupos;
    /**
     * Static, so a single value is shared by all instances; nothing in this class assigns it.
     */
    public static Context context;

    public GPUFilterType getGputype() {
        return gputype;
    }

    public void setGputype(GPUFilterType gputype) {
        this.gputype = gputype;
    }

    public int getGpupos() {
        return gpupos;
    }

    public void setGpupos(int gpupos) {
        this.gpupos = gpupos;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitwithuri(Uri uri, Bitmap bit, int order){
        this.uri=uri;
        bitmap=bit;
        this.order=order;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    /**
     * Only drops this object's reference; the Bitmap is not recycled here, so any other holder
     * keeps it usable.
     */
    public void distorybitmap(){
        bitmap=null;
    }
    public boolean isIsmirror_w() {
        return ismirror_w;
    }

    /**
     * Toggles rather than sets: two calls bring the flag back to false.
     */
    public void setIsmirror_w() {
       ismirror_w=!ismirror_w;
    }

    public boolean isIsmirror_h() {
        return ismirror_h;
    }

    public void setIsmirror_h() {
       ismirror_h=!ismirror_h;
    }
    public void setRoatenum(){
        roatenum+=90;
    }
    public int getRoatenum(){
        return roatenum;
    }
    /**
     * Keeps the caller's Rect object itself, so later edits to it by the caller show through
     * getRectF.
     */
    public void setRectF(Rect rect){
            rectF=rect;
    }
    public Rect getRectF(){
        return rectF;
    }
    public void setBitsize(int len){
        bitsize=len;
    }
    public int getBitsize(){
        return bitsize;
    }
    public void setBitheight(float height){
        bitheight=height;
    }
    public float getBitheight(){
        return bitheight;
    }
    public void setList(ArrayList<Bean_Myadjust> slist){
            list=slist;
    }
    public ArrayList<Bean_Myadjust> getList(){
        return list;
    }

    public Path getCroppath() {
        return croppath;
    }

    public void setCroppath(Path croppath) {
        this.croppath = croppath;
    }

    /**
     * Bitmap, list and path are printed through their own toString, so the output shows object
     * summaries rather than pixel data.
     */
    @Override
    public String toString() {
        return "Bitwithuri{" +
                "uri=" + uri +
                ", bitmap=" + bitmap +
                ", order=" + order +
                ", ismirror_w=" + ismirror_w +
                ", ismirror_h=" + ismirror_h +
                ", roatenum=" + roatenum +
                ", bitheight=" + bitheight +
                ", bitsize=" + bitsize +
                ", list=" + list +
                ", croppath=" + croppath +
                ", rectF=" + rectF +
                ", gputype=" + gputype +
                ", gpupos=" + gpupos +
                '}';
    }
}
