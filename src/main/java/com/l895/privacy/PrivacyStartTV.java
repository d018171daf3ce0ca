/*
 * A TextView whose text is painted with a horizontal green-white-green gradient that slides across
 * it. The gradient is built once from the first non-zero width. Each draw then shifts it and
 * schedules the next redraw 100 ms later.
 */
package com.l895.privacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class PrivacyStartTV extends TextView {

    private Paint mPaint = null;
    private int mViewWidth = 0;
    private int mTranslate;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;

    public PrivacyStartTV(Context context) {
        super(context);
    }

    public PrivacyStartTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyStartTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs only until a positive width is first seen; later resizes keep the gradient built
        // for the original width.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                //线性渐变：从一个颜色渐渐变成另一个颜色
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[] { Color.GREEN, Color.WHITE, Color.GREEN },
                        null, Shader.TileMode.CLAMP);
                // Setting the shader on the text paint makes the glyphs, not the background, show
                // the gradient.
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // Moves a fifth of the width per frame. For a 500 px width: steps of 100 up to 1000,
            // then 1100 wraps to -500, giving 16 positions, about 1.6 s per sweep. With a width
            // under 5 the step is 0 and the gradient stays still.
            mTranslate += mViewWidth/5;
            if (mTranslate > 2*mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // Each draw schedules the next one, so the animation keeps running while the view is
            // drawn.
            postInvalidateDelayed(100);
        }
    }

}
