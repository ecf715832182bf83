/*
 * Speech text entry with an id plus checked and playing flags; the two-argument constructor leaves
 * both flags false.
 */
package com.fenlevex.winhome.data.model;

public class SpeechBean {
    public int sbId;
    public String content;
    public boolean isCheck;
    public boolean isPlaying;

    public SpeechBean(int sbId, String content) {
        this.sbId = sbId;
        this.content = content;
    }

    public SpeechBean(int sbId, String content, boolean isCheck) {
        this.sbId = sbId;
        this.content = content;
        this.isCheck = isCheck;
    }
}
