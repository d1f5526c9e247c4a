/*
 * Adds a second texture to a single-input filter. setBitmap keeps the picture and queues its
 * upload to texture unit 3 for the next draw, and onInit looks up the second coordinate attribute
 * and the sampler. On every draw, onDrawArraysPre binds that texture and feeds the second
 * coordinates from the buffer that setRotation builds in the constructor. onDestroy deletes the
 * texture, so a later initialisation uploads the kept picture again.
 */
package mobi.alriro.module_gpuimage.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter with a second image (a map, lookup or blend picture) bound as inputImageTexture2 on
 * texture unit 3, read at textureCoordinate2.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    /**
     * Passes the position and both coordinate sets through unchanged, so a fragment shader can
     * sample the second image at textureCoordinate2.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    private int texCoordAttribLocation2;
    private int texture2Location;
    /**
     * GL name of the uploaded second image; NO_TEXTURE means nothing has been uploaded yet.
     */
    private int textureId2 = OpenGlUtils.NO_TEXTURE;
    private ByteBuffer texCoordBuffer2;
    private Bitmap bitmap;

    public GPUImageTwoInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Builds texCoordBuffer2 now, because onDrawArraysPre reads it on every draw.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoordAttribLocation2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texCoordAttribLocation2);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Queues the upload again for a picture set before the program existed or kept across
        // onDestroy. The queued task uploads only while no texture exists, so a repeat does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A texture is created only while none exists. A later setBitmap stores the new
                // picture, but the GL texture stays the first one until onDestroy resets
                // textureId2.
                if (textureId2 == OpenGlUtils.NO_TEXTURE) {
                    if (bitmap.isRecycled()) {
                        return;
                    }
                    // Selects unit 3 before loading, so the binding made during the load lands on
                    // the unit the second image is drawn from and not on the main input's unit.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    textureId2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Frees only the Java picture; an uploaded GL texture keeps its pixels until onDestroy.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to NO_TEXTURE lets the next initialisation upload the kept picture again
        // through onInitialized.
        GLES20.glDeleteTextures(1, new int[]{textureId2}, 0);
        textureId2 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glEnableVertexAttribArray(texCoordAttribLocation2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
        GLES20.glUniform1i(texture2Location, 3);
        // Rewinds the buffer, because glVertexAttribPointer reads from the buffer's current
        // position.
        texCoordBuffer2.position(0);
        GLES20.glVertexAttribPointer(texCoordAttribLocation2, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer2);
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // The 32 bytes hold 8 floats, that is 4 vertices with 2 texture coordinates each. Flipping
        // the float view leaves the byte buffer at position 0.
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer fBuffer = bBuffer.asFloatBuffer();
        fBuffer.put(buffer);
        fBuffer.flip();
        texCoordBuffer2 = bBuffer;
    }
}
