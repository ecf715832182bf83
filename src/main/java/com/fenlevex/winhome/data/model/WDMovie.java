/*
 * Gson model for a paged movie query: limits carries the page bounds and movieList the Movie
 * entries. Each Movie can nest a Details block, which repeats the same descriptive fields, and a
 * Meta block of technical file data. Movie, Details and Meta are all Serializable, so a Movie can
 * be serialized together with its nested blocks.
 */
package com.fenlevex.winhome.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WDMovie {

    /**
     * limits : {"start":1,"total":1,"end":1}
     * movieList : []
     */

    public WDLimit limits;
    public List<Movie> movieList;

    /**
     * Boxed numeric fields stay null when the JSON omits them, whereas primitive ints would
     * default to 0.
     */
    public static class Movie implements Serializable{

        public Integer idMovie;
        public Integer idFile;
        public String title;
        public String genre;
        public String country;
        public String strMediaSource;
        public String strMediaId;
        public Integer year;
        public String director;
        public String cast;
        public String poster;
        public String backdrop;
        public String path;
        public String showPath;
        public String rating;
        public String overview;
        public String runtime;
        public Details details;
        public Meta meta;

    }

    public static class Details implements Serializable{

        public Integer idMovie;
        public Integer idFile;
        public String showPath;
        public String rating;
        public String strMediaSource;
        public String strMediaId;
        public String backdrop;
        public String path;
        public String overview;
        public String title;
        public String country;
        public Integer year;
        public String cast;
        public String poster;
        public String genre;
        public String runtime;
        public String director;

    }

    public static class Meta implements Serializable{
        /**
         * AudioChannel : 缺省
         * FileFormat : mp4
         * FileSize : 5285854678
         * Bitrate : 280
         * SubtitleCodec : text_srt
         * VideoCodec : h264
         * VideoResolution : 1920*1080
         * VideoBitrate : 9973
         * AudioCodec : aac
         * VideoFps : 23
         */

        public String AudioChannel;
        public String FileFormat;
        /**
         * Long, so sizes beyond the int range fit, like the sample 5285854678.
         */
        public Long FileSize;
        public Integer FormatVersion;
        public String Bitrate;
        public String SubtitleCodec;
        public String VBitrate;
        public String VideoStandard;
        public String SubLanguage;
        public String AudioLanguage;
        public String VideoCodec;
        public String MenuMode;
        /**
         * The JSON key starts with a digit, which a Java field name cannot, so the key is mapped
         * to this field here.
         */
        @SerializedName("3DType")
        public String _3DType;
        public String VideoHDR;
        public String VideoResolution;
        /**
         * Numeric, unlike the String Bitrate and VBitrate fields.
         */
        public Integer VideoBitrate;
        public String AudioCodec;
        public Integer VideoFps;

    }
}
