/*
 * Holds the JSON reply to an avatar purchase, mapped by Jackson; after a successful call its coin
 * value becomes the user's stored coin count.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddAvatarResult {

    @JsonProperty("coin") // integer
    private int coin;

    @JsonProperty("success") // boolean
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public int getCoin() {
        return coin;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
