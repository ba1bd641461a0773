/*
 * Request body that Jackson writes as a single "id" field holding an avatar id.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqSendAvatarId {
    public ReqSendAvatarId(int id) {
        this.id = id;
    }

    @JsonProperty("id")
    private int id;

}
