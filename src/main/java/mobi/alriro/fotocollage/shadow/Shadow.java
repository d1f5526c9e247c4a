package mobi.alriro.fotocollage.shadow;

import android.graphics.Canvas;

/**
 * 阴影抽像实现接口。
 * 
 *
 */
public interface Shadow {

	/**
	 * 设置阴影绘制时使用的参数类
	 * @param param 阴影参数
	 * @param width 需要绘制的区域宽
	 * @param height 需要绘制的区域高
	 * @param pivotx 中心点x坐标
	 * @param pivoty 中心点y坐标
	 */
	void setParameter(ZDepthParam param,int width,int height,int pivotx,int pivoty);
	
	/**
	 * 绘制阴影
	 * @param canvas 绘制块
	 */
	void onDraw(Canvas canvas);
}
