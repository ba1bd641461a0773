/*
 * One notification as read from the inbox response. Jackson fills each private field from the JSON
 * key named in its annotation. There are no setters, so the getters give read-only access to the
 * parsed values.
 */
package com.teldevo.barandeh.Main.Melika.Notifications;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetNotif_Item {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("action")
    private String action;
    @JsonProperty("btn_text")
    private String btn_text;
    @JsonProperty("image")
    private String image;
    /**
     * Label for the button on the image overlay. It is only shown when the image field is
     * non-empty, because otherwise the overlay is never opened.
     */
    @JsonProperty("imageBtn")
    private String imageBtn;
    @JsonProperty("icon")
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAction() {
        return action;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getImage() {
        return image;
    }

    public String getImageBtn() {
        return imageBtn;
    }

    public String getIcon() {
        return icon;
    }
}
