/*
 * Draws a row of vertical bars, one per entry in the int array given to SetData. The bars are
 * centred on the view's vertical middle and laid out from the left or right edge; SetData stores
 * the data and gravity and asks for a redraw.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garneno.hol.android.jkda.R;

public class VoiceView extends View {
	public static int LINE_WITH = 4;
	public static int LINE_INTERVAL_WITH = 4;
	public static int LINE_HEIGHT_MAX = 60;
	public static int GRAVITY_LEFT = 0;
	public static int GRAVITY_RIGHT = 1;
	private int gravityType = GRAVITY_LEFT;
	
	private int[] voicedata = null;
	
	public VoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected void dispatchDraw(Canvas canvas) {  
		if (voicedata != null && voicedata.length > 0) {
			int linex = 0;
			if (gravityType != GRAVITY_LEFT) {
				linex = getWidth()-LINE_WITH;
			}
			int lineSpace = LINE_WITH + LINE_INTERVAL_WITH;
			int centerY = (getBottom()-getTop())/2 ;
			// Each bar moves one step of width plus gap before it is drawn. With the defaults,
			// left-gravity bars sit at x=8, 16 and so on, and right-gravity bars at width-12,
			// width-20.
			for (int i = 0; i < voicedata.length; i++) {
				if(gravityType == GRAVITY_LEFT)
					linex += lineSpace;
				else
					linex -= lineSpace;
				
				Paint paintline = new Paint();
				paintline.setStyle(Paint.Style.STROKE);
				paintline.setColor(getResources().getColor(R.color.doctor_time_action));
				paintline.setStrokeWidth(LINE_WITH);
				// Example: a value of 20 with centerY 30 draws from y=16 to y=40, so the top end
				// reaches LINE_WITH further than the bottom.
				canvas.drawLine(linex, centerY - (voicedata[i]/2)-LINE_WITH, linex, centerY + (voicedata[i]/2),paintline);  
			}		
		}
		super.dispatchDraw(canvas);  
	}   
	
	public void SetData(int[] data ,int type){
		voicedata = data;
		gravityType = type;
		postInvalidate();
	}

}
