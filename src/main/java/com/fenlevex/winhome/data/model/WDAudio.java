/*
 * JSON shape of an audio-track query: ret holds the active track and all available tracks, and
 * flag reports the result.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDAudio {

    /**
     * ret : {"currentAudio":{"language":"缺省","stream_id":1,"index":0},"audiochannels":[{"language":"缺省","stream_id":1,"index":0}]}
     * flag : true
     */

    public Ret ret;
    public Boolean flag;

    public static class Ret {
        /**
         * currentAudio : {"language":"缺省","stream_id":1,"index":0}
         * audiochannels : [{"language":"缺省","stream_id":1,"index":0}]
         */

        public Channel currentAudio;
        /**
         * Each Channel pairs a language label with its stream_id and list index, the same shape
         * used for currentAudio.
         */
        public List<Channel> audiochannels;

        public static class Channel {
            /**
             * language : 缺省
             * stream_id : 1
             * index : 0
             */

            public String language;
            public int stream_id;
            public int index;
        }
    }
}
