// Stands in for the contact selector's ContactsInfo: one picked contact, name and phone number.
package com.awen.contact.model;

import java.io.Serializable;

public class ContactsInfo implements Serializable {
    private final String name;
    private final String phone;

    public ContactsInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return name + " " + phone;
    }
}
