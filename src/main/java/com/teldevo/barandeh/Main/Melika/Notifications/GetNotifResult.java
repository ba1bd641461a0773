/*
 * List type that the inbox "get" response is parsed into, one element per notification.
 */
package com.teldevo.barandeh.Main.Melika.Notifications;

import java.util.ArrayList;

public class GetNotifResult extends ArrayList<GetNotif_Item> {

}
