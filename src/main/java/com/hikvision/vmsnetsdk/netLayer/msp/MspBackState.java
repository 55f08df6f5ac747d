/*
 * Reply-state base: state holds the code, and each subclass's isSuccess judges it.
 */
package com.hikvision.vmsnetsdk.netLayer.msp;

/**
 * Base of the MSP reply states: the reply's state code, which each reply type judges.
 */
public abstract class MspBackState {
    protected int state;

    public abstract boolean isSuccess();
}
