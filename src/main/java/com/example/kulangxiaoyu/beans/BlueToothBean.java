/*
 * A plain holder with no behaviour; both fields are public and start null.
 */
package com.example.kulangxiaoyu.beans;

import android.bluetooth.BluetoothDevice;

/**
 * A racket found by the scan: the device and the product code (pid) read from its advertisement.
 */
public class BlueToothBean {
	public BluetoothDevice device;
	public String pid;
}
