/*
 * Lets the user recolour a source bitmap band by band: eight radio buttons pick a hue band, and
 * three seek bars set that band's saturation, hue and lightness. At start every row of colors2
 * becomes a hue fraction, and consecutive pairs of those fractions build nine
 * GpuTestHSLColorFilter objects that run as one GPUImageFilterGroup on a GPUImageView. The shared
 * field currentType is set by the radio clicks. The seek bar listeners use it to pick the filter
 * in filterList to change and the saved hue position to update, and red edits also go to
 * filter_red_top.
 */
package mobi.alriro.common.activity;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import midatix.github.com.base_libs.Utils.AppConfig;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.CommonResources;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUImageView;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.module_gpuimage.lib.filter.special.GpuTestHSLColorFilter;

public class MainActivity extends AppCompatActivity {
    float[][] colors = {
            {255, 0, 0},
            {255, 128, 0},
            {255, 64, 0},
            {255, 230, 0},
            {70, 200, 0},
            {10, 255, 210},
            {0, 100, 255},
            {64, 0, 255},
            {191, 0, 255},
            {255, 0, 128}
    };
    /**
     * Reference colours as 0–255 RGB triples; jisuan turns row i into the hue kept in color[i], so
     * rows feed the filter bands in pairs (rows 0 and 1 for red, 2 and 3 for orange, and so on).
     */
    float[][] colors2 = {
            {255, 0, 0},
            {182, 133, 79},
            {255, 39, 0},
            {209, 209, 141},
            {201, 125, 59},
            {124, 162, 101},
            {189, 255, 0},
            {97, 163, 167},
            {87, 174, 123},
            {86, 86, 133},
            {92, 192, 205},
            {98, 0, 255},
            {16, 8, 123},
            {163, 94, 170},
            {85, 16, 168},
            {126, 57, 87}
    };
    /**
     * Hue of each colors2 row as a fraction of the circle in [0, 1), filled by jisuan before any
     * filter is built; e.g. (182,133,79) gives (133-79)/103/6 ≈ 0.087, which is 31.5°.
     */
    float[] color=new float[colors2.length];
    /**
     * Image to filter, taken from AppConfig.sourceBitmap in onCreate; if it is null, setscale
     * gives the view no image.
     */
    public Bitmap bitmap1;
    /**
     * Container whose laid-out size bounds the image view in setscale.
     */
    public RelativeLayout rlp;
    public Bitmap bitmap;
    /**
     * Hue bar; the radio clicks change its range, progress and drawable per band, and its value is
     * read as degrees and divided by 360.
     */
    public SeekBar seekBarB;
    private SeekBar oldSeekbar;
    public GPUImageView gpui_imageview;
    /**
     * One filter per band, declared in the same order as the *_type indices; filter_red_top is
     * built from the last hue and 1 and receives every red edit too.
     */
    public GpuTestHSLColorFilter filter_red, filter_Orange, filter_Yellow,
            filter_Green, filter_Cyan, filter_Blue, filter_Purple, filter_RedWine, filter_red_top;
    private RadioButton mRbRed, mRbOrange, mRbYellow, mRbGreen, mRbCyan, mRbBlue, mRbPurple, mRbRedWine;
    /**
     * Index i holds the filter for band type i (0 to 7), with filter_red_top last at 8, so
     * filterList.get(currentType) finds the band being edited.
     */
    public List<GPUImageFilter> filterList;
    /**
     * Band indices into filterList, so they must match the order of the add calls in onCreate.
     */
    private int red_type = 0, Orange_type = 1, Yellow_type = 2,
            Green_type = 3, Cyan_type = 4, Blue_type = 5, Purple_type = 6, RedWine_type = 7;
    /**
     * Last hue bar position per band, in seekBarB units, so a radio click can restore it; the
     * seekBarB listener overwrites the entry for currentType on every change.
     */
    private int red_progress = 16, Orange_progress = 33, Yellow_progress = 62,
            Green_progress = 151, Cyan_progress = 192, Blue_progress = 213, Purple_progress = 270, RedWine_progress = 300;
    /**
     * Starts at red to match mRbRed being checked in initView.
     */
    private int currentType = red_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonResources.LayoutRes.activity_main);
        // Hues must exist before the filters below read color[].
        for (int i = 0; i < colors2.length; i++) {
            jisuan(colors2[i], i);
        }
        // Listeners are attached here, before the filters exist; seekBarA and seekBarC set their
        // start values before attaching, so no callback reaches the still-null filterList.
        initSeekbar();
        bitmap1 = AppConfig.sourceBitmap;
        gpui_imageview = (GPUImageView) findViewById(CommonResources.IdRes.gpui_imageview);
        rlp = (RelativeLayout) findViewById(CommonResources.IdRes.rlp);
        // Delayed so rlp has been laid out; before layout its width and height are 0 and the view
        // would get a zero size.
        rlp.postDelayed(new Runnable() {
            @Override
            public void run() {
                setscale();
            }
        }, 50);
        // Each band gets two neighbouring hues; for red that is 0 (from pure red) and about 0.087.
        filter_red = new GpuTestHSLColorFilter(color[0], color[1]);
        filter_Orange = new GpuTestHSLColorFilter(color[2], color[3]);
        filter_Yellow = new GpuTestHSLColorFilter(color[4], color[5]);
        filter_Green = new GpuTestHSLColorFilter(color[6], color[7]);
        filter_Cyan = new GpuTestHSLColorFilter(color[8], color[9]);
        filter_Blue = new GpuTestHSLColorFilter(color[10], color[11]);
        filter_Purple = new GpuTestHSLColorFilter(color[12], color[13]);
        filter_RedWine = new GpuTestHSLColorFilter(color[14], color[15]);
        // color[15] is about 0.928, from (126,57,87), and is paired with 1, the top of the hue
        // range, while filter_red starts at 0.
        filter_red_top = new GpuTestHSLColorFilter(color[15], 1);
        filterList = new ArrayList<>();
        filterList.add(filter_red);
        filterList.add(filter_Orange);
        filterList.add(filter_Yellow);
        filterList.add(filter_Green);
        filterList.add(filter_Cyan);
        filterList.add(filter_Blue);
        filterList.add(filter_Purple);
        filterList.add(filter_RedWine);
        filterList.add(filter_red_top);
        // Attached once; later edits only change filter parameters and request a render.
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup(filterList);
        gpui_imageview.setFilter(gpuImageFilterGroup);
        // Must stay after the group is attached: setProgress fires the seekBarB listener, which
        // uses filterList and the image view. It also sets red_progress to 15 and applies hue
        // 15/360 ≈ 0.042 to both red filters.
        seekBarB.setMin(1);
        seekBarB.setMax(30);
        seekBarB.setProgress(15);
        initView();
    }

    /**
     * Fits the image view inside rlp at the bitmap's width-to-height ratio, then hands it the
     * bitmap; does nothing when there is no bitmap.
     */
    private void setscale() {
        if (bitmap1 != null) {
            float bitmap_bl = (float) bitmap1.getWidth() / (float) bitmap1.getHeight();
            float vBl = (float) rlp.getWidth() / (float) rlp.getHeight();
            Logger.log(bitmap_bl);
            Logger.log(vBl);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) gpui_imageview.getLayoutParams();
            ll.width = rlp.getWidth();
            ll.height = rlp.getHeight();
            // Worked: a 2000x1000 bitmap (ratio 2) in a 1080x1500 rlp (ratio 0.72) is wider, so
            // height becomes 1080 / 2 = 540 and width stays 1080. Equal ratios keep rlp's full
            // size.
            if (bitmap_bl > vBl) {
                ll.height = (int) (ll.width / bitmap_bl);
            } else if (bitmap_bl < vBl) {
                ll.width = (int) (ll.height * bitmap_bl);
            }
            gpui_imageview.setLayoutParams(ll);
            gpui_imageview.setImage(bitmap1);
        }
    }

    /**
     * Each listener reads currentType at callback time, so a change always goes to the band
     * selected last.
     */
    private void initSeekbar() {
        SeekBar seekBarA = (SeekBar) findViewById(CommonResources.IdRes.seek_bar_a);
        // Set before the listener is attached, so this start value reaches no filter.
        seekBarA.setProgress(75);
        seekBarA.setMin(0);
        seekBarA.setMax(150);
        seekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.log("currentType  = " + currentType + "  s=  " + progress);
                // Progress 0–150 maps to saturation 0–1.5; e.g. 75 gives 0.75.
                applySaturation(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Kept in a field because onCreate and the radio clicks change its range and progress.
        seekBarB = (SeekBar) findViewById(CommonResources.IdRes.seek_bar_b);
        seekBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.log("currentType  = " + currentType + "   h=  " + progress);
                // Saves the position for the current band so reselecting it restores the bar.
                if (currentType == red_type) {
                    red_progress = progress;
                } else if (currentType == Orange_type) {
                    Orange_progress = progress;
                } else if (currentType == Yellow_type) {
                    Yellow_progress = progress;
                } else if (currentType == Green_type) {
                    Green_progress = progress;
                } else if (currentType == Cyan_type) {
                    Cyan_progress = progress;
                } else if (currentType == Blue_type) {
                    Blue_progress = progress;
                } else if (currentType == Purple_type) {
                    Purple_progress = progress;
                } else if (currentType == RedWine_type) {
                    RedWine_progress = progress;
                }
                // Progress is treated as degrees: 213 becomes 213 / 360 ≈ 0.592.
                applyHue(progress / 360f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar seekBarC = (SeekBar) findViewById(CommonResources.IdRes.seek_bar_c);
        // 100 lies in both the default 0–100 range and the later 90–110 range, so it survives the
        // range change; set before the listener, it is not applied.
        seekBarC.setProgress(100);
        seekBarC.setMin(90);
        seekBarC.setMax(110);
        seekBarC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.log("currentType  = " + currentType + "    l =   " + progress);
                // 90–110 maps to lightness 0.9–1.1; 100 gives 1.0.
                applyLightness(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Sets saturation on the filter for currentType; with red selected the value also goes to
     * filter_red_top, so both red filters change together. requestRender redraws with the new
     * value.
     */
    private void applySaturation(float s) {
        ((GpuTestHSLColorFilter) filterList.get(currentType)).setSaturation(s);
        if (currentType == red_type) {
            filter_red_top.setSaturation(s);
        }
        gpui_imageview.requestRender();
    }

    /**
     * Same pattern as applySaturation for hue, given as a fraction of the circle.
     */
    private void applyHue(float h) {
        ((GpuTestHSLColorFilter) filterList.get(currentType)).setHue(h);
        if (currentType == red_type) {
            filter_red_top.setHue(h);
        }
        gpui_imageview.requestRender();
    }

    /**
     * Same pattern as applySaturation for lightness, where 1.0 is the bar's middle.
     */
    private void applyLightness(float l) {
        ((GpuTestHSLColorFilter) filterList.get(currentType)).setLightness(l);
        if (currentType == red_type) {
            filter_red_top.setLightness(l);
        }
        gpui_imageview.requestRender();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the hue of one 0–255 RGB triple in color[i] as a fraction in [0, 1), then runs the
     * three other conversions on the same colour, which only log or fill local arrays.
     */
    public void jisuan(float[] rgb, int i) {

        float h = 0; //色相
        float s; //饱合度
        float l;

        int R = (int) rgb[0]; //赤色
        int G = (int) rgb[1]; //绿色
        int B = (int) rgb[2]; //蓝色

        // On ties the ternaries fall through to G or B, but only the value is kept; the tests
        // below compare values, so R wins a tie, e.g. (255,255,0) takes the R branch: (255-0)/255
        // = 1, and 1/6 ≈ 0.167 (60°).
        float max = (R > G && R > B) ? R : (G > B) ? G : B;
        float min = (R < G && R < B) ? R : (G < B) ? G : B;

        // Lightness on the 0–255 scale, e.g. 127.5 for (255,0,0).
        l = (float) ((max + min) / 2.0);

        if ((max == min)) { //如果GRB相等，既没色相又没饱和度
            h = s = 0; //如果 max==min,那么饱合度 s=0单凭亮度值就能描述颜色的亮灭程度了
        } else {
            float d = max - min;
            if (l > 0.5) { //判断饱合度
                s = (float) (2.0 - max - min);
            } else {
                s = max + min;
            }

            if (max == R) {
                //在 max==R 的情况下，色相等于绿色分量 G 与蓝色分量 B 的差值除以 max 与 min 的差值结果；
                if (G < B) {
                    // (G-B)/d is in [-1, 0) here, so adding 6 keeps h in [0, 6) before the
                    // division by 6; e.g. (126,57,87): -30/69 + 6 ≈ 5.565, and /6 ≈ 0.928.
                    h = (G - B) / d + 6;
                } else {
                    h = (G - B) / d;
                }
            } else if (max == G) { //在 max==G 的情况下，色相等于蓝色分量 B 与红色分量 R 的差值除以 max 与 min 的差值结果加上 2；
                h = (B - R) / d + 2;
            } else if (max == B) { //在 max==B 的情况下，色相等于红色分量 R 与绿色分量 G 的差值除以 max 与 min 的差值结果加上 4；
                h = (R - G) / d + 4;
            }
            //计算出来的 h 的值位于 0~1 这个浮点数区间
            h = h / 6;

        }

        // Only the hue is stored; grey input stores 0, the same as pure red.
        color[i] = h;
        // RGB is an inner class, so it is built from this instance; RGB2HSL logs its result.
        HSL hslhsI = RGB2HSL(new RGB(R, G, B));


        //将RGB转换为HSL数据
        float[] hsv = new float[3];
        // ColorUtils fills hue in degrees, and saturation and lightness in 0–1.
        ColorUtils.colorToHSL(Color.rgb(R, G, B), hsv);

        float[] hsv2 = new float[3];
        RGBtoHSL(R, G, B, hsv2);
    }


    /**
     * Converts 0–255 components to hue in degrees and saturation and lightness in 0–1, writes them
     * to hsv[0..2] and logs them; hsv needs at least three slots.
     */
    public static void RGBtoHSL(int R, int G, int B, float[] hsv) {

        float r = (R / 255f);
        float g = (G / 255f);
        float b = (B / 255f);

        float max = max(r, max(g, b));
        float min = min(r, min(g, b));
        float chroma = max - min;

        float l = (max + min) / 2f;
        float s = 0;
        float h = 0;

        if (max == min) {
            //achromatic
            h = 0;
            s = 0;
        } else {
            if (max == r) {
                // Java's % keeps the sign, so with red largest and blue above green h is negative:
                // (126,57,87) gives -30/69 ≈ -0.435, about -26° after the scaling below.
                h = ((g - b) / chroma) % 6;
            } else if (max == g) {
                h = ((b - r) / chroma) + 2;
            } else if (max == b) {
                h = ((r - g) / chroma) + 4;
            }

            // Worked: (182,133,79) gives chroma 103/255 ≈ 0.404 and l ≈ 0.512, so s ≈ 0.404 / (1 -
            // 0.024) ≈ 0.414, and hue is 60 × 54/103 ≈ 31.5°.
            s = chroma / (1 - abs((2 * l) - 1));

        }

        float outHue = 60 * h % 360;
        float outSaturation = s;
        float outLightness = l;

        hsv[0] = outHue;
        hsv[1] = outSaturation;
        hsv[2] = outLightness;
        Logger.log("outHsl  = " + Arrays.toString(hsv));

    }

    /**
     * Works on the 0–255 scale: returns hue in degrees in [0, 360) and saturation and lightness
     * within 0–255, and returns null for null input.
     */
    public static HSL RGB2HSL(RGB rgb) {
        if (rgb == null)
            return null;

        float h = 0;//色相
        float s = 0;//饱和度
        float l = 0;//亮度
        float max, min, diff;
        min = min(rgb.red, min(rgb.blue, rgb.green));
        max = max(rgb.red, max(rgb.blue, rgb.green));

        diff = max - min;
        float l2 = max + min;

        l = l2 / 2;

        if (diff == 0) {
            s = 0;//无意义
            h = 0;//无意义
        } else {
            if (l < 128) {
                // Saturation is scaled by 256, so pure red (diff 255, l2 255) gives 256, which is
                // cut to 255 below.
                s = (diff * 256) / l2;
            } else {
                s = (diff * 256) / (2 * 256 - max - min);
            }
            // Each h_x equals (max - x)/diff × 60 + 180; the difference of two of them gives the
            // offset within a 60° sector. For pure red, h_g = h_b = 240, so h = 0.
            float h_r = (max - rgb.red) * 360 / 6;
            h_r += 360 * diff / 2;
            h_r /= diff;

            float h_g = (max - rgb.green) * 360 / 6;
            h_g += 360 * diff / 2;
            h_g /= diff;

            float h_b = (max - rgb.blue) * 360 / 6;
            h_b += 360 * diff / 2;
            h_b /= diff;


            if (rgb.red == max) {
                h = h_b - h_g;
            } else if (rgb.green == max) {
                h = 360 * 2 / 6;//绿：120°
                h += h_r - h_b;
            } else if (rgb.blue == max) {
                h = 360 * 4 / 6;//蓝：240°
                h += h_g - h_r;
            }

            // Wraps into [0, 360): red largest with blue above green gives a negative h.
            if (h < 0) {
                h += 360;
            }

            h = h >= 360 ? h - 360 : h;


            if (l >= 256) {
                l = 255;
            }
            if (s >= 256) {
                s = 255;
            }
        }
        // The constructor clamps again through the setters.
        HSL hsl = new HSL(h, s, l);
        Logger.log("hsl  = " + hsl);
        return hsl;
    }

    /**
     * Mutable 0–255 colour holder read by RGB2HSL; being an inner class, it is created from an
     * instance method such as jisuan.
     */
    public class RGB {
        /*
         * RGB取值范围
         */

        private float red = 0;//红
        private float blue = 0;//蓝
        private float green = 0;//绿

        public RGB() {
        }

        public RGB(float red, float green, float blue) {
            this.setR(red);
            this.setG(green);
            this.setB(blue);
        }

        public void setR(float red) {
            this.red = red;
        }

        public void setG(float green) {
            this.green = green;
        }

        public void setB(float blue) {
            this.blue = blue;
        }
    }

    /**
     * Hue in degrees, and saturation and lightness on 0–255, each clamped by its setter; the
     * constructor uses the setters, so h = 400 becomes 360.
     */
    public static class HSL {
        /*
         * HSL取值范围
         */
        private float h = 0;
        private float s = 0;
        private float l = 0;

        public float getH() {
            return this.h;
        }

        public void setH(float h) {
            if (h < 0) {
                this.h = 0;
            } else if (h > 360) {
                this.h = 360;
            } else {
                this.h = h;
            }
        }

        public float getS() {
            return this.s;
        }

        public void setS(float s) {
            if (s < 0) {
                this.s = 0;
            } else if (s > 255) {
                this.s = 255;
            } else {
                this.s = s;
            }
        }

        public float getL() {
            return this.l;
        }

        public void setL(float l) {
            if (l < 0) {
                this.l = 0;
            } else if (l > 255) {
                this.l = 255;
            } else {
                this.l = l;
            }
        }

        /**
         * 构造函数
         */
        public HSL() {
        }

        /**
         * 构造函数
         */
        public HSL(float h, float s, float l) {
            setH(h);
            setS(s);
            setL(l);
        }

        /**
         * Format written to the log by RGB2HSL.
         */
        public String toString() {
            return "HSL {" + this.h + ", " + this.s + ", " + this.l + "}";
        }
    }

    /**
     * Binds the eight band buttons; each click switches currentType, sets seekBarB to that band's
     * hue range in degrees, restores its saved position and swaps the bar's drawable.
     */
    private void initView() {
        mRbRed = (RadioButton) findViewById(CommonResources.IdRes.rb_red);
        mRbOrange = (RadioButton) findViewById(CommonResources.IdRes.rb_orange);
        mRbYellow = (RadioButton) findViewById(CommonResources.IdRes.rb_yellow);
        mRbGreen = (RadioButton) findViewById(CommonResources.IdRes.rb_green);
        mRbCyan = (RadioButton) findViewById(CommonResources.IdRes.rb_cyan);
        mRbBlue = (RadioButton) findViewById(CommonResources.IdRes.rb_blue);
        mRbPurple = (RadioButton) findViewById(CommonResources.IdRes.rb_purple);
        mRbRedWine = (RadioButton) findViewById(CommonResources.IdRes.rb_red_wine);
        mRbRed.setChecked(true);

        mRbRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentType changes first, so any listener call fired by the range and progress
                // changes below writes to this band.
                currentType = red_type;
                setMinAndMax(0, 1, true);
                // Read into a local before the range changes; if setMin or setMax moves the bar,
                // the listener stores the moved value in red_progress, and setProgress then puts
                // the saved one back.
                int progress = red_progress;
                seekBarB.setMin(1);
                seekBarB.setMax(31);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_red_layer));
            }
        });
        mRbOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Orange_type;
                setMinAndMax(1, 2, true);
                int progress = Orange_progress;
                seekBarB.setMin(6);
                seekBarB.setMax(60);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_orange_layer));
            }
        });
        mRbYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Yellow_type;
                setMinAndMax(2, 3, true);
                int progress = Yellow_progress;
                seekBarB.setMin(28);
                seekBarB.setMax(97);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_yellow_layer));
            }
        });
        mRbGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Green_type;
                setMinAndMax(3, 4, true);
                int progress = Green_progress;
                seekBarB.setMin(119);
                seekBarB.setMax(183);
                // Repeated because setMin is capped at the current maximum: coming from red (max
                // 31), setMin(119) leaves the minimum at 31, and after setMax(183) this call sets
                // 119.
                seekBarB.setMin(119);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_green_layer));
            }
        });
        mRbCyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Cyan_type;
                setMinAndMax(4, 5, true);
                int progress = Cyan_progress;
                seekBarB.setMin(145);
                seekBarB.setMax(240);
                // Same repeat as for green, for when the previous band's maximum is below 145.
                seekBarB.setMin(145);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_cyan_layer));
            }
        });
        mRbBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Blue_type;
                setMinAndMax(5, 6, true);
                int progress = Blue_progress;
                seekBarB.setMin(187);
                seekBarB.setMax(240);
                seekBarB.setMin(187);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_blue_layer));
            }
        });
        mRbPurple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = Purple_type;
                setMinAndMax(6, 7, true);
                int progress = Purple_progress;
                seekBarB.setMin(244);
                seekBarB.setMax(294);
                seekBarB.setMin(244);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_purple_layer));
            }
        });
        mRbRedWine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = RedWine_type;
                setMinAndMax(7, 8, true);
                int progress = RedWine_progress;
                seekBarB.setMin(267);
                seekBarB.setMax(334);
                seekBarB.setMin(267);
                seekBarB.setProgress(progress);
                seekBarB.setProgressDrawable(getDrawable(CommonResources.DrawableRes.seekbar_redwine_layer));
            }
        });
    }

    private void setMinAndMax(int first, int last, boolean isB) {

    }
}
