/*
 * Holds a file name and the key names for saved login values: account, password, checkbox state
 * and ID.
 */
package com.example.administrator.bstapp.util;

public class Sp {
    public static final String FILE_NAME = "newProject";
    //登录
    public static final String ACCOUNT = "ACCOUN";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_CHECKED = "CHECK_BOX";
    public static final String ID = "ID";
}
