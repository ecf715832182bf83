/*
 * Plane geometry helpers for screen points: the straight-line distance between two points, and the
 * clockwise angle of a point around a center.
 */
package com.fenlevex.winhome.utils;

public class DLMathUtils {
    //计算两点间的距离
    public static double getDistanceFromTwoSpot(float spotX1, float spotY1, float spotX2, float spotY2) {
        // Takes the absolute differences by comparison and then applies Pythagoras; equal
        // coordinates give a difference of 0, and (0,0) to (3,4) gives 5.
        float difX, difY;
        if (spotX1 > spotX2) {
            difX = spotX1 - spotX2;
        } else {
            difX = spotX2 - spotX1;
        }
        if (spotY1 > spotY2) { // 可能会等于
            difY = spotY1 - spotY2;
        } else {
            difY = spotY2 - spotY1;
        }
        return Math.sqrt(difX * difX + difY * difY);
    }

    //计算 mOldPoint 到  mNowPoint旋转角
    public static double getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        // k1 is 0 whenever centerX is not 0, because its numerator is centerY - centerY. tmpDegree
        // therefore reduces to atan(|k2|) in degrees, the acute angle between the center-to-point
        // line and the horizontal. The branches turn this into degrees clockwise from straight up,
        // with y growing downward: from center (100,100), the point (200,0) gives 45, (200,200)
        // gives 135 and (0,200) gives 225.
        double rotation = 0;

        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX); //初始固定值
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
        if ((xInView > centerX) && (yInView < centerY)) { //第一象限
            rotation = 90 - tmpDegree;
        } else if (xInView > centerX && yInView > centerY) { //第二象限
            rotation = 90 + tmpDegree;
        } else if (xInView < centerX && yInView > centerY) { //第三象限
            rotation = 270 - tmpDegree;
        } else if (xInView < centerX && yInView < centerY) { //第四象限
            rotation = 270 + tmpDegree;
        } else if (xInView == centerX && yInView < centerY) { //y轴负方向
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) { //y轴正方向
            rotation = 180;
        }
        return rotation;
    }
}
