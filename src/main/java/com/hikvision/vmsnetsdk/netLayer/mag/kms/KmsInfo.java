package com.hikvision.vmsnetsdk.netLayer.mag.kms;

/**
 * Address of the platform's storage (KMS) server.
 */
public class KmsInfo {
}
