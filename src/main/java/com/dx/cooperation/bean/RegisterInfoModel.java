/*
 * Declares an empty class with no fields or methods.
 */
package com.dx.cooperation.bean;

public class RegisterInfoModel {
}
