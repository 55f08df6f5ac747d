// Stand-in for the ads module's reasons for no ads (com.pribevan.hz_ads.model.ErrorEnum).
package com.pribevan.hz_ads.model;

public enum ErrorEnum {
    NO_ADS
}
