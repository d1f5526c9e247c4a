/*
 * Adds a fixed speckle noise to every pixel, scaled by grain, then mixes the result with the
 * original by intensity. setGrain stores the value and queues its upload to the shader's grain
 * uniform. onInitialized calls setGrain again so that the newly built program gets the current
 * value.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.vignette;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Film grain: a fixed random speckle, grain (0..1) deciding how strong it shows. */
public class GPUImageFilter_play_Grain extends GPUImageFilter {
    /**
     * n depends only on the texture coordinate, in -0.5..0.5, so each pixel gets the same speckle
     * on every frame. The shift is n * grain * 0.5, at most 0.25 at grain 1. For example, n = 0.4
     * with grain 0.3 adds 0.06, and the sum is clamped to 0..1.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float grain;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp float n = fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;\n" +
            "  lowp vec3 r = clamp(c.rgb + vec3(n * grain * 0.5), 0.0, 1.0);\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}";

    /**
     * This is the starting grain; onInitialized uploads it.
     */
    private float grain = 0.3f;

    public GPUImageFilter_play_Grain() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public float getGrain() {
        return grain;
    }

    /**
     * The field changes at once, but the uniform write waits in the runOnDraw queue. The task
     * carries this call's value.
     */
    public void setGrain(final float grain) {
        this.grain = grain;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The location is looked up inside the task, so it comes from the program in use
                // when the task runs.
                GLES20.glUniform1f(GLES20.glGetUniformLocation(getProgram(), "grain"), grain);
            }
        });
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Without this the grain uniform would keep GL's default of 0, and no speckle would show
        // until setGrain is called.
        setGrain(grain);
    }
}
