/*
 * Gives each pass of a two-pass filter its sampling step: the first pass steps horizontally by one
 * texel and the second vertically. Offsets are pushed after init and again after every output size
 * change; overriding the ratio getters scales the step.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageTwoPassFilter;

public class GPUImageTwoPassTextureSamplingFilter extends
		GPUImageTwoPassFilter {

	public GPUImageTwoPassTextureSamplingFilter(String vertexShaderFilename1,
			String fragmentShaderFilename1, String vertexShaderFilename2,
			String fragmentShaderFilename2) {
		super(vertexShaderFilename1, fragmentShaderFilename1,
				vertexShaderFilename2, fragmentShaderFilename2);
	}

	@Override
	public void onInit() {
		super.onInit();
		updateTexelOffsets();
	}

	/**
	 * Example: width 720 with ratio 1.0 gives a width offset of 1/720, about 0.00139, one texel;
	 * the height offset stays 0 for this pass.
	 */
	public void updateTexelOffsets() {
		float widthRatio = getWidthRatio();
		//First pass
		GPUImageFilter filter = filters.get(0);
		int texelWidthOffsetLocation1 = android.opengl.GLES20.glGetUniformLocation(filter.getProgram(),
				"texelWidthOffset");
		int texelHeightOffsetLocation1 = android.opengl.GLES20.glGetUniformLocation(filter.getProgram(),
				"texelHeightOffset");
		//此处类型转换的时候应该注意传多少 最大纹理里面的点
		//传小数进到shader就知道这个size 是多大了
		filter.setFloat(texelWidthOffsetLocation1, widthRatio / outputWidth);

	    filter.setFloat(texelHeightOffsetLocation1, 0.0f);

		//Second pass
		float heightRatio = getHeightRatio();
		filter = filters.get(1);
		int texelWidthOffsetLocation2 = android.opengl.GLES20.glGetUniformLocation(filter.getProgram(),
				"texelWidthOffset");
		int texelHeightOffsetLocation2 = android.opengl.GLES20.glGetUniformLocation(filter.getProgram(),
				"texelHeightOffset");

	    filter.setFloat(texelWidthOffsetLocation2, 0.0f);

	    filter.setFloat(texelHeightOffsetLocation2, heightRatio / outputHeight);
	}

	public float getWidthRatio(){
		return 1.0f;
	}
	public float getHeightRatio(){
		return 1.0f;
	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		// Runs after super so outputWidth and outputHeight already hold the new size.
		updateTexelOffsets();
	}

}
