/*
 * Reply to the appRules request: Jackson fills the coin value and the rule list, and RelRule
 * passes getList to RuleAdapter.
 */
package com.teldevo.barandeh.Main.Melika.RulePage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RuleResult {
    @JsonProperty("coin")
    private String coin;
    @JsonProperty("list")
    private List<RuleObject_Item> list;

    public String getCoin() {
        return coin;
    }

    public List<RuleObject_Item> getList() {
        return list;
    }
}
