// Part of the Dokan payment SDK stand-in (not served by any registry): the answer to an order check.
package com.zalsavik.dokan.sdk.callback;

import com.zalsavik.dokan.common.dto.OrderInformationDto;

public interface CheckOrderCallback {
    void onResult(OrderInformationDto orderInformation);
}
