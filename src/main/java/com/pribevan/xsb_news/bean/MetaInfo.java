package com.pribevan.xsb_news.bean;

public class MetaInfo {
}
