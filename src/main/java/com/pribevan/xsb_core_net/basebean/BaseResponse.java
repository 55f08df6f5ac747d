package com.pribevan.xsb_core_net.basebean;

/** The data of an answer that carries nothing the caller reads. */
public class BaseResponse {
}
