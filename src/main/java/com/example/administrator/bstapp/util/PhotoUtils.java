package com.example.administrator.bstapp.util;

public class PhotoUtils {

}
