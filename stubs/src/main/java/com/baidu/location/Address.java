// Stand-in for the Baidu location SDK's address bean com.baidu.location.Address (served by no registry).
package com.baidu.location;

public class Address {
    public final String country, province, city, district, town, street;

    public Address(String country, String province, String city, String district, String town, String street) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.street = street;
    }
}
