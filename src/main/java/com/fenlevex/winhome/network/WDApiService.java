/*
 * Declares the Retrofit calls to the JSON-RPC server: each is a POST whose body is the caller's
 * JsonObject, and Gson turns the reply into a WDCommonResponse typed by the payload class. The
 * query after jsonrpc names the method, so each call has its own URL. WDNetworkManager wraps every
 * call and supplies the base URL.
 */
package com.fenlevex.winhome.network;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.data.model.WDCountry;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDType;
import com.fenlevex.winhome.data.model.WDYear;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WDApiService {

    /**
     * Untyped form: the reply's result has no declared class, and the URL carries no method name.
     */
    @Deprecated
    @POST("jsonrpc")
    Call<WDCommonResponse> jsonrpc(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetCountries")
    Call<WDCommonResponse<WDCountry>> getCountries(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetTypes")
    Call<WDCommonResponse<WDType>> getTypes(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetYears")
    Call<WDCommonResponse<WDYear>> getYears(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetGenres")
    Call<WDCommonResponse<WDGenre>> getGenres(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetMovies")
    Call<WDCommonResponse<WDMovie>> getMovies(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.SearchMovies")
    Call<WDCommonResponse<WDMovie>> searchMovies(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetEpisodeActors")
    Call<WDCommonResponse<WDActor>> getEpisodeActors(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetMovieActors")
    Call<WDCommonResponse<WDActor>> getMovieActors(@Body JsonObject jsonObject);

    @POST("jsonrpc?VLibrary.GetMovieDetails")
    Call<WDCommonResponse<WDMovieDetail>> getMovieDetails(@Body JsonObject jsonObject);
}
