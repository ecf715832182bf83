/*
 * JSON shape of a subtitle query: ret holds the available subtitles, the current one and a disable
 * flag, and flag reports the result.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDSubtitle {

    /**
     * ret : {"subtitles":[{"language":"中文","stream_id":1996161236,"index":0}]}
     * flag : true
     */

    public Ret ret;
    public Boolean flag;

    public static class Ret {

        public Subtitle currentSubtitle;
        public List<Subtitle> subtitles;
        public Boolean disable;

        public static class Subtitle {
            /**
             * language : 中文
             * stream_id : 1996161236
             * index : 0
             */

            public String language;
            public int stream_id;
            public int index;
            /**
             * Not in the sample JSON above; stays null when the response omits it.
             */
            public String value;
        }
    }
}
