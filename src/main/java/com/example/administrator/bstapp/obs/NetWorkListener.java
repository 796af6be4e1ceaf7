package com.example.administrator.bstapp.obs;

/**
 * Receives the comment target that a list row hands on through Subject.
 */
public interface NetWorkListener {

    void netChanged(String target, int type);
}
