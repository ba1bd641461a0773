/*
 * Holds the text of one new question for the add request. Jackson writes each private field under
 * its @JsonProperty name, so the server receives the keys title, help and qO1 to qO4.
 */
package com.teldevo.barandeh.Main.Melika.QuestionPage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqAddQuestion {

    public ReqAddQuestion(String title, String help , String qO1,String qO2,String qO3,String qO4) {
        this.title = title;
        this.help = help;

        this.qO1 = qO1;
        this.qO2 = qO2;
        this.qO3 = qO3;
        this.qO4 = qO4;
    }

    @JsonProperty("title")
    private String title;
    @JsonProperty("help")
    private String help;
    @JsonProperty("qO1")
    private String  qO1;
    @JsonProperty("qO2")
    private String qO2;
    @JsonProperty("qO3")
    private String qO3;
    @JsonProperty("qO4")
    private String qO4;
}
