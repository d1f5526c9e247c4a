/*
 * Converts a frame held as three single-channel textures into RGB in the fragment shader. The
 * vertex shader multiplies positions by transformMatrix, which onInit sets to identity, so
 * geometry passes through unchanged. Each draw uploads that matrix and binds the Y, U and V
 * textures to units 3, 4 and 5; the textures themselves are filled by GPUImageYUVFilter$1 through
 * the package-private fields.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

/**
 * Converts planar YUV data (separate Y, U and V textures) to RGB for display.
 *
 */
public class GPUImageYUVFilter extends GPUImageFilter {

    /**
     * Chroma is centred by subtracting 0.5 before the weights apply: y=0.5 with u=v=0.5 gives gray
     * 0.5; raising v to 0.6 gives r≈0.614, g≈0.442, b=0.5.
     */
    private static String fragmentShader = "varying highp vec2 textureCoordinate;  \n" +
            "uniform sampler2D s_texture_y;  \n" +
            "uniform sampler2D s_texture_u;  \n" +
            "uniform sampler2D s_texture_v;\n" +
            "\n" +
            "void main()  \n" +
            "{  \n" +
            "  highp float y = texture2D(s_texture_y, textureCoordinate).r;  \n" +
            "  highp float u = texture2D(s_texture_u, textureCoordinate).r - 0.5;  \n" +
            "  highp float v = texture2D(s_texture_v, textureCoordinate).r - 0.5;  \n" +
            "highp float r = y + 1.13983 * v;\n" +
            "    highp float g = y - 0.39465 * u - 0.58060 * v;\n" +
            "    highp float b = y + 2.03211 * u;\n" +
            "  gl_FragColor = vec4(r,g,b,1.0);  \n" +
            "}  ";

    protected int yTexLocation;
    protected int uTexLocation;
    protected int vTexLocation;
    private int transformMatrixLocation;
    /**
     * Position is extended with w=1.0 before the multiply, so the identity matrix leaves each
     * vertex exactly where it was.
     */
    private final float[] transformMatrix = new float[16];

    /**
     * -1 marks a missing texture; the upload runnable generates one whenever an id is negative.
     */
    int yTextureId = -1;
    int uTextureId = -1;
    int vTextureId = -1;

    Buffer yBuffer;
    Buffer uBuffer;
    Buffer vBuffer;

    int frameWidth;
    int frameHeight;
    private int yTextureUnit = GLES20.GL_TEXTURE3;
    private int uTextureUnit = GLES20.GL_TEXTURE4;
    private int vTextureUnit = GLES20.GL_TEXTURE5;
    /**
     * Each sampler index must match its unit: GL_TEXTURE3 pairs with 3, GL_TEXTURE4 with 4,
     * GL_TEXTURE5 with 5.
     */
    private int yTextureIndex = 3;
    private int uTextureIndex = 4;
    private int vTextureIndex = 5;


    public GPUImageYUVFilter() {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();

        yTexLocation = GLES20.glGetUniformLocation(getProgram(), "s_texture_y");
        uTexLocation = GLES20.glGetUniformLocation(getProgram(), "s_texture_u");
        vTexLocation = GLES20.glGetUniformLocation(getProgram(), "s_texture_v");
        transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void onDrawArraysAfter() {
        super.onDrawArraysAfter();
    }

    @Override
    protected void onDrawArraysPre() {
        // The matrix goes up on every draw with transpose false, which OpenGL ES 2.0 requires.
        GLES20.glUniformMatrix4fv(transformMatrixLocation, 1, false, transformMatrix, 0);
        GLES20.glActiveTexture(yTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTextureId);
        GLES20.glUniform1i(yTexLocation, yTextureIndex);

        GLES20.glActiveTexture(uTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTextureId);
        GLES20.glUniform1i(uTexLocation, uTextureIndex);

        GLES20.glActiveTexture(vTextureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTextureId);
        GLES20.glUniform1i(vTexLocation, vTextureIndex);
    }

}
