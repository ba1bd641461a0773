/*
 * A concrete list of GetMessage_Item whose class object serves as a response type.
 */
package com.teldevo.barandeh.Main.Melika.MessagePage;

import java.util.ArrayList;

public class GetMessageResult extends ArrayList<GetMessage_Item> {

}
