/*
 * Image view that fills its whole bounds with a light grey, translucent rounded rectangle and then
 * draws its image on top.
 */
package mobi.alriro.common.shadow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ShadowView extends AppCompatImageView{

	private Paint mPaint = new Paint();
	float radius ;

	public ShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		 mPaint.setColor(Color.parseColor("#44cccccc"));
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		// Corner radius is 4 dp using the system density; at density 2 it is 8 px.
		radius = Resources.getSystem().getDisplayMetrics().density * 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Drawn before super.onDraw so the image covers the rectangle.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
				radius, radius, mPaint);
		 
		super.onDraw(canvas);
		
		
	}
}
