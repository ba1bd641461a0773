/*
 * Jackson-mapped entry for one submitted question. It holds a title, four option strings, hour and
 * date text and an integer status, read from the JSON keys named in the annotations and exposed
 * through read-only getters.
 */
package com.teldevo.barandeh.Main.Melika.UserQHistory;

import com.fasterxml.jackson.annotation.JsonProperty;

public class userQH_item {
    @JsonProperty("title")
    private String title;
    @JsonProperty("o1")
    private String o1;
    @JsonProperty("o2")
    private String o2;
    @JsonProperty("o3")
    private String o3;
    @JsonProperty("o4")
    private String o4;
    @JsonProperty("hour")
    private String hour;
    @JsonProperty("date")
    private String date;
    /**
     * RelUserQH_item checks this against 1 and 0 and shows any other value as the third state.
     */
    @JsonProperty("status")
    private int status;



    public String getTitle() {
        return title;
    }

    public String getO1() {
        return o1;
    }

    public String getO2() {
        return o2;
    }

    public String getO3() {
        return o3;
    }

    public String getO4() {
        return o4;
    }

    public String getHour() {
        return hour;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
