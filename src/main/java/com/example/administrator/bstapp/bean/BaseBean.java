/*
 * Empty Serializable base that AllMsgBean and MsgContent extend; it adds no fields or methods.
 */
package com.example.administrator.bstapp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
