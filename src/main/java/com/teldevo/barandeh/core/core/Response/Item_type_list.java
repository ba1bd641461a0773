package com.teldevo.barandeh.core.core.Response;

import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

/**
 * An item of the wheel: the prize won (id, type, quantity; quantity 0 for nothing) or the spin
 * offered for sale, which goes to the buy dialog like any shop pack.
 */
public class Item_type_list extends ShopCoin_Item {

}
