/*
 * Holds the token reply of a login or refresh, read-only. Gson fills it from JSON keys in
 * snake_case.
 */
package com.pridador.xian.benlaiapp.enty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录结果
 */
public class User implements Serializable {
    /**
     * Gson matches the JSON key access_token to this field, not the field name.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("nick_name")
    private String nickName;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * RefreshTokenServer stores tokenType, a space, then accessToken, so X and Y become "X Y".
     */
    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNickName() {
        return nickName;
    }
}
