/*
 * Carries one picked address as id, contact name, phone, area, street address and default flag,
 * all fixed by the constructor and read through getters. Area and street address are kept apart,
 * so a full address line joins them.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

/**
 * 地址管理页选中的地址，发给确认订单页。def 为 1 表示默认地址。
 */
public class AddressEvent implements EventModel {

    private long id;
    private String contactName;
    private String contactPhone;
    private String area;
    private String address;
    private int def;

    public AddressEvent(long id, String contactName, String contactPhone, String area, String address, int def) {
        this.id = id;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.area = area;
        this.address = address;
        this.def = def;
    }

    public long getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getDef() {
        // An int flag rather than a boolean, so callers compare it with 1.
        return def;
    }
}
