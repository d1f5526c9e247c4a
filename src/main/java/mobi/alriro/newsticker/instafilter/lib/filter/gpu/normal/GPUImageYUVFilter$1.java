/*
 * Uploads one YUV frame into the three luminance textures of a GPUImageYUVFilter, to be run on the
 * GL thread. A size change stores the new frame size and recreates all three textures; otherwise
 * existing textures are refilled. Y uses the full frame size and U and V half of each dimension,
 * with one filter value for both minification and magnification and edges clamped.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal;

import android.opengl.GLES20;

/**
 * width, height and filter must be set before run; it writes the filter's frame size and texture
 * ids directly.
 */
class GPUImageYUVFilter$1 implements Runnable {
    int width;
    int height;
    GPUImageYUVFilter filter;

    @Override
    public void run() {
        // flag is false when either dimension differs from the stored size, forcing every plane to
        // be recreated.
        boolean flag = true;
        if ((width != filter.frameWidth) || (height != filter.frameHeight))
            flag = false;
        if (!flag) {
            filter.frameWidth = width;
            filter.frameHeight = height;
        }
        // The filter's ids start at -1, so the first run always generates all three textures even
        // when the size matches.
        if ((filter.yTextureId < 0) || (!flag)) {
            if (filter.yTextureId >= 0) {
                int[] arrayOfInt9 = new int[1];
                arrayOfInt9[0] = filter.yTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt9, 0);
            }
            int[] arrayOfInt8 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt8, 0);
            filter.yTextureId = arrayOfInt8[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.yTextureId);
        // Single-byte texels: a 1280x720 frame reads 921600 bytes from yBuffer.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth, filter.frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.yBuffer);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9729.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Same rule as the Y plane: regenerate when missing or resized.
        if ((filter.uTextureId < 0) || (!flag)) {
            if (filter.uTextureId >= 0) {
                int[] arrayOfInt7 = new int[1];
                arrayOfInt7[0] = filter.uTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt7, 0);
            }
            int[] arrayOfInt6 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt6, 0);
            filter.uTextureId = arrayOfInt6[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.uTextureId);
        // Integer halving: 1280x720 gives 640x360 chroma textures of 230400 bytes each; odd sizes
        // round down.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth / 2, filter.frameHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.uBuffer);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9729.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if ((filter.vTextureId < 0) || (!flag)) {
            if (filter.vTextureId >= 0) {
                int[] arrayOfInt5 = new int[1];
                arrayOfInt5[0] = filter.vTextureId;
                GLES20.glDeleteTextures(1, arrayOfInt5, 0);
            }
            int[] arrayOfInt4 = new int[1];
            GLES20.glGenTextures(1, arrayOfInt4, 0);
            filter.vTextureId = arrayOfInt4[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.vTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, filter.frameWidth / 2, filter.frameHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, filter.vBuffer);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9729.0F);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729.0F);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
