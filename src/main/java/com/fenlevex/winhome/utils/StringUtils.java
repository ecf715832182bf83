/*
 * Static helpers that turn device bytes into hex or MAC text and back, format numbers and phone
 * strings for display, and map download error codes to messages. The byte methods stand alone, and
 * hexTobytes reads the two-digit form that bytesToHexString writes. Only getSpannableString reads
 * shared state: the application's resources.
 */
package com.fenlevex.winhome.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.Arrays;
import java.util.Random;

public class StringUtils {

    /**
     * Returns the bytes after an 8-byte header by printing them with Arrays.toString, stripping
     * the brackets, splitting on commas and parsing each value back. An array shorter than 8 makes
     * the size negative and throws. An array of exactly 8 leaves an empty string that fails to
     * parse.
     */
    public static byte[] formatByteArray(byte[] array){
        int len = array.length;
        byte[] temp = new byte[len-8];//去掉header
        System.arraycopy(array,8,temp,0,temp.length);
        String str = Arrays.toString(temp).replace("[","").replace("]","");//去掉括号
        String[] strs = str.split(",");
        byte[] result = new byte[strs.length];
        for(int i=0;i<strs.length;i++){
            result[i] = Byte.parseByte(strs[i].trim());//trim去掉空格
        }
        return result;
    }

    /**
     * 字节数组[8,7,6,5]转字符串:05-06-07-08<br/>
     * 主要用于mac地址转字符串 格式：0F-0E-0D-0C-0B-0A
     *
     * @param bs 字节数组
     * @param len 该字节数组的长度
     * */
    public static String bytes2MacString(byte[] bs, int len) {
        // Walks from index len-1 down to 0, so the last byte prints first; for example {0x0A,
        // 0xFF} with len 2 gives "FF-0A".
        StringBuilder sb = new StringBuilder(len);
        for (int i = len - 1; i >= 0; i--) {
            // Masking with 0xFF maps negative bytes to 0-255, so toHexString gives at most two
            // digits; one digit gets a leading zero.
            int intVal = bs[i] & 0xFF;
            String tmp = Integer.toHexString(intVal);
            if ((tmp.length() < 2)) sb.append(0);
            sb.append(tmp.toUpperCase());
            if (i > 0) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /**
     * Same format as bytes2MacString but in array order: {0x0A, 0xFF} gives "0A-FF".
     */
    public static String bytes2MacString2(byte[] bs, int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            int intVal = bs[i] & 0xFF;
            String tmp = Integer.toHexString(intVal);
            if ((tmp.length() < 2)) sb.append(0);
            sb.append(tmp.toUpperCase());
            if (i < len - 1) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    public static final String bytesToHexString(byte[] bArray) {
        // A null array yields the literal text "empty" instead of throwing.
        if (bArray == null) {
            return "empty";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Two uppercase digits per byte with no separator, e.g. {1, -1} gives "01FF".
            sTemp = Integer.toHexString(255 & bArray[i]);
            if (sTemp.length() < 2) sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }


    public static byte[] hexTobytes(String s) {
        if (s.length() < 1) {
            return null;
        } else {
            byte[] result = new byte[s.length() / 2];
            for (int i = 0, j = 0; j < s.length(); j = j + 2, i++) {
                // Each character pair becomes one byte, so "01FF" gives {1, -1}; an odd length
                // throws on the last substring, and null throws above.
                result[i] = (byte) Integer.parseInt(s.substring(j, j + 2), 16);
            }

            return result;
        }
    }

    //格式化时间,比如日历使用，不够两位数补0，比如1, 12 格式化后分别变成01, 12
    public static String formatTimeString(int time){
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    public static SpannableString getSpannableString(String head, String end){
        SpannableString var = new SpannableString(head + end);
        // The span runs from head.length() to the end, so only the end part takes the white_50p
        // color.
        var.setSpan(new ForegroundColorSpan(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p)), head.length(), var.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return var;
    }

    public static String getStarMobile(String mobile){
        if(!TextUtils.isEmpty(mobile)){
            if(mobile.length() >= 11){
                // Keeps indexes 0-2 and everything from 7 on, e.g. "13812345678" gives
                // "138****5678"; shorter input is returned unchanged.
                return mobile.substring(0,3) + "****" + mobile.substring(7,mobile.length());
            }
            return mobile;
        }
        return "";
    }

    //生成8位的随机数
    public static String getRandomDigit(){

        // Always 8 independent digits 0-9, so leading zeros can occur.
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 翻转byte数组
     */
    public static byte[] reverse(byte[] R) {
        byte temp;
        // Swaps in place up to the midpoint, so the caller's array itself is changed and returned;
        // an odd middle element stays put.
        for (int i = 0; i < R.length / 2; i++) {
            //do swapping
            temp = R[i];
            R[i] = R[R.length - 1 - i];
            R[R.length - 1 - i] = temp;
        }
        System.out.println(Arrays.toString(R));
        return R;
    }

    //错误码转换为错误描述（下载错误原因）
    public static String getErrorDesc(int code) {
        // Unlisted codes, and 19 and 39, keep this default text.
        String desc = "未知错误";
        switch (code) {
            case 10:
                desc = "下载出错";
                break;
            case 11:
                desc = "内容出错";
                break;
            case 19:
                break;
            case 20:
                desc = "\u2f79关下载\u2f42件出错";
                break;
            case 21:
                desc = "MD5 校验出错";
                break;
            case 22:
                desc = "\u2f42件装载出错";
                break;
            case 30:
                desc = "设备不存在";
                break;
            case 31:
                desc = "设备版本不匹配";
                break;
            case 32:
                desc = "连续两次接收版本\u2f46变化";
                break;
            case 33:
                desc = "升级被中断";
                break;
            case 34:
                desc = "未能收到新的版本上报信息";
                break;
            case 35:
                desc = "同类型设备升级";
                break;
            case 39:
                break;
            default:
                break;
        }
        return desc;
    }

    //把一个byte转换为无符号的int类型
    public static int intFrom1Byte(byte b) {
        int value = 0;
        // Byte -1 becomes 255.
        value = b & 0xFF;
        return value;
    }
}
