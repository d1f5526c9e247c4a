/*
 * Extends a single-program filter so the fragment shader can sample two extra bitmaps besides the
 * main input. onInit looks up the extra attribute and sampler locations, and queues uploads for
 * bitmaps already stored. The setBitmap methods only record a bitmap and queue its upload through
 * runOnDraw, so a texture appears at the next draw. Each draw binds both textures and coordinate
 * buffers; onDestroy deletes the textures and resets the ids.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter that takes three inputs. The first input is filtered with
 * the fragment shader, the second and third are bound as extra
 * textures for lookups within the shader.
 */
public class GPUImageThreeInputFilter extends GPUImageFilter {
	/**
	 * -1 means no texture yet; the setBitmap2 runnable uses it to choose between a first upload
	 * and a replacement.
	 */
	public int textureId2 = -1;
	public int texture2Location;
	public int texCoordAttribLocation2;
	public int textureId3 = -1;
	public int texture3Location;
	public int texCoordAttribLocation3;

	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private ByteBuffer texCoordBuffer;//第二个图片的旋转坐标
	private ByteBuffer texCoordBuffer3;//第三个图片旋转坐标

	public GPUImageThreeInputFilter(String fragmentShader) {
		// Passes each of the three coordinate attributes through as a varying, keeping only xy.
		this("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				"attribute vec4 inputTextureCoordinate2;\n" +
				"attribute vec4 inputTextureCoordinate3;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				"varying vec2 textureCoordinate2;\n" +
				"varying vec2 textureCoordinate3;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
				"    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
				"}", fragmentShader);

	}

	public GPUImageThreeInputFilter(String vertextShader,String fragmentShader){
		super(vertextShader, fragmentShader);
		// Called here so both coordinate buffers exist before the first onDrawArraysPre, which
		// rewinds them.
		setRotation(Rotation.NORMAL, false, false);
	}

	@Override
	public void onInit() {
		super.onInit();
		texCoordAttribLocation2 = GLES20.glGetAttribLocation(getProgram(),
				"inputTextureCoordinate2");
		texture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");

		GLES20.glEnableVertexAttribArray(texCoordAttribLocation2);

		// A bitmap set before init is queued again; if an earlier run already made a texture, this
		// run deletes it and loads a fresh one.
		if (bitmap2 != null) {
			setBitmap2(bitmap2);
		}
		texCoordAttribLocation3 = GLES20.glGetAttribLocation(getProgram(),
				"inputTextureCoordinate3");
		texture3Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");

		GLES20.glEnableVertexAttribArray(texCoordAttribLocation3);

		if (bitmap3 != null) {
			setBitmap3(bitmap3);
		}

	}

	public void setBitmap2(final Bitmap bitmap) {
		bitmap2 = bitmap;
		runOnDraw(new Runnable() {

			@Override
			public void run() {
				if (textureId2 == -1) {
					android.opengl.GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

					// A null or recycled bitmap skips the upload and leaves textureId2 as it was.
					if(bitmap == null || bitmap.isRecycled()){
						return;
					}
					// With -1 as the existing id the helper generates a new texture; false leaves
					// the caller's bitmap unrecycled.
					textureId2 = OpenGlUtils.loadTexture(bitmap, -1, false);

				}else{

					if(bitmap == null || bitmap.isRecycled()){
						return;
					}
					// Replacement deletes the old texture and generates another, so textureId2 may
					// change on every call.
					android.opengl.GLES20.glDeleteTextures(1, new int[]{textureId2},0);
                    textureId2 = OpenGlUtils.loadTexture(bitmap, -1, false);
				}


			}


		});
	}

	public void setBitmap3(final Bitmap bitmap) {
		bitmap3 = bitmap;
		runOnDraw(new Runnable() {

			@Override
			public void run() {
				if (textureId3 == -1) {
                    android.opengl.GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
					if(bitmap == null || bitmap.isRecycled()){
						return;
					}

					textureId3 = OpenGlUtils.loadTexture(bitmap, -1, false);

				}else{
					if(bitmap == null || bitmap.isRecycled()){
						return;
					}
					android.opengl.GLES20.glDeleteTextures(1, new int[]{textureId3}, 0);
                    textureId3 = OpenGlUtils.loadTexture(bitmap, -1, false);
				}

			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both ids go to one delete call; resetting them to -1 sends a later setBitmap2 or
		// setBitmap3 down the first-upload branch.
		android.opengl.GLES20.glDeleteTextures(2, new int[] { textureId2,textureId3 },
				0);
		textureId2 = -1;
		textureId3 = -1;
	}

	@Override
	protected void onDrawArraysPre() {
		GLES20.glEnableVertexAttribArray(texCoordAttribLocation2);
		android.opengl.GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
		// Each sampler's integer must match its active unit: GL_TEXTURE3 pairs with 3, GL_TEXTURE4
		// with 4.
		android.opengl.GLES20.glUniform1i(texture2Location, 3);

		GLES20.glEnableVertexAttribArray(texCoordAttribLocation3);
		android.opengl.GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId3);
		android.opengl.GLES20.glUniform1i(texture3Location, 4);

		// Rewound on every draw because glVertexAttribPointer reads from the buffer's current
		// position; each vertex takes two tightly packed floats.
		texCoordBuffer.position(0);
		texCoordBuffer3.position(0);
		android.opengl.GLES20.glVertexAttribPointer(texCoordAttribLocation2, 2,
				GLES20.GL_FLOAT, false, 0, texCoordBuffer);

		android.opengl.GLES20.glVertexAttribPointer(texCoordAttribLocation3, 2,
				GLES20.GL_FLOAT, false, 0, texCoordBuffer3);
	}

	public void setRotation(final Rotation rotation, final boolean flipHorizontal,
			final boolean flipVertical) {
		float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

		// 32 bytes hold 8 floats, two per corner for four corners; the third-input buffer gets
		// identical coordinates.
		ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());//组缓存
		FloatBuffer fBuffer = bBuffer.asFloatBuffer();
		fBuffer.put(buffer);//纹理坐标预处理
		fBuffer.flip();//缓存反转

		texCoordBuffer = bBuffer;

		buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
		bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());//组缓存
		fBuffer = bBuffer.asFloatBuffer();
		fBuffer.put(buffer);//纹理坐标预处理
		fBuffer.flip();//缓存反转

		texCoordBuffer3 = bBuffer;

	}

}
