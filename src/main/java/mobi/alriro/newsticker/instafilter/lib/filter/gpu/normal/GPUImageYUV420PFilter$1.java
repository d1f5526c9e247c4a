/*
 * Uploads one YUV frame into three single-channel textures owned by a GPUImageYUV420PFilter, meant
 * to run on the GL thread. It compares the requested size with the filter's stored frame size; on
 * a change it stores the new size and recreates every texture, otherwise it reuses existing ones.
 * The Y plane fills a full-size texture and U and V each fill a half-width, half-height texture,
 * all clamped at the edges.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.opengl.GLES20;

/**
 * width, height and filter must be set before run, which reads the filter's package-private
 * buffers and texture ids.
 */
class GPUImageYUV420PFilter$1 implements Runnable {
    int width;
    int height;
    GPUImageYUV420PFilter filter;

    @Override
    public void run() {
        // flag stays true only when both dimensions match the stored frame size.
        boolean flag = true;
        if ((width != filter.frameWidth) || (height != filter.frameHeight))
            flag = false;
        if (!flag) {
            filter.frameWidth = width;
            filter.frameHeight = height;
        }
        // A negative id or a new size deletes any existing texture and generates a fresh one.
        if ((filter.yTextureId < 0) || (!flag)) {
            if (filter.yTextureId >= 0) {
                int[] arrayOfInt6 = new int[1];
                arrayOfInt6[0] = filter.yTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt6, 0);
            }
            int[] arrayOfInt5 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt5, 0);
            filter.yTextureId = arrayOfInt5[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.yTextureId);
        // One byte per texel: a 640x480 frame reads 307200 bytes from yBuffer.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth, filter.frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.yBuffer);
        // Minification and magnification use different filter values here, and both axes clamp so
        // edge samples do not wrap around.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9728.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if ((filter.uTextureId < 0) || (!flag)) {
            if (filter.uTextureId >= 0) {
                int[] arrayOfInt4 = new int[1];
                arrayOfInt4[0] = filter.uTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt4, 0);
            }
            int[] arrayOfInt3 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt3, 0);
            filter.uTextureId = arrayOfInt3[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.uTextureId);
        // Chroma planes use integer halves: 640x480 gives 320x240, 76800 bytes, and an odd width
        // such as 641 rounds down to 320.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth / 2, filter.frameHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.uBuffer);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9728.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if ((filter.vTextureId < 0) || (!flag)) {
            if (filter.vTextureId >= 0) {
                int[] arrayOfInt2 = new int[1];
                arrayOfInt2[0] = filter.vTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt2, 0);
            }
            int[] arrayOfInt1 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt1, 0);
            filter.vTextureId = arrayOfInt1[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.vTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth / 2, filter.frameHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.vBuffer);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9728.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
