/*
 * Parsed reply of the avatar list request, split into three lists that the profile screen shows
 * under its male, female and VIP tabs, with the boy list shown first.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProfileAvatarResults {

    @JsonProperty("boy")
    private List<AvatarObject_Item> boy;
    @JsonProperty("girl")
    private List<AvatarObject_Item> girl;
    @JsonProperty("special")
    private List<AvatarObject_Item> special;

    public List<AvatarObject_Item> getBoy() {
        return boy;
    }

    public List<AvatarObject_Item> getGirl() {
        return girl;
    }

    public List<AvatarObject_Item> getSpecial() {
        return special;
    }
}
