package com.example.dell.zfqy.Utils;

//放一些静态常量
public class WebviewGlobals {
    //选择文件
    public static final int CHOOSE_FILE_REQUEST_CODE=2222;
    //拍照
    public static final int CAMERA_REQUEST_CODE=1111;
    //录制
    public static final int RECORD_REQUEST_CODE=3333;
}
