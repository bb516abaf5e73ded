/*
 * Holds a single path string, exposed through getPath.
 */
package com.dx.cooperation.bean;

public class RecordVideoUrlBean {

    public String path;

    public String getPath() {
        return path;
    }
}
