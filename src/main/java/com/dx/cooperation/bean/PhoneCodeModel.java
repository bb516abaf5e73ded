/*
 * Response model with a code, a message and a plain string data value.
 */
package com.dx.cooperation.bean;

public class PhoneCodeModel {

    public int code;
    public String data;
    public String msg;
}
