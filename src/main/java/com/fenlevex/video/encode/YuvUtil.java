/*
 * Converts android.media.Image YUV data into packed I420 or NV21 byte arrays and rearranges such
 * arrays. imageToYuv walks each plane using its row and pixel strides and the crop rectangle. It
 * writes Y first, then the chroma bytes at offsets that depend on the requested layout. The rotate
 * and mirror helpers assume the planar I420 layout: a Y plane followed by a quarter-size U plane
 * and a quarter-size V plane. They write into a caller-supplied dst array of the same size.
 */
package com.fenlevex.video.encode;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.fenlevex.av.util.Logger;

import java.nio.ByteBuffer;

public class YuvUtil {
    private static final String TAG = "VideoEncodeUtil";
    private static Boolean DEBUG = false;

    /**
     * Both layouts are a full-size Y plane followed by half-width, half-height chroma. I420 keeps
     * U and V as separate planes, and NV21 interleaves them as V then U.
     */
    public static final int FORMAT_I420 = 1;//Y、U、V三个平面分开存储
    public static final int FORMAT_NV21 = 2;//Y平面之后V、U交错存储

    /*
     *检查图片格式
     */
    private static boolean isSupportedFormat(Image image) {
        // Only these YUV formats are accepted; any other image format makes imageToYuv throw.
        int format = image.getFormat();
        return format == ImageFormat.YUV_420_888 || format == ImageFormat.NV21 || format == ImageFormat.YV12;
    }

    /**
     * Returns a YUV byte array from an android.media.Image object.
     *
     * @param image Image to convert, expected to be in YUV format
     * @param format output layout, FORMAT_I420 or FORMAT_NV21
     * @return byte array in the requested layout
     */
    public static byte[] imageToYuv(Image image, int format) {
        // The requested layout is checked before the image format.
        if (format != FORMAT_I420 && format != FORMAT_NV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        Rect crop = image.getCropRect();
        int imageFormat = image.getFormat();
        // Only the crop rectangle is copied, so the output dimensions come from the crop, not from
        // the full buffer.
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        int size = width * height;
        // At 12 bits per pixel, a 640x480 crop gives 307200 * 12 / 8 = 460800 bytes.
        byte[] data = new byte[size * ImageFormat.getBitsPerPixel(imageFormat) / 8];
        // Holds one strided row so chroma bytes can be picked out at pixelStride intervals.
        byte[] rowData = new byte[planes[0].getRowStride()];
        if (DEBUG) {
            Logger.debug(TAG, "get data from " + planes.length + " planes");
        }
        int channelOffset = 0;//i:Y,u,v三个通道偏移值
        int outputStride = 1;//i:Y,u,v三个通道间隔，单位字节
        // Planes are taken in order Y, U, V. For each plane, channelOffset is where writing starts
        // and outputStride is the gap between output bytes.
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (format == FORMAT_I420) {
                        channelOffset = size;
                        outputStride = 1;
                    } else if (format == FORMAT_NV21) {
                        // In NV21, V fills the even bytes from size onward and U fills the odd
                        // bytes from size + 1.
                        channelOffset = size + 1;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (format == FORMAT_I420) {
                        // size * 1.25 is size + size / 4, just past the quarter-size U plane.
                        channelOffset = (int) (size * 1.25);
                        outputStride = 1;
                    } else if (format == FORMAT_NV21) {
                        channelOffset = size;
                        outputStride = 2;
                    }
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();//每个plane每行的字节数(可能包含无效数据)
            int pixelStride = planes[i].getPixelStride();//每个plane相邻有效数据的步长
            if (DEBUG) {
                Logger.debug(TAG, "pixelStride " + pixelStride);
                Logger.debug(TAG, "rowStride " + rowStride);
                Logger.debug(TAG, "width " + width);
                Logger.debug(TAG, "height " + height);
                Logger.debug(TAG, "buffer size " + buffer.remaining());
            }
            //计算加上裁剪数据，数据的起始位置在ByteBuffer中的位置
            int shift = (i == 0) ? 0 : 1;
            // Chroma planes are half the width and height, so the crop origin is halved too.
            int w = width >> shift;
            int h = height >> shift;
            int top = crop.top;
            int left = crop.left;
            buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // When source and output are both contiguous, a whole row is copied in one get.
                if (pixelStride == 1 && outputStride == 1) {
                    //数据连续，整行读取
                    length = w;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    //只读到本行最后一个有效数据，避免越过缓冲区末尾
                    length = (w - 1) * pixelStride + 1;
                    // Reading up to the last valid byte avoids running past the buffer end. With w
                    // 320 and pixelStride 2, this reads 639 bytes.
                    buffer.get(rowData, 0, length);
                    //按像素步长逐字节取出
                    for (int col = 0; col < w; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // The padding after the last row is not skipped, since the buffer may end right
                // after that row's data.
                if (row < h - 1) {
                    //每行读完有效数据跳过剩下无效数据
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
            if (DEBUG) {
                Logger.debug(TAG, "Finished reading data from plane " + i);
            }
        }
        return data;
    }

    /**
     * Output row r is source column r read from the bottom row up. The result is height wide and
     * width high.
     */
    public static void rotateCounterClockwise(byte[] dst, byte[] src, int width, int height) {
        int wh = width * height;
        int uvHeight = height >> 1;
        int uvWidth = width >> 1;
        int uvwh = wh / 4;

        int k = 0;
        for (int i = 0; i < width; i++) {
            for (int j = height - 1; j >= 0; j--) {
                dst[k] = src[width * j + i];
                k++;
            }
        }
        // The U plane and then the V plane go through the same mapping at half size.
        for (int i = 0; i < uvWidth; i++) {
            for (int j = uvHeight - 1; j >= 0; j--) {
                dst[k] = src[wh + uvWidth * j + i];
                k++;
            }
        }
        for (int i = 0; i < uvWidth; i++) {
            for (int j = uvHeight - 1; j >= 0; j--) {
                dst[k] = src[wh + uvwh + uvWidth * j + i];
                k++;
            }
        }
    }

    /**
     * Output row r is source column width - 1 - r read from the top row down. With width 4 and
     * height 2, the first output row is src[3] then src[7].
     */
    public static void rotateClockwise(byte[] dst, byte[] src, int width, int height){
        int wh = width * height;
        int uvHeight = height >> 1;
        int uvWidth = width >> 1;
        int uvwh = wh / 4;

        int k = 0;
        for(int i=width;i>0;i--){
            for (int j=0; j< height; j++) {
                dst[k++] = src[width*j +i - 1];
            }
        }
        // Chroma follows the same mapping at half size: U starts at wh and V at wh + uvwh.
        for(int i=uvWidth-1;i>=0;i--){
            for (int j=0; j< uvHeight; j++) {
                dst[k++] = src[wh +uvWidth*j +i];
            }
        }
        for(int i=uvWidth-1;i>=0;i--){
            for (int j=0; j< uvHeight; j++) {
                dst[k++] = src[wh +  uvwh +uvWidth*j +i];
            }
        }
    }

    /**
     * Mirror horizontal
     */
    public static void mirrorHorizontal(byte[] dst, byte[] src, int width, int height) {
        // Reverses every row of the Y, U and V planes in place order, keeping the width and
        // height.
        int wh = width * height;
        int uvHeight = height >> 1;
        int uvWidth = width >> 1;
        int uvwh = wh / 4;

        int k = 0;
        for (int i = 0; i < height; i++) {
            int nPos = width - 1;
            for (int j = 0; j < width; j++) {
                dst[k] = src[nPos - j + width * i];
                k++;
            }
        }
        for (int i = 0; i < uvHeight; i++) {
            int nPos = uvWidth - 1;
            for (int j = 0; j < uvWidth; j++) {
                dst[k] = src[wh + nPos - j + uvWidth * i];
                k++;
            }
        }
        for (int i = 0; i < uvHeight; i++) {
            int nPos = uvWidth - 1;
            for (int j = 0; j < uvWidth; j++) {
                dst[k] = src[wh + uvwh + nPos - j + uvWidth * i];
                k++;
            }
        }
    }

}
