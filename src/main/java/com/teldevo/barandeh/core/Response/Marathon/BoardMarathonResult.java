/*
 * Jackson maps the board response into a list of entries, plus one more entry of the same type
 * under "self" that is kept apart from the list. Each is null when its key is absent.
 */
package com.teldevo.barandeh.core.Response.Marathon;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BoardMarathonResult {

    @JsonProperty("list")
    private List<Board_Marathon_Item> list;

    @JsonProperty("self")
    private Board_Marathon_Item self;

    @JsonProperty("tryName")
    private String tryName;

    public Board_Marathon_Item getSelf() {
        return self;
    }

    public List<Board_Marathon_Item> getList() {
        return list;
    }

    public String getTryName() {
        return tryName;
    }
}
