/*
 * A presenter with no behaviour beyond BasePresenter; MainActivity creates it.
 */
package com.example.dell.zfqy.Presenter;

import com.example.dell.zfqy.Base.BasePresenter;

public class LoginPresenter extends BasePresenter {
}
