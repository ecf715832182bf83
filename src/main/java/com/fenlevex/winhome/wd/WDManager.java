/*
 * Contract for the WD side: integer request codes for remote-control and playback commands,
 * queries for film catalogue data, and local-network checks. Each catalogue method takes its
 * parameters as a Gson JsonObject and reports through a WDNetworkManager.ApiCallback typed by the
 * matching model class, e.g. WDMovie for getMovies and searchMovies, WDActor for both cast
 * queries.
 */
package com.fenlevex.winhome.wd;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.data.model.WDCountry;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDType;
import com.fenlevex.winhome.data.model.WDYear;
import com.fenlevex.winhome.network.WDNetworkManager;

/**
 * Fields in an interface are implicitly public static final and the methods abstract, so
 * implementers supply the nine catalogue queries and both isInSameLAN checks.
 */
public interface WDManager {

    /*************************************WD action 控制命令********************************************************/
    public static final int REQUEST_CODE_INFO = 1001;
    /**
     * Request codes run from 1001 to 1026. When one is passed as requestCode to TcpClient's send
     * methods, it comes back through onDataReceive with data read after that send, letting a
     * listener tell which command the data follows.
     */
    public static final int REQUEST_CODE_HOME = 1002;
    public static final int REQUEST_CODE_POWER = 1003;
    public static final int REQUEST_CODE_MENU = 1004;
    public static final int REQUEST_CODE_STOP = 1005;
    public static final int REQUEST_CODE_BACK = 1006;
    public static final int REQUEST_CODE_VOLUME_MINUS = 1007;
    public static final int REQUEST_CODE_VOLUME_CLOSE = 1008;
    public static final int REQUEST_CODE_VOLUME_PLUS = 1009;
    public static final int REQUEST_CODE_OK = 1010;
    public static final int REQUEST_CODE_UP = 1011;
    public static final int REQUEST_CODE_DOWN = 1012;
    public static final int REQUEST_CODE_LEFT = 1013;
    public static final int REQUEST_CODE_RIGHT = 1014;
    public static final int REQUEST_CODE_GET_PLAY_INFO = 1015;// 获取播放信息
    public static final int REQUEST_CODE_GET_STANDBYSTATUS = 1016;// 获取待机状态
    public static final int REQUEST_CODE_PLAY = 1016;
    public static final int REQUEST_CODE_GET_STATUS = 1017;// 获取播放状态
    public static final int REQUEST_CODE_MEDIA_PLAY_PAUSE = 1018;// 播放暂停
    public static final int REQUEST_CODE_MEDIA_GET_SUBTITLE = 1019; // 获取字幕列表
    public static final int REQUEST_CODE_MEDIA_GET_AUDIO = 1020; // 获取音频列表
    public static final int REQUEST_CODE_SUBTITLEPLAY = 1021;// 播放指定字幕文件
    public static final int REQUEST_CODE_AUDIOPLAY = 1022;// 播放指定音频文件
    public static final int REQUEST_CODE_CHECKDISPLAY = 1023;// 获取屏幕状态
    public static final int REQUEST_CODE_RATIOPLAY = 1024;// 播放画幅设置
    public static final int REQUEST_CODE_LONG_LEFT = 1025;
    public static final int REQUEST_CODE_STOP_LONG_LEFT = 1025;
    public static final int REQUEST_CODE_LONG_RIGHT = 1026;
    public static final int REQUEST_CODE_STOP_LONG_RIGHT = 1026;

    /*************************************WD action 影视相关 ********************************************************/

    //    选取全部影视
    void getMovies(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDMovie> callback);

    //    选取年代
    void getYears(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDYear> callback);

    //    选取地区
    void getCountries(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDCountry> callback);

    //    选取类型
    void getTypes(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDType> callback);

    //    影视分类
    void getGenres(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDGenre> callback);

    //    影视详情
    void getMovieDetails(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDMovieDetail> callback);

    //    影视演职人员
    void getMovieActors(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDActor> callback);

    //    搜索影视
    void searchMovies(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDMovie> callback);

    //    剧集演职人员
    void getEpisodeActors(com.google.gson.JsonObject params, WDNetworkManager.ApiCallback<WDActor> callback);


    /*************************************WD action 系統相关********************************************************/
    boolean isInSameLAN(String ip);

    /**
     * Overload taking a Context along with two addresses, the smart device's IP and the WD IP,
     * where the other form takes a single IP.
     */
    boolean isInSameLAN(Context context, String smartDeviceIP, String wdIp);
}
