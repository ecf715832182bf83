package com.hzy.tvmao.recognize;

/**
 * Access token for the image recognition service.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
