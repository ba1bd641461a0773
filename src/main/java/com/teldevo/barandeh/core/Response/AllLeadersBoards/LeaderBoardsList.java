package com.teldevo.barandeh.core.Response.AllLeadersBoards;

import java.util.ArrayList;

/**
 * The leaderboard "list" response is a JSON array, so this list is its target type.
 */
public class LeaderBoardsList extends ArrayList<leaders_item> {

}
