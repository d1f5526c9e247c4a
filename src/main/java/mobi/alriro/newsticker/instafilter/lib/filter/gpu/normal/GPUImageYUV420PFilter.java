/*
 * Draws from three plane textures, binding Y, U and V to units 1, 2 and 3 and pointing the tex_y,
 * tex_u and tex_v samplers at them. onInit looks up the uniform locations; the package-private
 * ids, buffers and frame size are filled by GPUImageYUV420PFilter$1. After each draw it pushes the
 * color conversion matrix and the show_yuv flag.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageYUV420PFilter extends GPUImageFilter {

    private int yTexLocation;
    private int uTexLocation;
    private int vTexLocation;

    int yTextureId;
    int uTextureId;
    int vTextureId;

    Buffer yBuffer;
    Buffer uBuffer;
    Buffer vBuffer;

    int frameWidth;
    int frameHeight;
    private int yTextureUnit = GLES20.GL_TEXTURE1;
    private int uTextureUnit = GLES20.GL_TEXTURE2;
    private int vTextureUnit = GLES20.GL_TEXTURE3;
    /**
     * Each sampler index must equal its unit's offset: GL_TEXTURE1 pairs with 1, GL_TEXTURE2 with
     * 2, GL_TEXTURE3 with 3.
     */
    private int yTexUnit = 1;
    private int uTexUnit = 2;
    private int vTexUnit = 3;

    float[] colorConversionMatrix;
    private int colorConversionLocation;
    private int showYuvLocation;
    private int showYuv;

    @Override
    public void onInit() {
        super.onInit();

        yTexLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "tex_y");
        uTexLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "tex_u");
        vTexLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "tex_v");
        colorConversionLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "um3_ColorConversion");
        showYuvLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "show_yuv");
    }


    @Override
    public void onDrawArraysAfter() {
        super.onDrawArraysAfter();

        // These uniforms are set after the draw call, so the values serve later draws rather than
        // the current one.
        setUniformMatrix3f(colorConversionLocation, colorConversionMatrix);
        setShowYuv(showYuv);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(yTextureUnit);
        android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTextureId);
        GLES20.glUniform1i(yTexLocation, yTexUnit);

        GLES20.glActiveTexture(uTextureUnit);
        android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTextureId);
        GLES20.glUniform1i(uTexLocation, uTexUnit);

        GLES20.glActiveTexture(vTextureUnit);
        android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTextureId);
        GLES20.glUniform1i(vTexLocation, vTexUnit);
    }

    protected FloatBuffer fixedTexCoordBuffer;
    private boolean useFixedTexCoords;
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // When useFixedTexCoords is true, fixedTexCoordBuffer replaces the caller's texture
        // coordinates.
        super.onDraw(textureId, cubeBuffer, useFixedTexCoords ? fixedTexCoordBuffer : textureBuffer);
    }

    /**
     * Stores the value and passes it to the show_yuv uniform; onDrawArraysAfter calls it again
     * with the stored value.
     */
    public void setShowYuv(int showYuv) {
        this.showYuv = showYuv;
        setInteger(showYuvLocation, this.showYuv);
    }


}
