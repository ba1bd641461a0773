// Part of the Dokan payment SDK stand-in (not served by any registry): what is known of an order.
package com.zalsavik.dokan.common.dto;

public class OrderInformationDto {
    private final String status;

    public OrderInformationDto(String status) {
        this.status = status;
    }

    /** "COMPLETED" for a paid order. */
    public String getStatus() {
        return status;
    }
}
