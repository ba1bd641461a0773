/*
 * A concrete list type lets GetHistoryResult.class carry the History_item element type.
 */
package com.teldevo.barandeh.Main.Melika.Wallet.Results;

import java.util.ArrayList;

public class GetHistoryResult extends ArrayList<History_item> {

}
