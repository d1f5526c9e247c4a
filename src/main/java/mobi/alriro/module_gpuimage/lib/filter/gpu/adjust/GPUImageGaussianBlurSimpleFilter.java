/*
 * Blurs with a fragment shader of its own: nine samples, the centre plus four pairs of taps spaced
 * blurStep apart, are weighted and then mixed with the original by intensity. An intensity of 0
 * keeps the original and 1 gives the full blur. blurStep is fixed when the filter is built and is
 * sent once the GL program exists.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.adjust;

import android.opengl.GLES20;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/** Single-pass 9-tap blur; the step between taps is given in texture units (1/512 is about one texel of a 512 image). */
public class GPUImageGaussianBlurSimpleFilter extends GPUImageFilter {
    /**
     * The weights sum to 0.2270 + 2 × (0.1946 + 0.1216 + 0.0540 + 0.0162) = 0.9998, so brightness
     * is kept. The first two tap pairs lie along (1, 1) and the last two along (1, −1).
     */
    public static final String FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "uniform highp float blurStep;\n" +
            "void main() {\n" +
            "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  highp vec3 s = c.rgb * 0.2270;\n" +
            "  s += 0.1946 * (texture2D(inputImageTexture, textureCoordinate + vec2(blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(blurStep)).rgb);\n" +
            "  s += 0.1216 * (texture2D(inputImageTexture, textureCoordinate + vec2(2.0 * blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(2.0 * blurStep)).rgb);\n" +
            "  s += 0.0540 * (texture2D(inputImageTexture, textureCoordinate + vec2(3.0 * blurStep, -3.0 * blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(3.0 * blurStep, -3.0 * blurStep)).rgb);\n" +
            "  s += 0.0162 * (texture2D(inputImageTexture, textureCoordinate + vec2(4.0 * blurStep, -4.0 * blurStep)).rgb + texture2D(inputImageTexture, textureCoordinate - vec2(4.0 * blurStep, -4.0 * blurStep)).rgb);\n" +
            "  lowp vec3 r = s;\n" +
            "  gl_FragColor = vec4(mix(c.rgb, r, intensity), c.a);\n" +
            "}\n";
    private float blurStep;

    public GPUImageGaussianBlurSimpleFilter(float blurStep) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.blurStep = blurStep;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The uniform location exists only after super.onInitialized() builds the program, so the
        // lookup must follow that call.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "blurStep"), blurStep);
    }
}
