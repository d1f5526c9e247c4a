/*
 * Wraps a one-off GPUImageFilter, built from the shader below, in a GPUImage renderer and gives it
 * the source bitmap. The colour pair is read from GPUImageChangecolorFilter's static fields only
 * when the filter is initialized, so later changes to those fields do not reach this renderer.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.changecolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageChangecolorFilter;

/**
 * Renders the source bitmap with the colours near GPUImageChangecolorFilter.firstColor turned
 * into GPUImageChangecolorFilter.secondColor, keeping each pixel's shading.
 */
public class ChangeColorRender extends GPUImageRenderer {
    /**
     * Pixels within RGB distance 0.15 of fromColor shift fully, those beyond 0.35 not at all, and
     * smoothstep blends between: red to blue turns (0.9, 0.1, 0.1), 0.17 away, into about (0.03,
     * 0.1, 0.97).
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec3 fromColor;\n" +
            "uniform lowp vec3 toColor;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  lowp float near = 1.0 - smoothstep(0.15, 0.35, distance(c.rgb, fromColor));\n" +
            "  lowp vec3 shifted = clamp(c.rgb - fromColor + toColor, 0.0, 1.0);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, shifted, near), c.a);\n" +
            "}";

    public ChangeColorRender(Context context, Bitmap source) {
        super(new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
            @Override
            public void onInitialized() {
                super.onInitialized();
                // Uniform lookups need the linked program, so they wait for initialization.
                setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "fromColor"), rgb(GPUImageChangecolorFilter.firstColor));
                setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "toColor"), rgb(GPUImageChangecolorFilter.secondColor));
            }
        });
        setImageBitmap(source, false);
    }

    /**
     * Alpha is dropped; 0xFF8000 gives (1, 0.502, 0).
     */
    static float[] rgb(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }
}
