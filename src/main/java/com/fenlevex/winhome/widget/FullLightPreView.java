/*
 * Draws a lamp preview in three layers: the lower lampshade image, then a blurred round glow whose
 * radial gradient runs from the chosen light colour to white_main, then the upper lampshade image
 * on top. Both images are centred horizontally on the upper image's width. setLightColorStr and
 * setLightColorAlpha each trigger a redraw with the new glow.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.winhome.R;

public class FullLightPreView extends View{

    public static final String DEFAULT_COLOR_ONLINE = "#00FF00";

    public static final String DEFAULT_COLOR_OFFLINE = "#FF0000";

    public static final int DEFAULT_BRIGHTNESS = 255;

    public static final String DEFAULT_TEMP_COLOR_ONLINE = "#FFC584";

    public static final String DEFAULT_TEMP_COLOR_OFFLINE = "#BDE0FE";

    // 灯罩 上层， 绘制在光源之上
    private Bitmap lampBitmap1;
    // 灯罩 下层， 绘制在光源之下
    private Bitmap lampBitmap2;

    // 此处对 画笔 添加模糊滤镜
    private Paint lightPaint;

    private float density;

    // 模糊半径
    private int radioRadius = 80;

    public FullLightPreView(Context context){
        this(context,null);
    }

    public FullLightPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 在此构造方法中完成 自定义View 的初始化工作。
    public FullLightPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * init()中完成 自定义View 的所有初始化工作
     */
    private void init(){

        density = getResources().getDisplayMetrics().density;

        lampBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.png_full_lampshade1);
        lampBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.png_full_lampshade2);

        lightPaint = new Paint();
        // 关闭硬件加速， 模糊滤镜需要软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The blur radius of 80 is in pixels, not scaled by density; NORMAL blurs both inside and
        // outside the glow's edge.
        lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.NORMAL));

    }

    private int paddingLeft;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Left offset that centres the upper shade: a 500 px view with a 300 px image gives 100,
        // and a view narrower than the image gives a negative value.
        paddingLeft = (getWidth() - lampBitmap1.getWidth()) / 2 ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lower shade's bottom sits 5 px above the upper shade's bottom: with heights 400 and
        // 150 it is drawn at y = 245.
        canvas.drawBitmap(lampBitmap2, paddingLeft, lampBitmap1.getHeight() - lampBitmap2.getHeight() - 5 , null);

        // Paint alpha still scales the shaded colours, so this dims the whole glow.
        lightPaint.setAlpha(getLightColorAlpha());
        // 光源色
        RadialGradient shader = new RadialGradient(paddingLeft + lampBitmap1.getWidth() / 2,
                lampBitmap1.getHeight() - lampBitmap2.getHeight() / 2.5f,
                lampBitmap1.getWidth() / 2, Color.parseColor(getLightColorStr()), getResources().getColor(R.color.white_main)
                ,Shader.TileMode.CLAMP);
        lightPaint.setShader(shader);
        canvas.drawCircle(paddingLeft + lampBitmap1.getWidth() / 2,
                lampBitmap1.getHeight() - lampBitmap2.getHeight() / 2, lampBitmap1.getWidth() / 2.5f, lightPaint);

        // Drawn last so the upper shade covers the top of the glow.
        canvas.drawBitmap(lampBitmap1, paddingLeft, 0, null);

    }
    private String lightColorStr;

    public String getLightColorStr() {
        // An unset colour falls back to DEFAULT_TEMP_COLOR_ONLINE on first read.
        if(lightColorStr == null){
            this.lightColorStr = DEFAULT_TEMP_COLOR_ONLINE;
        }
        return lightColorStr;
    }

    /**
     * Description :
     * 设置光影颜色
     * @param lightColorStr
     */
    public void setLightColorStr(String lightColorStr) {
        this.lightColorStr = lightColorStr;
        invalidate();
    }

    // 透明度
    private int lightColorAlpha = 255;

    public int getLightColorAlpha() {
        return lightColorAlpha;
    }

    /**
     * Description :
     * 设置光影颜色透明值
     * @param lightColorAlpha
     */
    public void setLightColorAlpha(int lightColorAlpha) {
        // Used directly as the Paint alpha, so 0 hides the glow and 255 shows it fully.
        this.lightColorAlpha = lightColorAlpha;
        invalidate();
    }
}
