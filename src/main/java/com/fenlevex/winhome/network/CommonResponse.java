/*
 * Generic server reply envelope: transaction number, success flag, error code and messages, the
 * typed data payload, and paging details in PageEntity, which has both first/isFirst and
 * last/isLast flags.
 */
package com.fenlevex.winhome.network;

public class CommonResponse<T> {

    public String transNo;
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String msgDebug;

    public T data;

    public PageEntity page;

    public class PageEntity {
        public int currPage;
        public int currSize;
        public boolean first;
        public boolean isLast;
        public boolean isFirst;
        public boolean last;
        public int totalPage;
        public int begin;
        public int pageSize;
        public int totalCount;

    }
}
